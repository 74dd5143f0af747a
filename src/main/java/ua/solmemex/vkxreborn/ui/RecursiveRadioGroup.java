/*
 * Makes CompoundButtons anywhere inside this LinearLayout, including those in nested ViewGroups,
 * act as one radio group: checking a button unchecks the one checked before. New children are
 * handled in two ways. addView scans each new child for a button that is already checked. A
 * HierarchyListener installed on the group attaches the checked-change listener and gives buttons
 * without an id a generated one. Each new selection goes through setCheckedView, which stores the
 * button and, when a listener is set, switches the equalizer mode by button id and refreshes the
 * listener's host.
 */
package ua.solmemex.vkxreborn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.concurrent.atomic.AtomicInteger;

import ua.solmemex.vkx.R;

import unnamed.EqualizerSettings;
import unnamed.EqualizerMode;
import unnamed.EqualizerListener;

public class RecursiveRadioGroup extends LinearLayout {
    public CompoundButton checkedButton;
    /**
     * Set while this class itself unchecks a button, so the callback that follows is ignored
     * instead of being taken as a new choice.
     */
    public boolean updatingChecked = false;
    public static final AtomicInteger idSeed = new AtomicInteger(1);

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener();
    public HierarchyListener hierarchyListener;

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call installs the internal listener; the overridden setter below only stores
        // an outside listener for it to forward to.
        super.setOnHierarchyChangeListener(hierarchyListener = new HierarchyListener());
    }

    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            // Unchecking needs no action; only a newly checked button changes the selection.
            if (updatingChecked || !isChecked) {
                return;
            }
            updatingChecked = true;
            if(checkedButton != null) {
                setButtonChecked(checkedButton, false);
            }
            updatingChecked = false;

            btn.getId();

            selectButton(RecursiveRadioGroup.this, btn);
        }
    }

    private void setCheckedView(CompoundButton btn) {
        checkedButton = btn;
        if(checkedItemListener != null) {
            int id = btn.getId();
            // Any listener given to setOnCheckedChangeListener must be an EqualizerListener, or
            // this cast fails.
            EqualizerListener equalizerListener = (EqualizerListener) checkedItemListener;
            // apply the equalizer mode matching the checked button
            if (id == R.id.eq_app) {
                EqualizerSettings.setMode(EqualizerMode.APPLICATION);
            } else if (id == R.id.eq_off) {
                EqualizerSettings.setMode(EqualizerMode.DISABLED);
            } else if (id == R.id.eq_system) {
                EqualizerSettings.setMode(EqualizerMode.SYSTEM);
            }
            equalizerListener.host.refresh(equalizerListener.view);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before the child is attached, so a button checked in XML is recorded. If two
        // children come in checked, the later one wins and the earlier one is unchecked.
        syncChecked(child);
        super.addView(child, index, params);
    }

    public CompoundButton getCheckedItem() {
        return checkedButton;
    }

    public int getCheckedItemId() {
        // Requires a checked button; checkedButton stays null until one is checked.
        return checkedButton.getId();
    }

    public final void setButtonChecked(View current, boolean isChecked) {
        if(current == null || !(current instanceof CompoundButton)) {
            return;
        }
        ((CompoundButton) current).setChecked(isChecked);
    }

    public final void syncChecked(View newChild) {
        if (newChild instanceof CompoundButton) {
            CompoundButton btn = (CompoundButton) newChild;
            if (btn.isChecked()) {
                updatingChecked = true;
                if (checkedButton != null) {
                    setButtonChecked(checkedButton, false);
                }
                updatingChecked = false;
                setCheckedView(btn);
            }
        } else if(newChild instanceof ViewGroup) {
            ViewGroup me = (ViewGroup) newChild;
            for(int i = 0; i < me.getChildCount(); i++) {
                syncChecked(me.getChildAt(i));
            }
        }
    }

    public static void selectButton(RecursiveRadioGroup group, CompoundButton btn) {
        group.setCheckedView(btn);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // After inflation, the recorded button is checked again with callbacks ignored, and its
        // selection is applied again in case a listener is already set.
        if (checkedButton != null) {
            updatingChecked = true;
            setButtonChecked(checkedButton, true);
            updatingChecked = false;
            setCheckedView(checkedButton);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The internal listener stays installed and the given one is only forwarded to, so the
        // group logic cannot be replaced.
        hierarchyListener.wrappedListener = listener;
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedItemChangeListener {}

    public OnCheckedItemChangeListener checkedItemListener;

    /**
     * <p>Sets the listener to be called when the selected radio button has changed.</p>
     *
     * @param listener The listener to call or null
     */
    public void setOnCheckedChangeListener(OnCheckedItemChangeListener listener) {
        this.checkedItemListener = listener;
    }

    public class HierarchyListener implements OnHierarchyChangeListener {

        public OnHierarchyChangeListener wrappedListener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof CompoundButton) {
                // -1 is View.NO_ID; a generated id lets each button be told apart by id.
                if(child.getId() == -1) {
                    child.setId(generateViewId());
                }

                ((CompoundButton) child).setOnCheckedChangeListener(checkedChangeListener);
                // The outside listener hears only about buttons, each reported with its immediate
                // parent, and never about the ViewGroups that contain them.
                if (wrappedListener != null) {
                    wrappedListener.onChildViewAdded(parent, child);
                }
            } else if (child instanceof ViewGroup) {
                // Only the children present when the container is added are hooked; buttons added
                // later to a nested container never reach this listener.
                for(int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                    onChildViewAdded(child, ((ViewGroup) child).getChildAt(i));
                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listeners stops removed buttons from changing this group's selection.
            unhook(child);

            if (wrappedListener != null) {
                wrappedListener.onChildViewRemoved(parent, child);
            }
        }

        private void unhook(View child) {
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener(null);
            } else if (child instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                    unhook(((ViewGroup) child).getChildAt(i));
                }
            }
        }
    }
}
