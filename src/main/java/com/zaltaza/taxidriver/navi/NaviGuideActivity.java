/*
 * Runs turn-by-turn guidance from the Baidu navigation SDK and layers Flutter pages over it.
 * onCreate builds the SDK guide view, puts a bottom Flutter page in fragment_container and keeps
 * full_fragment_container for overlay pages. Every page runs on its own FlutterEngine, cached
 * under the String form of its route's hashCode. Bottom-page calls reach the anonymous handler set
 * in initNaviChannel, and overlay-page calls reach onMethodCall. SDK navigation events reach
 * Flutter one second later through sinks from EventSinkManager. Lifecycle callbacks are passed on
 * to the route guide manager, and WindowConService is started on pause and stopped on start and
 * three seconds after resume.
 */
package com.zaltaza.taxidriver.navi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltaza.taxidriver.MainActivity;
import com.zaltaza.taxidriver.MyApplication;
import com.zaltaza.taxidriver.R;
import com.zaltaza.taxidriver.Utils;
import com.zaltaza.taxidriver.WindowConService;
import com.zaltaza.taxidriver.channel.EventSinkManager;
import com.zaltaza.taxidriver.constant.Constant;
import com.zaltaza.taxidriver.model.NaviLatLng;
import com.zaltaza.taxidriver.model.ViaLatLng;
import com.zaltaza.taxidriver.stack.ActivityStack;
import com.zaltaza.taxidriver.stack.PageModel;
import com.zaltaza.taxidriver.stack.PageStack;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Acts as the MethodCallHandler for every channel made by getMethodChannel, which means overlay
 * pages opened through toPage; the bottom page has its own anonymous handler instead.
 */
public class NaviGuideActivity extends FragmentActivity implements MethodChannel.MethodCallHandler {
    private static final String TAG = NaviGuideActivity.class.getCanonicalName();
    /**
     * Read from the "fullNavi" intent extra in onCreate. When true, the bottom page, the overlay
     * container and the safety view are hidden, the view added above the SDK bottom bar has height
     * 0, and onPause starts no floating window.
     */
    boolean fullNavi = false;
    /**
     * Gets naviView appended as its last child in onCreate; its bottom padding is first 95 dp and
     * can later be changed by setLayoutHeight.
     */
    LinearLayout rootView;
    /**
     * Holds overlay pages swapped in by fragmentReplace; onBackPressed hides it again when its
     * last back-stack page is popped.
     */
    LinearLayout full_fragment_container;
    /**
     * Holds the bottom Flutter page; its height comes from the intent extra and later from
     * setLayoutHeight.
     */
    FrameLayout fragmentContainer;
    /**
     * Set in onCreate and nulled in onDestroy; the other lifecycle methods use it without a null
     * check, so they depend on onCreate having run first.
     */
    private IBNRouteGuideManager mRouteGuideManager;
    /**
     * Fixed at DAY, so supportFullScreen always adds the light status bar flag on Android M and
     * later.
     */
    private final IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;
    /**
     * Carries message 0, sent with a 3000 ms delay in onResume and removed in onPause.
     */
    private final DelayedStopWindowHandler delayedStopWindowHandler = new DelayedStopWindowHandler(this);
    /**
     * Ids of the page engines cached for this screen, the bottom page's among them, destroyed when
     * guidance ends.
     */
    private static final Set<String> engineIds = new HashSet<>(Collections.singleton(String.valueOf("/navi_bottom_page".hashCode())));
    /**
     * Stays null when the SDK returns no guide view in onCreate, and then initNaviChannel creates
     * no bottom-page channel.
     */
    FlutterFragment flutterFragment;
    /**
     * Built with no Looper during field setup, when the activity is constructed on the main
     * thread, so its posts run there and the runOnUiThread calls inside them run at once.
     */
    Handler mHandler = new Handler();
    /**
     * Channel through which the bottom page calls in; it is also passed to MyApplication.putPage
     * under Constant.CHANNEL_NAVI_BOTTOM_PAGE.
     */
    MethodChannel naviBottomChannel;

