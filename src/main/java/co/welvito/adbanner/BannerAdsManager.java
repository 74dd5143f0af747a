/*
 * Keeps a weakly held, duplicate-free list of listeners that are told when the banner provider
 * priority list is ready. Registration calls a new listener at once if the context already holds a
 * non-empty banner queue, so a late subscriber still learns of a list built earlier.
 * createProviderPriorityList fires every live listener and prunes references whose listeners were
 * garbage collected.
 */
package co.welvito.adbanner;

import co.welvito.common.WelviToContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BannerAdsManager {
    private WelviToContext aContext;

    /**
     * Weak references let a listener be collected without unregistering. Cleared entries remain
     * until the next notification and are skipped by lookups.
     */
    private List<WeakReference<OnPriorityListCreatedListener>> onPriorityListCreatedListeners;

    public BannerAdsManager(WelviToContext aContext) {
        if (aContext == null) {
            throw new IllegalArgumentException("WelviToContext can't be null");
        }
        this.aContext = aContext;

        onPriorityListCreatedListeners = new ArrayList<>();
    }

    private void notifyListeners() {
        List<WeakReference<OnPriorityListCreatedListener>> removable = new ArrayList<>();

        // Iterates over a copy so that a callback adding or removing listeners does not disturb
        // this loop.
        for (WeakReference<OnPriorityListCreatedListener> ref : new ArrayList<>(onPriorityListCreatedListeners)) {
            OnPriorityListCreatedListener listener = ref.get();

            if (listener != null) {
                listener.onPriorityListCreated();
            } else {
                removable.add(ref);
            }
        }

        // remove the cleared references themselves, not positions, since callbacks may change the list
        onPriorityListCreatedListeners.removeAll(removable);
    }

    public void addOnPriorityListCreatedListener(OnPriorityListCreatedListener listener) {

        // Duplicates are detected with equals on live listeners, and a repeated registration is
        // ignored and gets no immediate callback.
        boolean flag = true;
        for (int i = 0; i < onPriorityListCreatedListeners.size(); i++) {
            OnPriorityListCreatedListener l = onPriorityListCreatedListeners.get(i).get();
            if (l != null && l.equals(listener)) {
                flag = false;
                break;
            }
        }

        if (flag) {
            onPriorityListCreatedListeners.add(new WeakReference<>(listener));

            List<String> queue = aContext.getProvidersQueues().get("banner");
            // Example: with a queue of two names the new listener is called right away, while with
            // a null or empty queue it waits for createProviderPriorityList.
            if (queue != null && queue.size() > 0 && listener != null) {
                listener.onPriorityListCreated();
            }
        }
    }

    public void createProviderPriorityList() {
        notifyListeners();
    }

    public WelviToContext getWelviToContext() {
        return aContext;
    }

    public void removeOnPriorityListCreatedListener(OnPriorityListCreatedListener listener) {
        int index = -1;

        // Only the first matching entry is removed, and because add rejects duplicates there is at
        // most one.
        for (int i = 0; i < onPriorityListCreatedListeners.size(); i++) {
            OnPriorityListCreatedListener l = onPriorityListCreatedListeners.get(i).get();

            if (l != null && l.equals(listener)) {
                index = i;
                break;
            }
        }

        if (index != -1)
            onPriorityListCreatedListeners.remove(index);
    }

    //----------------------------------------------------------------------------------------------
    // Listener
    //----------------------------------------------------------------------------------------------

    public interface OnPriorityListCreatedListener {
        void onPriorityListCreated();
    }
}
