/*
 * Keeps one process-wide SearchHistoryDatabase in the volatile instance field and exposes its
 * SearchQueryDao through the abstract queryDao. Companion.getDatabase creates that instance lazily
 * using double-checked locking. getInstance and setInstance read and replace the same field
 * directly, so getDatabase returns whatever setInstance last stored.
 */
package ua.solmemex.vkapi.database;

import android.content.Context;

import vkx.SearchQueryDao;
import vkx.mu611u613u65a;
import vkx.mu613u6dbu659;

public abstract class SearchHistoryDatabase extends mu611u613u65a {
    public static volatile SearchHistoryDatabase instance;

    public static final Companion Companion = new Companion();

    public abstract SearchQueryDao queryDao();

    public static final void setInstance(SearchHistoryDatabase database) {
        instance = database;
    }

    public static final SearchHistoryDatabase getInstance() {
        return instance;
    }

    public static final class Companion {

        public Companion() {
        }

        // Builds the "search" database on first use and caches it
        public final SearchHistoryDatabase getDatabase(Context context) {
            SearchHistoryDatabase inst = getInstance();
            // The unlocked check lets later calls skip the lock. The second read inside the lock
            // stops two threads that both saw null from each building a database.
            if (inst == null) {
                synchronized (this) {
                    inst = getInstance();
                    if (inst == null) {
                        mu611u613u65a instTemp = mu613u6dbu659.byte__3(context.getApplicationContext(), SearchHistoryDatabase.class, "search").byte__4();
                        inst = (SearchHistoryDatabase) instTemp;
                        setInstance(inst);
                    }
                }
            }
            return inst;
        }
    }
}
