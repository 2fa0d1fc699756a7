package com.baidu.navisdk.pronavi.base;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi;
import com.baidu.navisdk.pronavi.ui.base.ProNaviPageContext;

/**
 * A view model of a navigation page. The page attaches it once, running the hooks in a fixed
 * order (the page is bound, then sources are wired, then it is created and entered); entering the
 * page again runs onEnter again, and releasing the page runs onDestroy. Each accessor of the page
 * answers the same attached page.
 */
public class BaseViewModel {
    private ParkingBaseUi ui;

    /** Called by the page that hands this view model out. */
    public final void attach(ParkingBaseUi page) {
        bindPageContext(page);
        attachHost(page);
        onAttach(page);
        bindUi(page);
        onBind(page);
        onBind();
        bind();
        addSources();
        onCreate();
        onEnter();
    }

    public ParkingBaseUi getPageContext() {
        return ui;
    }

    public ParkingBaseUi getUi() {
        return ui;
    }

    public ParkingBaseUi ui() {
        return ui;
    }

    public Object getPageUi() {
        return ui;
    }

    public ParkingBaseUi page() {
        return ui;
    }

    public ParkingBaseUi currentUiOf() {
        return ui;
    }

    @SuppressWarnings("unchecked")
    public <T> T getContextProvider() {
        return (T) ui;
    }

    public void bindPageContext(ParkingBaseUi item) {
        ui = item;
    }

    public void attachHost(ParkingBaseUi host) {
        ui = host;
    }

    public void onAttach(ProNaviPageContext pageContext) {
        ui = (ParkingBaseUi) pageContext;
    }

    public void bindUi(ParkingBaseUi page) {
        ui = page;
    }

    public void onBind(ParkingBaseUi page) {
        ui = page;
    }

    public void onBind() {
    }

    public void bind() {
    }

    public void addSources() {
    }

    public void onCreate() {
    }

    public void onEnter() {
    }

    /** Called once when the page is released; pending work of the view model ends here. */
    public void onDestroy() {
    }

    /** Publishes the value, even the same object changed in place. */
    protected <T> void updateValue(MutableLiveData<T> live, T value) {
        live.setValue(value);
    }

    protected <T> void updateLiveData(MutableLiveData<T> live, T value) {
        updateValue(live, value);
    }
}
