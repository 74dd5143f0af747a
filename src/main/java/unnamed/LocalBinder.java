package unnamed;

import android.os.Binder;

/**
 * The binder that a service hands to clients in its own process.
 */
public final class LocalBinder extends Binder {
}
