package com.baidu.navisdk.pronavi.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A piece of a navigation page's UI. The page's component registry attaches it to the page, then
 * creates it, shows and hides it in its container, passes on events and configuration changes,
 * and releases it; its lifecycle follows: created on create, resumed while shown, destroyed on
 * release. Page and context are the same object.
 */
public abstract class RGUiComponent<T extends ParkingBaseUi> implements LifecycleOwner {
    protected String TAG = getClass().getSimpleName();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewState viewState = new ViewState();
    private T context;
    private ViewGroup containerView;
    private View view;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    protected RGUiComponent(T context) {
        this.context = context;
    }

    /** What the component knows of its screen. */
    public final class ViewState {
        public boolean isLandscape() {
            return orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    // The registry's calls.

    public final void attach(T page) {
        context = page;
        orientation = page.getAppContext().getResources().getConfiguration().orientation;
        onInit();
    }

    public final void create() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onCreate();
    }

    /** Builds the view if there is none yet, puts the component's views in the container, and shows it. */
    public final View show(View container) {
        ViewGroup wrapped = wrapContainer(0, container);
        if (view == null) {
            view = onCreateView(getContainerId(), wrapped);
        }
        placeViews();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return view;
    }

    public final void hide() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onHide();
    }

    public final void pause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        onPause();
    }

    public final void dispatchEvent(String source, String event, Bundle extras) {
        onEvent(source, event, extras);
    }

    /** As on a re-layout, the component's views leave their container and it rebuilds them. */
    public final void dispatchConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        View[] views = getViews();
        for (View v : views == null ? new View[0] : views) {
            if (v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        onConfigurationChanged(newConfig);
        placeViews();
    }

    /** Puts the component's views that stand nowhere yet into its container. */
    private void placeViews() {
        View[] views = getViews();
        for (View v : views == null || containerView == null ? new View[0] : views) {
            if (v != null && v.getParent() == null) {
                containerView.addView(v);
            }
        }
    }

    public final void setVisible(boolean visible) {
        onVisibilityChanged(visible);
    }

    public final void release() {
        onRelease();
        onDestroy();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    // What subclasses read.

    public T getContext() {
        return context;
    }

    public T getUi() {
        return context;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public String getLogTag() {
        return TAG;
    }

    public int getOrientation() {
        return orientation;
    }

    public View rootView() {
        return view != null ? view : containerView;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    // Hooks.

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getComponentName() {
        return getName();
    }

    public String[] getEventNames() {
        return new String[0];
    }

    public int getContainerId() {
        return View.NO_ID;
    }

    public boolean isPersistent() {
        return true;
    }

    public ViewGroup wrapContainer(int uiType, View container) {
        if (containerView == null && container instanceof ViewGroup) {
            containerView = (ViewGroup) container;
        }
        return containerView;
    }

    public View onCreateView(int id, View view) {
        return createView(id, view);
    }

    public View createView(int layoutMode, View parentView) {
        return null;
    }

    public View[] getViews() {
        return view == null ? null : new View[] {view};
    }

    public void onInit() {
    }

    public void onCreate() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onEvent(String source, String event, Bundle extras) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onRelease() {
    }

    public void onDestroy() {
    }
}