    /**
     * Shows the overlay container and replaces its content with a FlutterFragment on the engine
     * cached under route.hashCode(), using the same string as fragment tag. That engine must
     * already be cached, which toPage ensures by calling setFlutterPageEngine first. With
     * addToStack the transaction goes on the back stack so onBackPressed can pop it; without it
     * the current overlay is replaced and leaves no back-stack entry.
     */
    private void fragmentReplace(String route, boolean addToStack) {
        // Needed each time, because onBackPressed and fullNavi can leave this container GONE.
        full_fragment_container.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addToStack) {
            String tag = String.valueOf(route.hashCode());
            FlutterFragment instance = FlutterFragment.withCachedEngine(tag).shouldAttachEngineToActivity(false).build();
            fragmentManager.beginTransaction().replace(R.id.full_fragment_container, instance, tag).addToBackStack(null).commit();
        } else {
            String tag = String.valueOf(route.hashCode());
            Log.e(TAG, "fragmentReplace engineId:" + tag);
            FlutterFragment instance = FlutterFragment.withCachedEngine(tag).shouldAttachEngineToActivity(false).build();
            fragmentManager.beginTransaction().replace(R.id.full_fragment_container, instance, tag).commit();
        }
    }

    /**
     * Makes a channel on the given engine messenger with this activity as handler, so calls from
     * that page arrive in onMethodCall.
     */
    private MethodChannel getMethodChannel(BinaryMessenger binaryMessenger, String methodCallBackName) {
        MethodChannel channel = new MethodChannel(binaryMessenger, methodCallBackName);
        channel.setMethodCallHandler(this);
        return channel;
    }

    /**
     * Looks up the bottom page engine, creating and caching one if the cache has none, and wires
     * its channel. Any exception raised while setting up is printed and swallowed, so the bottom
     * page is then left without a channel.
     */
    private void initNaviChannel() {
        try {
            String tag = String.valueOf("/navi_bottom_page".hashCode());
            FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(tag);
            if (flutterEngine == null) {
                setFlutterPageEngine("/navi_bottom_page");
                flutterEngine = FlutterEngineCache.getInstance().get(tag);
            }
            if (flutterEngine != null) {
                DartExecutor binaryMessenger = flutterEngine.getDartExecutor();
                if (flutterFragment != null) {
                    naviBottomChannel = new MethodChannel(binaryMessenger, Constant.CHANNEL_NAVI_BOTTOM_PAGE);
                    MyApplication.putPage(Constant.CHANNEL_NAVI_BOTTOM_PAGE, naviBottomChannel);
                    naviBottomChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                        @Override
                        public void onMethodCall(MethodCall methodCall, @NonNull final MethodChannel.Result result) {
                            // Asks MainActivity's channel to refresh home with an empty map, then
                            // tears down every page engine and the guidance.
                            if (methodCall.method.equals("finish")) {
                                HashMap param = new HashMap<>();
                                sendNotification(Constant.SEND_FLUTTER_HOME_REFRESH, param);
                                finishAndStopNavi();
                            } else if (methodCall.method.equals("openInputPhonePage")) {
                                // Overlay pages opened from the bottom page with addToStack true
                                // can be closed one by one with back.
                                openPageOn(NaviGuideActivity.this, "/navi_input_phone_page", true, Constant.CHANNEL_INPUT_PHONE_PAGE);
                            } else if (methodCall.method.equals("openChatPage")) {
                                openPageOn(NaviGuideActivity.this, "/navi_chat_page", true, Constant.CHANNEL_PAGE_CHAT_PAGE);
                            } else if (methodCall.method.equals("openMorePage")) {
                                openPageOn(NaviGuideActivity.this, "/navi_more_page", true, Constant.CHANNEL_MORE_PAGE);
                            } else if (methodCall.method.equals("resetEndNodeInNavi")) {
                                // Via nodes are cleared first. The end node is replaced only when
                                // "endLatlng" holds non-empty JSON for a NaviLatLng, and the new
                                // via nodes are added 3000 ms later.
                                getRouteGuideManagerOf(NaviGuideActivity.this).deleteViaNodes();
                                String endLatlng = methodCall.argument("endLatlng");
                                if (!TextUtils.isEmpty(endLatlng)) {
                                    NaviLatLng endPoint = new Gson().fromJson(endLatlng, NaviLatLng.class);
                                    BNRoutePlanNode endNode = new BNRoutePlanNode.Builder().longitude(endPoint.longitude).latitude(endPoint.latitude).build();
                                    getRouteGuideManagerOf(NaviGuideActivity.this).resetEndNodeInNavi(endNode, true);
                                }
                                // Runs on mHandler 3000 ms after the end node reset, reading
                                // "route" from the captured call only then. A JSON array of two
                                // ViaLatLng objects becomes two BNRoutePlanNode entries in the
                                // same order. Parse errors are only logged.
                                mHandler.postDelayed(() -> {
                                    try {
                                        String route = methodCall.argument("route");
                                        if (!TextUtils.isEmpty(route)) {
                                            List<ViaLatLng> viaLatLngList = new Gson().fromJson(route, new TypeToken<List<ViaLatLng>>() {
                                            }.getType());
                                            ArrayList<BNRoutePlanNode> mViaNodes = new ArrayList<>();
                                            for (ViaLatLng latLng : viaLatLngList) {
                                                BNRoutePlanNode node = new BNRoutePlanNode.Builder().longitude(latLng.getLongitude()).latitude(latLng.getLatitude()).build();
                                                mViaNodes.add(node);
                                            }
                                            getRouteGuideManagerOf(NaviGuideActivity.this).addViaNodes(mViaNodes);
                                        }
                                    } catch (Exception e) {
                                        Log.e(getLogTag(), "导航异常信息", e);
                                    }
                                }, 3000);
                            } else if (methodCall.method.equals("sendNotification")) {
                                // Only the first key of the argument map is used: it becomes the
                                // method name on MainActivity's channel and its value the
                                // argument, so {"refresh": 1} invokes "refresh" with 1. With more
                                // keys, the chosen key depends on the map's iteration order.
                                if (methodCall.arguments != null) {
                                    Log.e(getLogTag(), "sendNotification x arguments:" + methodCall.arguments);
                                    Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
                                    Set<String> strings = arguments.keySet();
                                    Iterator<String> iterator = strings.iterator();
                                    String next = iterator.next();
                                    Object value = arguments.get(next);
                                    sendNotification(next, value);
                                }
                            } else if (methodCall.method.equals("openConfirmBillPage")) {
                                // Opened with addToStack false, so it replaces the current overlay
                                // and back does not return to it.
                                openPageOn(NaviGuideActivity.this, "/confirm_bill_page", false, Constant.CHANNEL_CONFIRM_BILL_PAGE);
                            } else if (methodCall.method.equals("DestroyNavi")) {
                                Log.e(getLogTag(), "结束导航DestroyNavi");
                                // Tears down only the SDK guide manager; the activity and the
                                // Flutter pages stay open.
                                getRouteGuideManagerOf(NaviGuideActivity.this).onDestroy(false);
                            } else if (methodCall.method.equals("PreViewMode")) {
                                // Modes 0, 1 and 3 are passed through; any other non-null value
                                // becomes 2, so mode 5 calls setFullViewMode(2, 1). A null mode
                                // does nothing. The second argument is always 1.
                                Integer type = methodCall.argument("mode");
                                if (type != null) {
                                    if (type == 0) {
                                        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(0, 1);
                                    } else if (type == 1) {
                                        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
                                    } else if (type == 3) {
                                        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(3, 1);
                                    } else {
                                        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(2, 1);
                                    }
                                }
                            } else if (methodCall.method.equals("GET_ROUTE_INFO_LISTS")) {
                                // Builds the route string on a new single-thread executor, one per
                                // call, off the main thread. The reply is sent on the main thread,
                                // null when the string is empty.
                                Executors.newSingleThreadExecutor().execute(() -> {
                                    String routeInfoLatLngLists = Utils.getRouteInfoLatLngLists(false);
                                    runOnUiThread(() -> {
                                        if (!TextUtils.isEmpty(routeInfoLatLngLists)) {
                                            result.success(routeInfoLatLngLists);
                                        } else {
                                            result.success(null);
                                        }
                                    });
                                });
                            } else if (methodCall.method.equals("openSafeCenterPage")) {
                                openPageOn(NaviGuideActivity.this, "/safe_center_page", true, Constant.CHANNEL_SAFE_CENTER_PAGE);
                            } else if (methodCall.method.equals("openMessagePage")) {
                                openPageOn(NaviGuideActivity.this, "/navi_message_page", true, Constant.CHANNEL_MESSAGE_PAGE);
                            } else if (methodCall.method.equals("setLayoutHeight")) {
                                // Both values are in dp and are multiplied by the display density,
                                // then cut to int. At density 2.625, bottomViewHeight 100 gives
                                // 262 px. Each argument is applied only when present, so a missing
                                // one leaves that size unchanged.
                                Integer bottomViewHeight = methodCall.argument("bottomViewHeight");
                                Integer rootViewBottomPadding = methodCall.argument("rootViewBottomPadding");
                                if (bottomViewHeight != null) {
                                    ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
                                    float density = NaviGuideActivity.this.getResources().getDisplayMetrics().density;
                                    layoutParams.height = (int) (bottomViewHeight * density);
                                    fragmentContainer.setLayoutParams(layoutParams);
                                }
                                if (rootViewBottomPadding != null) {
                                    float density = NaviGuideActivity.this.getResources().getDisplayMetrics().density;
                                    rootView.setPadding(0, 0, 0, (int) (rootViewBottomPadding * density));
                                }

                            }
                        }

                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the SDK navigation and view listeners. Each forwarding callback posts to mHandler
     * with a 1000 ms delay and looks up its event sink only when the post runs. In
     * onRemainInfoUpdate, onStartYawing and onYawingSuccess a sink that is not registered throws
     * inside the try and is only logged.
     */
    private void routeGuideEvent() {
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {

            @Override
            public void onLocationChange(BNaviLocation bNaviLocation) {
                if (null == bNaviLocation) {
                    Log.e(TAG, "bNaviLocation is null");
                    return;
                }
                // Built only for the debug log line below, as "lat,lng,time,accuracy".
                String locationDescribe = "";
                double latitude = bNaviLocation.getLatitude();
                double longitude = bNaviLocation.getLongitude();
                long time = bNaviLocation.getTime();
                float accuracy = bNaviLocation.getAccuracy();

                locationDescribe = locationDescribe + latitude + "," + longitude + "," + time + "," + accuracy;
                Log.d(TAG, "onLocationChange:" + locationDescribe);
                mHandler.postDelayed(() -> runOnUiThread(() -> {
                    try {
                        EventChannel.EventSink eventSink = EventSinkManager.getInstance().getEventSink(Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG);
                        // The location is read again when the post runs, one second after the
                        // callback, and sent as NaviLatLng JSON only when the sink exists.
                        NaviLatLng naviLatLng = new NaviLatLng(bNaviLocation.getLatitude(), bNaviLocation.getLongitude(), bNaviLocation.getTime(), bNaviLocation.getAccuracy());
                        if (eventSink != null)
                            eventSink.success(new Gson().toJson(naviLatLng));

                    } catch (Exception e) {
                        Log.e(getLogTag(), "导航异常信息", e);
                    }
                }), 1000L);
                super.onLocationChange(bNaviLocation);
            }

            @Override
            public void onRemainInfoUpdate(int distance, int time) {
                mHandler.postDelayed(() -> runOnUiThread(() -> {
                    try {
                        Log.e(getLogTag(), "onRemainInfoUpdate: 距离：" + distance + ",时间：" + time);
                        // Sent as a JSON object with keys remainDistance and remainTime; distance
                        // 1200 and time 300 give those two values.
                        Map<String, Object> map = new HashMap<>();
                        map.put("remainDistance", distance);
                        map.put("remainTime", time);
                        String json = new Gson().toJson(map);
                        Log.e(getLogTag(), "onRemainInfoUpdate: json：" + json);
                        EventSinkManager.getInstance().getEventSink(Constant.REMAININFO_UPDATE_EVENT_CHANNEL).success(json);
                    } catch (Exception e) {
                        Log.e(getLogTag(), "导航异常信息", e);
                    }
                }), 1000L);
                super.onRemainInfoUpdate(distance, time);
            }

            @Override
            public void onStartYawing(String m) {
                Log.e(getLogTag(), "onStartYawing:" + m);
                mHandler.postDelayed(() -> runOnUiThread(() -> {
                    try {
                        EventChannel.EventSink startYaw = EventSinkManager.getInstance().getEventSink(Constant.ON_START_YAWING_CHANNEL);
                        // The payload is an empty string, so the Flutter side gets the bare event
                        // with no data.
                        startYaw.success("");
                    } catch (Exception e) {
                        Log.e(getLogTag(), "导航异常信息", e);
                    }
                }), 1000L);
                super.onStartYawing(m);
            }

            @Override
            public void onYawingSuccess() {
                Log.e(getLogTag(), "onYawingSuccess");
                mHandler.postDelayed(() -> runOnUiThread(() -> {
                    try {
                        EventChannel.EventSink eventSink = EventSinkManager.getInstance().getEventSink(Constant.YAW_EVENT_CHANNEL);
                        eventSink.success("");
                    } catch (Exception e) {
                        Log.e(getLogTag(), "导航异常信息", e);
                    }
                }), 1000L);
                super.onYawingSuccess();
            }

            @Override
            public void onArriveDestination() {
                super.onArriveDestination();
            }

            @Override
            public void onOverSpeed(int speed, int limit) {
                super.onOverSpeed(speed, limit);
            }

            @Override
            public void onNaviGuideEnd() {
            }
        });

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onMapClicked(double v, double v1) {
            }

            @Override
            public void onMapMoved() {
                Log.e(getLogTag(), "onMapMoved");
            }

            // Relaunches this activity class with NEW_TASK and RESET_TASK_IF_NEEDED flags;
            // Class.forName of its own name resolves to this class, and a ClassNotFoundException
            // is only printed.
            @Override
            public void onFloatViewClicked() {
                try {
                    Intent newIntent = new Intent();
                    newIntent.setPackage(getPackageName());
                    newIntent.setClass(NaviGuideActivity.this, Class.forName(NaviGuideActivity.class.getName()));
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(newIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBottomBarClick(Action action) {
            }

            @Override
            public void onFullViewWindowClick(boolean b) {

            }

            @Override
            public void onZoomLevelChange(int i) {

            }

            @Override
            public void onFullViewButtonClick(boolean b) {

            }

            @Override
            public void onMainInfoPanCLick() {

            }

            @Override
            public void onNaviSettingClick() {

            }

            @Override
            public void onNaviTurnClick() {

            }

            @Override
            public void onNaviBackClick() {
                // The guide view's back button ends guidance like the bottom page's "finish", but
                // sends no home refresh.
                finishAndStopNavi();
            }

            @Override
            public void onRefreshBtnClick() {
            }
        });
    }

    /**
     * Stops the floating window service. It is called from onStart, from onDestroy and, three
     * seconds after onResume, from DelayedStopWindowHandler.
     */
    private void stopWindow() {
        Intent intent = new Intent(NaviGuideActivity.this, WindowConService.class);
        stopService(intent);
    }

    /**
     * Left empty, so any call to it, from this activity or from code holding it, leaves
     * orientation unchanged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    /**
     * Always returns true, and onCreate passes that value to the SDK as "is_support_full_screen".
     * On M and later the status bar is transparent and the light status bar flag is added; below M
     * a fixed color constant is used.
     */
    private boolean supportFullScreen() {
        int version = Build.VERSION.SDK_INT;
        final Window window = getWindow();
        window.setStatusBarColor(version >= Build.VERSION_CODES.M ? Color.TRANSPARENT : 0x2D000000);
        if (version >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Reads the flags back after setting them, so the OR keeps both layout flags alongside
            // the light status bar flag.
            int sysUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (mMode == IBNaviListener.DayNightMode.DAY) {
                sysUiVisibility = sysUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(sysUiVisibility);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }

    /**
     * Order matters: the engine is built and cached first, fragmentReplace then finds it by id,
     * and a channel on that engine is passed to MyApplication.putPage under callbackName. Each
     * call builds a new engine and destroys the earlier one with the same id. Any exception, such
     * as requireNonNull on a missing engine, is printed and swallowed.
     */
    private void toPage(String pageUrl, boolean addToStack, String callbackName) {
        try {
            setFlutterPageEngine(pageUrl);
            fragmentReplace(pageUrl, addToStack);
            String tag = String.valueOf(pageUrl.hashCode());
            FlutterEngine newFlutterEngine = FlutterEngineCache.getInstance().get(tag);
            MyApplication.putPage(callbackName, getMethodChannel(Objects.requireNonNull(newFlutterEngine).getDartExecutor(), callbackName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys and clears every cached page engine, including the bottom page's, so each page gets
     * a new engine the next time it opens.
     */
    void finishAndStopNavi() {
        // LocationServiceHelper.onDestroy runs here and again in onDestroy after finish.
        LocationServiceHelper.onDestroy();
        // engineIds is static and never shrinks, so ids from earlier sessions are visited too;
        // destroyCachedEngine skips any id with no cached engine.
        for (String engineId : engineIds) {
            destroyCachedEngine(engineId);
        }
        // Removes every cache entry, including engines whose ids are not in engineIds, after those
        // in the set are destroyed.
        FlutterEngineCache.getInstance().clear();
        // Guidance is stopped before finish; onDestroy then still clears via nodes and calls
        // onDestroy(false) on the guide manager.
        mRouteGuideManager.stopNavi();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go to the SDK after the framework has handled them.
        mRouteGuideManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            PageStack pageStack = MyApplication.pageStack;
            if (!pageStack.isEmpty()) {
                PageModel pop = pageStack.pop();
                if (pop != null) {
                    MyApplication.removePage(pop.getTitle());
                }
            }
            // The overlay container is hidden only when its last page is popped.
            if (backStackEntryCount == 1) {
                full_fragment_container.setVisibility(View.GONE);
            }
            // Pops at once rather than queueing, so the back stack count is current on the next
            // back press.
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Keeps the SDK guide view in step with rotation and other configuration changes.
        mRouteGuideManager.onConfigurationChanged(configuration);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity first; the location check then starts with this activity as its
        // argument.
        ActivityStack.addActivity(this);
        LocationServiceHelper.startLocationCheck(this);
        // The same id is used for the bottom fragment built below, so the engine must exist before
        // that fragment is created.
        String tag = String.valueOf("/navi_bottom_page".hashCode());
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(tag);
        if (flutterEngine == null) {
            setFlutterPageEngine("/navi_bottom_page");
        }
        // Both extras are in dp and default to 0.0; safeViewManageTop 40 at density 3 becomes a
        // 120 px top margin.
        double bottomViewHeight = getIntent().getDoubleExtra("bottomViewHeight", 0.0);
        double safeViewManageTop = getIntent().getDoubleExtra("safeViewManageTop", 0.0);
        fullNavi = getIntent().getBooleanExtra("fullNavi", false);
        boolean supportFullScreen = supportFullScreen();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", supportFullScreen);
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        mRouteGuideManager.forceQuitNaviWithoutDialog();
        // The blank view added above the SDK bottom bar is 150 px high in normal mode and 0 in
        // fullNavi. getAddedView and getViewHeight share the same expression so they agree, and
        // both read fullNavi, which is set above.
        BNGuideConfig config = new BNGuideConfig.Builder().addAboveBottomView(new IBNRouteGuideManager.NaviAddViewCallback() {
            @Override
            public View getAddedView() {
                View view = new View(NaviGuideActivity.this);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullNavi ? 0 : 150));
                return view;
            }

            @Override
            public int getViewHeight() {
                return fullNavi ? 0 : 150;
            }
        }).params(bundle).build();
        // Layout inflation and the bottom fragment happen only when the SDK returns a view;
        // listeners and the bottom channel are set up in either case.
        View naviView = mRouteGuideManager.onCreate(NaviGuideActivity.this, config);
        if (naviView != null) {
            setContentView(R.layout.activity_main);
            rootView = findViewById(R.id.rootView);
            full_fragment_container = findViewById(R.id.full_fragment_container);
            fragmentContainer = findViewById(R.id.fragment_container);
            FrameLayout dynamicView = findViewById(R.id.lvSafe);
            ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
            float density = NaviGuideActivity.this.getResources().getDisplayMetrics().density;
            layoutParams.height = (int) (bottomViewHeight * density);
            fragmentContainer.setLayoutParams(layoutParams);
            // A fixed 95 dp bottom padding, 285 px at density 3; fullNavi sets it to 0 and
            // setLayoutHeight can replace it.
            rootView.setPadding(0, 0, 0, (int) (95 * density));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dynamicView.getLayoutParams();
            params.topMargin = (int) (safeViewManageTop * density);
            dynamicView.setLayoutParams(params);
            // Tapping the safety view opens the safe center as a stacked overlay page.
            dynamicView.setOnClickListener(v -> toPage("/safe_center_page", true, Constant.CHANNEL_SAFE_CENTER_PAGE));
            if (fullNavi) {
                fragmentContainer.setVisibility(View.GONE);
                full_fragment_container.setVisibility(View.GONE);
                dynamicView.setVisibility(View.GONE);
                rootView.setPadding(0, 0, 0, 0);
            } else {
                fragmentContainer.setVisibility(View.VISIBLE);
                full_fragment_container.setVisibility(View.VISIBLE);
                dynamicView.setVisibility(View.VISIBLE);
            }
            flutterFragment = FlutterFragment.withCachedEngine(tag)
                    .shouldAttachEngineToActivity(false)
                    .build();
            // The fragment tag here is a fixed name, separate from the engine id used to build the
            // fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, flutterFragment, "flutter_navi_bottom_page").commit();
            rootView.addView(naviView);
        }
        routeGuideEvent();
        initNaviChannel();
    }

    @Override
    protected void onDestroy() {
        // Clears MyApplication's page stack and cached channel map, stops the floating window,
        // then clears via nodes and destroys the guide manager before dropping the reference.
        super.onDestroy();
        LocationServiceHelper.onDestroy();
        stopWindow();
        MyApplication.pageStack.clear();
        MyApplication.cacheMethodChannel.clear();
        if (mRouteGuideManager != null) {
            mRouteGuideManager.deleteViaNodes();
            mRouteGuideManager.onDestroy(false);
            mRouteGuideManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK gets each key first; only keys it does not consume go to the framework.
        if (mRouteGuideManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        // From an overlay page, "finish" pops one overlay through onBackPressed, while
        // "finishCancelNavi" refreshes home and ends guidance.
        if (methodCall.method.equals("finish")) {
            onBackPressed();
        } else if (methodCall.method.equals("finishCancelNavi")) {
            HashMap param = new HashMap<>();
            sendNotification(Constant.SEND_FLUTTER_HOME_REFRESH, param);
            finishAndStopNavi();
        } else if (methodCall.method.equals("sendNotification")) {
            if (methodCall.arguments != null) {
                Log.e(TAG, "sendNotification arguments:" + methodCall.arguments);
                Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
                Set<String> strings = arguments.keySet();
                Iterator<String> iterator = strings.iterator();
                String next = iterator.next();
                Object value = arguments.get(next);
                sendNotification(next, value);
            }
        } else if (methodCall.method.equals("openChatPage")) {
            // Only the chat page is stacked here; the settlement, safe center and message pages
            // replace the current overlay with no back-stack entry.
            toPage("/navi_chat_page", true, Constant.CHANNEL_PAGE_CHAT_PAGE);
        } else if (methodCall.method.equals("openSettlementPage")) {
            toPage("/navi_settlement_page", false, Constant.CHANNEL_SETTLEMENT_PAGE);
        } else if (methodCall.method.equals("openSafeCenterPage")) {
            toPage("/safe_center_page", false, Constant.CHANNEL_SAFE_CENTER_PAGE);
        } else if (methodCall.method.equals("openMessagePage")) {
            toPage("/navi_message_page", false, Constant.CHANNEL_MESSAGE_PAGE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteGuideManager.onPause();
        // The keep-screen-on flag is cleared here and added again in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Leaving the activity in normal mode starts the floating window service with status 3,
        // and the stop still pending from onResume is dropped. fullNavi never shows it.
        if (!fullNavi) {
            delayedStopWindowHandler.removeMessages(0);
            Intent intent = new Intent(NaviGuideActivity.this, WindowConService.class);
            intent.putExtra("status", 3);
            startService(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go first to the SDK, then to LocationServiceHelper with this activity.
        mRouteGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationServiceHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRouteGuideManager.onResume();
        // If the activity is paused within 3000 ms, onPause removes this message before it runs.
        delayedStopWindowHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRouteGuideManager.onStart();
        // Stops the floating window as soon as the activity becomes visible, with no delay.
        stopWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRouteGuideManager.onStop();
    }

    /**
     * Invokes methodName on MainActivity's channel with no result callback. If that channel is
     * null, requireNonNull throws, and the exception is printed, so the notification is dropped.
     */
    public void sendNotification(String methodName, Object param) {
        try {
            Objects.requireNonNull(MainActivity.getMethodChannel()).invokeMethod(methodName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new engine for pageName from the app's FlutterEngineGroup, running the Dart
     * function "AppBundle" from the app bundle path with pageName as the initial route. The id is
     * recorded in engineIds and the engine is cached under it, which is where fragmentReplace,
     * toPage and initNaviChannel find it.
     */
    public void setFlutterPageEngine(String pageName) {
        String engineId = String.valueOf(pageName.hashCode());
        // A fresh engine is built on every open, and the old one destroyed, so a page never resumes
        // an old engine's state. Two routes with equal hashCode would share one id.
        destroyCachedEngine(engineId);
        FlutterEngineCache.getInstance().remove(engineId);//移除缓存,每次打开页面都新建页面引擎
        engineIds.add(engineId);
        FlutterEngineGroup engineGroup = ((MyApplication) getApplication()).getFlutterEngineGroup();
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(), "AppBundle");
        FlutterEngine flutterEngine = engineGroup.createAndRunEngine(this, dartEntrypoint, pageName);

        flutterEngine.getNavigationChannel().setInitialRoute(pageName);
        FlutterEngineCache.getInstance().put(engineId, flutterEngine);

    }

    /**
     * Destroys the engine but leaves its cache entry; callers remove the entry or clear the cache
     * afterwards. Ids with no cached engine are skipped.
     */
    private static void destroyCachedEngine(String engineId) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine != null) {
            engine.destroy();
        }
    }

    /**
     * Lets the bottom page's anonymous handler open overlay pages through toPage.
     */
    static void openPageOn(NaviGuideActivity host, String pageName, boolean addToStack, String callbackName) {
        host.toPage(pageName, addToStack, callbackName);
    }

    /**
     * Returns the field as it stands, which is null once onDestroy has run.
     */
    static IBNRouteGuideManager getRouteGuideManagerOf(NaviGuideActivity host) {
        return host.mRouteGuideManager;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Gives the static handler a way to stop the floating window through its activity.
     */
    static void stopWindowOf(NaviGuideActivity host) {
        host.stopWindow();
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive. Every message it receives stops the floating window; only what 0 is sent and
     * removed.
     */
    private static class DelayedStopWindowHandler extends Handler {
        private final WeakReference<NaviGuideActivity> activityWeakReference;

        public DelayedStopWindowHandler(NaviGuideActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected, and then the message does nothing.
            NaviGuideActivity activity = activityWeakReference.get();
            if (activity != null) {
                stopWindowOf(activity);
            }
        }
    }
}
