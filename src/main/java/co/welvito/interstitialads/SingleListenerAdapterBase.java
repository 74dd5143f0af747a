/*
 * Relays events between an ad SDK's single callback object and the providers using it. Each
 * subclass is a singleton found through its own static "instance" field. Load events go to every
 * registered load listener, while show events go only to the one listener last passed to show, and
 * close clears it. All listeners are held by WeakReference, so an adapter kept in a static field
 * does not keep providers alive; collected references are dropped while load events are sent.
 */
package co.welvito.interstitialads;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class SingleListenerAdapterBase {

    /**
     * getDeclaredField looks only at the class passed to getInstance, so each subclass must
     * declare its own static instance field; this one serves only the base class itself.
     */
    public static SingleListenerAdapterBase instance = null;

    // Returns the singleton kept in the static "instance" field of the given class, creating it on first use.
    public static <T extends SingleListenerAdapterBase> T getInstance(Class<T> classType) {
        try {
            Field instanceField = classType.getDeclaredField("instance");
            try {
                SingleListenerAdapterBase res = (SingleListenerAdapterBase) instanceField.get(null);
                if (res == null) {
                    try {
                        res = classType.newInstance();
                        try {
                            instanceField.set(null, res);
                        } catch (IllegalAccessException e) {
                        }
                    } catch (InstantiationException | IllegalAccessException e) {
                    }
                }
                return (T) res;
            } catch (IllegalAccessException e) {
            }
        } catch (NoSuchFieldException e) {
        }
        // Every reflection failure ends here, for example a subclass without an instance field or
        // without an accessible no-argument constructor, so callers get null instead of an
        // exception.
        return null;
    }

    /**
     * Null when no show is running; otherwise it points to the provider whose ad was last shown.
     */
    private WeakReference<OnSingleListenerShowEvents> onSingleListenerShowEventsWeakReference;
    private List<WeakReference<OnSingleListenerLoadEvents>> onLoadEventsListeners = new ArrayList<>();

    /**
     * Duplicates are found by equals on live references; cleared references are skipped and left
     * for notifyLoadEventsListeners to remove.
     */
    public void addLoadEventsListener(OnSingleListenerLoadEvents loadEventsListener) {
        for (int i = 0; i < onLoadEventsListeners.size(); i++) {
            OnSingleListenerLoadEvents listener = onLoadEventsListeners.get(i).get();
            if ((listener != null) && (listener.equals(loadEventsListener))) {
                return;
            }
        }
        onLoadEventsListeners.add(new WeakReference<>(loadEventsListener));
    }

    public void click() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) {
            showEvents.onClick();
        }
    }

    /**
     * The reference is cleared after notifying, so show events that arrive after a close are
     * dropped until show is called again.
     */
    public void close() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) {
            showEvents.onClose();
        }
        onSingleListenerShowEventsWeakReference = null;
    }

    public void loadFail(String message) {
        final String msg = message;
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents listener) {
                listener.onLoadFail(msg);
            }
        });
    }

    public void loadSuccess() {
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents listener) {
                listener.onLoadSuccess();
            }
        });
    }

    /**
     * Runs under the adapter's lock, and listener callbacks run while it is held. Indexes of
     * cleared references are collected in ascending order during the pass.
     */
    public void notifyLoadEventsListeners(OnNotifyLoadEvents listener) {
        synchronized (this) {
            List<Integer> nullListenerIndexes = new ArrayList<>();
            for (int i = 0; i < onLoadEventsListeners.size(); i++) {
                OnSingleListenerLoadEvents listenerWR = onLoadEventsListeners.get(i).get();
                if (listenerWR != null) {
                    listener.onNotifyLoadEvents(listenerWR);
                } else {
                    nullListenerIndexes.add(i);
                }
            }
            // Drop collected listeners from the end so earlier indexes stay valid
            for (int i = nullListenerIndexes.size() - 1; i >= 0; i--) {
                int index = nullListenerIndexes.get(i);
                // The bounds check skips an index that is no longer in the list when the removal
                // pass runs.
                if (index < onLoadEventsListeners.size()) {
                    onLoadEventsListeners.remove(index);
                }

            }
        }
    }

    public void removeLoadEventsListener(OnSingleListenerLoadEvents loadEventsListener) {
        for (int i = 0; i < onLoadEventsListeners.size(); i++) {
            WeakReference<OnSingleListenerLoadEvents> listenerWR = onLoadEventsListeners.get(i);
            OnSingleListenerLoadEvents listener = listenerWR.get();
            if ((listener != null) && (listener.equals(loadEventsListener))) {
                // Removes the WeakReference object itself, which compares by identity, and stops
                // after the first match.
                onLoadEventsListeners.remove(listenerWR);
                return;
            }
        }
    }

    public void rewardComplete() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) {
            showEvents.onRewardComplete();
        }
    }

    /**
     * Replaces any earlier show listener, so only the most recent caller receives click, start,
     * reward, failure and close events.
     */
    public void show(OnSingleListenerShowEvents listenerShowEvents) {
        onSingleListenerShowEventsWeakReference = new WeakReference<>(listenerShowEvents);
    }

    public void showFailed() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) {
            showEvents.onShowFailed();
        }
    }

    public void start() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) {
            showEvents.onStart();
        }
    }

    public interface OnSingleListenerLoadEvents {

        void onLoadFail(String message);

        void onLoadSuccess();
    }

    public interface OnSingleListenerShowEvents {

        void onClick();

        void onClose();

        void onRewardComplete();

        void onShowFailed();

        void onStart();
    }

    public interface OnNotifyLoadEvents {

        void onNotifyLoadEvents(OnSingleListenerLoadEvents listener);
    }
}
