/*
 * Base for the app's screens. onCreateView builds a CoordinatorLayout root that stacks a toolbar
 * from a ToolbarDelegate over a content view from the subclass, and tints the root and toolbar
 * with the current theme's background colour. The steps run in a fixed order: create the delegate,
 * then the content, then the toolbar. The last app bar offset is kept in a field, so an offset
 * that arrives before the view exists is replayed onto the delegate once the view is built. The
 * first-show callback records that the screen appeared, then runs a subclass hook.
 */
package ua.solmemex.vkxreborn.fragments.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppTheme;
import unnamed.FragmentCallbacks;

public abstract class BaseFragment extends Fragment implements FragmentCallbacks {
    public abstract ToolbarDelegate createToolbarDelegate();

    public abstract View createContentView(LayoutInflater inflater, Context context, ViewGroup container);

    /**
     * Last offset reported through onAppBarOffsetChanged. It is stored even before the toolbar
     * exists and is pushed to the delegate at the end of onCreateView.
     */
    public int appBarOffset;
    /**
     * Content view returned by createContentView. It is set during onCreateView and placed under
     * the toolbar.
     */
    public View createdView;
    /**
     * Stays null until onCreateView calls createToolbarDelegate, which is why
     * onAppBarOffsetChanged checks it.
     */
    public ToolbarDelegate toolbarDelegate;
    /** Set once the screen has been shown. */
    public boolean firstShown;

    /**
     * Supplies and drives a screen's toolbar. createToolbar is called from onCreateView, while
     * setupAppBarElevation reads the bar back through getToolbarView rather than from
     * createToolbar's return value.
     */
    public abstract static class ToolbarDelegate {
        public abstract View createToolbar(Context context, ViewGroup container);

        public abstract View getToolbarView();

        public abstract void setTitle(String newTitle);

        public abstract void setAppBarOffset(int offset);
    }

    public final ToolbarDelegate getToolbarDelegate() {
        return toolbarDelegate;
    }

    /**
     * Hook run by onFirstShow after firstShown is set. It is empty here.
     */
    public void afterFirstShow() {}

    /** The transition the opener asked this screen to come in with (kept; nothing plays it). */
    public Object transition;

    public void setTransition(Object transition) {
        this.transition = transition;
    }

    /** The activity hosting this screen (the subclasses' name for getActivity). */
    public final androidx.fragment.app.FragmentActivity hostActivity() {
        return getActivity();
    }

    public final ToolbarDelegate toolbarDelegate() {
        return toolbarDelegate;
    }

    /** Drops what the screen holds besides its list; subclasses that hold more override it. */
    public void clearData() {}

    public void onSetup() {}

    /** The view cache of Kotlin's synthetic views; none here. */
    public void _$_clearFindViewByIdCache() {}

    public abstract String getTitle();

    /**
     * Works on the delegate's toolbar view, not on the rootView argument. A toolbar that is not an
     * AppBarLayout is left as it is.
     */
    public void setupAppBarElevation(View rootView) {
        View view = getToolbarDelegate().getToolbarView();
        AppBarLayout appBarLayout = view instanceof AppBarLayout ? (AppBarLayout) view : null;
        if (appBarLayout != null) {
            // Keeps the app bar flat by pinning its elevation to 0
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(new int[]{0}, ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{0.0f}));
            // This replaces whatever state animator the bar had, so elevation no longer rests only
            // on the setElevation(0) call made in onCreateView.
            appBarLayout.setStateListAnimator(stateListAnimator);
        }
    }

    @Override
    public void onAppBarOffsetChanged(int offset) {
        appBarOffset = offset;
        if (toolbarDelegate != null) {
            getToolbarDelegate().setAppBarOffset(offset);
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {}

    @Override
    public void onFirstShow() {
        firstShown = true;
        afterFirstShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A CoordinatorLayout root lets the behaviors set below tie the app bar to the scrolling
        // content.
        CoordinatorLayout rootView = new CoordinatorLayout(requireContext(), null);
        rootView.setBackgroundColor(AppTheme.Companion.getCurrent().backgroundColor);
        // The delegate is created before the content, so createContentView can already reach it
        // through getToolbarDelegate.
        toolbarDelegate = createToolbarDelegate();
        LayoutInflater layoutInflater = getLayoutInflater();
        createdView = createContentView(layoutInflater, requireContext(), rootView);
        View toolbarView = getToolbarDelegate().createToolbar(requireContext(), rootView);
        // A null toolbar is allowed, and then the content is added alone.
        if (toolbarView != null) {
            toolbarView.setBackgroundColor(AppTheme.Companion.getCurrent().backgroundColor);
            if (toolbarView instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) toolbarView;
                // Full width, with height wrapping the bar. -1 and -2 are the match-parent and
                // wrap-content sizes.
                CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -2);
                layoutParams.setBehavior(new AppBarLayout.Behavior());
                appBarLayout.setLayoutParams(layoutParams);
                appBarLayout.setElevation(0.0f);
            }
            rootView.addView(toolbarView);
        }
        View contentView = this.createdView;
        // If createContentView returned null, this fails with Kotlin's uninitialized-property
        // exception naming createdView.
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createdView");
            throw null;
        }

        CoordinatorLayout.LayoutParams layoutParams2 = new CoordinatorLayout.LayoutParams(-1, -1);
        // ScrollingViewBehavior places the content below the app bar and lets its scrolling move
        // the bar.
        layoutParams2.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        contentView.setLayoutParams(layoutParams2);
        rootView.addView(contentView);
        // Replays onto the new toolbar any offset received before the view existed.
        getToolbarDelegate().setAppBarOffset(this.appBarOffset);
        setupAppBarElevation(rootView);
        return rootView;
    }
}
