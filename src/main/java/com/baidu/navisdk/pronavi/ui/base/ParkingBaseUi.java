package com.baidu.navisdk.pronavi.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.navisdk.context.business.BusinessContext;
import com.baidu.navisdk.pronavi.base.BaseViewModel;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A navigation page: it holds the page's data (models and stores), hands out its view models,
 * creating and attaching each on first request, and has a lifecycle of its own: entering the page
 * resumes it and enters its view models again. Concrete pages say what kind of navigation runs.
 */
public class ParkingBaseUi extends BusinessContext implements ProNaviPageContext, LifecycleOwner {
    private final Map<Class<?>, Object> data = new HashMap<>();
    private final Map<Class<?>, BaseViewModel> viewModels = new LinkedHashMap<>();
    private final Map<String, Object> services = new HashMap<>();
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private String state = "";
    private int pageState;

    public ParkingBaseUi(Activity activity, String bizName) {
        super(activity, bizName);
        JarUtils.init(activity);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /** Puts a model or store on the page. */
    public <T> void putData(Class<T> type, T value) {
        data.put(type, value);
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findData(Class<T> type) {
        return (T) data.get(type);
    }

    public <T> T getStore(Class<T> type) {
        return findData(type);
    }

    @Override
    public <T> T getModel(Class<T> type) {
        return findData(type);
    }

    public <T> T store(Class<T> type) {
        return findData(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getViewModel(Class<T> type) {
        BaseViewModel vm = viewModels.get(type);
        if (vm == null && BaseViewModel.class.isAssignableFrom(type)) {
            try {
                vm = (BaseViewModel) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + type, e);
            }
            viewModels.put(type, vm);
            vm.attach(this);
        }
        return (T) vm;
    }

    /** A component the page already holds, or null: asking creates none. */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        return (T) viewModels.get(type);
    }

    public Object getService(String name) {
        return services.get(name);
    }

    /** Enters the page: it resumes, and its view models are entered again. */
    public void enter() {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        for (BaseViewModel vm : new ArrayList<>(viewModels.values())) {
            vm.onEnter();
        }
    }

    public void exit() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /** Ends the page: its view models are destroyed, then the activity is let go. */
    @Override
    public void release() {
        for (BaseViewModel vm : new ArrayList<>(viewModels.values())) {
            vm.onDestroy();
        }
        super.release();
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean isInState(String state) {
        return this.state.equals(state);
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    public int getPageState() {
        return pageState;
    }

    public boolean isActive() {
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isNewEnergy() {
        return false;
    }

    public boolean isMockNavi() {
        return false;
    }

    public boolean isArNavi() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public Context getContext() {
        return getActivity() != null ? getActivity() : getAppContext();
    }

    /** The panel this page's guide panel uses. */
    public int getPanelId() {
        return 0;
    }

    /** The map's view, model and controller; the map renders outside this project, so none by default. */
    public Object mapView() {
        return null;
    }

    public Object mapModel() {
        return null;
    }

    public Object mapController() {
        return null;
    }

    /**
     * The page's component registry: makes the component through its (possibly protected) no-arg
     * constructor, attaches it to this page and creates it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <C extends RGUiComponent> C createComponent(Class<C> type) {
        try {
            java.lang.reflect.Constructor<C> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            C component = constructor.newInstance();
            component.attach(this);
            component.create();
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type, e);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
