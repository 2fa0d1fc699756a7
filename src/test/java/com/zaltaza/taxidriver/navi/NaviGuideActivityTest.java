/*
 * Tests NaviGuideActivity, the guidance screen, on a route planned in @Before through a start, a
 * via point and an end. The activity sizes its views from the intent extras. It hosts Flutter
 * pages in fragments whose engines are cached under the hash of their route, forwards guidance
 * events to MainActivity's Dart after a delay, and answers method calls from its pages. It also
 * handles back presses and starts the floating window when paused. MyApplication's static page
 * stack and channel map are cleared first so no test sees another's pages.
 */
package com.zaltaza.taxidriver.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltaza.taxidriver.MainActivity;
import com.zaltaza.taxidriver.MainActivityTest;
import com.zaltaza.taxidriver.MyApplication;
import com.zaltaza.taxidriver.R;
import com.zaltaza.taxidriver.Reply;
import com.zaltaza.taxidriver.WindowConService;
import com.zaltaza.taxidriver.constant.Constant;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NaviGuideActivityTest {
  /**
   * The bottom page's route; String.valueOf of its hashCode is the key its engine is cached under.
   */
  private static final String BOTTOM = "/navi_bottom_page";
  private DartExecutor mainDart;
  private ShadowApplication app;
  private float density;

  @Before
  public void planRoute() {
    // MainActivity is built first so its Dart executor is there to receive what the guidance
    // screen forwards.
    mainDart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    app = shadowOf((Application) RuntimeEnvironment.getApplication());
    density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    MyApplication.pageStack.clear();
    MyApplication.cacheMethodChannel.clear();
    // The plan's answer is posted to the main looper, so idling here delivers it before any test
    // opens the screen.
    BaiduNaviManagerFactory.getRoutePlanManager().routePlan(Arrays.asList(node(39.90, 116.40), node(39.91, 116.41), node(39.92, 116.44)),
        0, null, new Handler(Looper.getMainLooper()));
    ShadowLooper.idleMainLooper();
  }

  private static BNRoutePlanNode node(double lat, double lng) {
    return new BNRoutePlanNode.Builder().latitude(lat).longitude(lng).build();
  }

  private ActivityController<NaviGuideActivity> open(boolean fullNavi) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviGuideActivity.class)
        .putExtra("bottomViewHeight", 120.0).putExtra("safeViewManageTop", 30.0).putExtra("fullNavi", fullNavi);
    return Robolectric.buildActivity(NaviGuideActivity.class, intent).setup();
  }

  /**
   * Finds a page's engine by the hash of its route; an engine that is not cached makes this throw
   * NullPointerException.
   */
  private static DartExecutor dartOf(String route) {
    return FlutterEngineCache.getInstance().get(String.valueOf(route.hashCode())).getDartExecutor();
  }

  /**
   * One idle runs what the handler posted to the main thread; answers built on other threads still
   * need await.
   */
  private static Reply call(DartExecutor dart, String channel, String method, Object arguments) {
    Reply reply = new Reply();
    dart.invokeFromDart(channel, method, arguments, reply);
    ShadowLooper.idleMainLooper();
    return reply;
  }

  private static IBNRouteGuideManager guide() {
    return BaiduNaviManagerFactory.getRouteGuideManager();
  }

  @Test
  public void opensWithTheNaviViewAndTheBottomPageSizedFromTheExtras() {
    NaviGuideActivity activity = open(false).get();
    LinearLayout root = activity.findViewById(R.id.rootView);
    FrameLayout bottom = activity.findViewById(R.id.fragment_container);
    View safe = activity.findViewById(R.id.lvSafe);
    assertNotNull(root.findViewWithTag("navi_back"));
    // Sizes arrive in dp and are scaled by density and truncated: 120 dp at density 2 gives 240
    // px.
    assertEquals((int) (120 * density), bottom.getLayoutParams().height);
    assertEquals((int) (95 * density), root.getPaddingBottom());
    assertEquals((int) (30 * density), ((ViewGroup.MarginLayoutParams) safe.getLayoutParams()).topMargin);
    assertEquals(View.VISIBLE, safe.getVisibility());
    FlutterFragment page = (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_navi_bottom_page");
    FlutterEngine engine = page.getFlutterEngine();
    assertEquals(BOTTOM, engine.getNavigationChannel().getInitialRoute());
    assertTrue(guide().isGuiding());

    // With fullNavi, the bottom page and the safe view are hidden and the root keeps no bottom
    // padding.
    NaviGuideActivity full = open(true).get();
    assertEquals(View.GONE, full.findViewById(R.id.fragment_container).getVisibility());
    assertEquals(View.GONE, full.findViewById(R.id.lvSafe).getVisibility());
    assertEquals(0, ((LinearLayout) full.findViewById(R.id.rootView)).getPaddingBottom());
  }

  @Test
  public void guidanceEventsReachDartASecondLater() {
    for (String channel : new String[] {Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG, Constant.REMAININFO_UPDATE_EVENT_CHANNEL,
        Constant.YAW_EVENT_CHANNEL, Constant.ON_START_YAWING_CHANNEL}) {
      mainDart.listen(channel, null);
    }
    open(false);
    // One second in, no fix has reached Dart yet, and a yaw reported now is not forwarded at once
    // either; another second delivers fixes, remaining info and both yaw events.
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    assertTrue(mainDart.received(Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG).isEmpty());
    guide().yaw();
    assertTrue(mainDart.received(Constant.YAW_EVENT_CHANNEL).isEmpty());
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    List<Object> fixes = mainDart.received(Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG);
    JsonObject fix = JsonParser.parseString((String) fixes.get(0)).getAsJsonObject();
    assertEquals(39.91, fix.get("latitude").getAsDouble(), 1e-9);
    assertEquals(116.41, fix.get("longitude").getAsDouble(), 1e-9);
    // The remaining distance runs from the via point (39.91, 116.41) to the end (39.92, 116.44),
    // about 2.79 km. remainTime is the metres divided by 10 and rounded: 2790 m gives 279.
    JsonObject remain = JsonParser.parseString((String) mainDart.received(Constant.REMAININFO_UPDATE_EVENT_CHANNEL).get(0)).getAsJsonObject();
    int meters = remain.get("remainDistance").getAsInt();
    assertTrue("about 2.8 km left, was " + meters, meters > 2700 && meters < 2900);
    assertEquals(Math.round(meters / 10.0), remain.get("remainTime").getAsInt());
    // Each yaw channel receives one empty string.
    assertEquals(Arrays.asList(""), mainDart.received(Constant.ON_START_YAWING_CHANNEL));
    assertEquals(Arrays.asList(""), mainDart.received(Constant.YAW_EVENT_CHANNEL));
  }

  @Test
  public void theBottomPageChannelDrivesPagesAndGuidance() throws Exception {
    NaviGuideActivity activity = open(false).get();
    DartExecutor bottom = dartOf(BOTTOM);
    String channel = Constant.CHANNEL_NAVI_BOTTOM_PAGE;

    // openChatPage caches an engine at /navi_chat_page, registers its channel and pushes a page
    // titled with the channel name; opening it again detaches the first chat engine.
    call(bottom, channel, "openChatPage", null);
    assertEquals("/navi_chat_page", FlutterEngineCache.getInstance().get(String.valueOf("/navi_chat_page".hashCode()))
        .getNavigationChannel().getInitialRoute());
    assertTrue(MyApplication.cacheMethodChannel.containsKey(Constant.CHANNEL_PAGE_CHAT_PAGE));
    assertEquals(Constant.CHANNEL_PAGE_CHAT_PAGE, MyApplication.pageStack.peek().getTitle());
    FlutterEngine firstChat = FlutterEngineCache.getInstance().get(String.valueOf("/navi_chat_page".hashCode()));
    call(bottom, channel, "openChatPage", null);
    assertTrue(MainActivityTest.pluginsDetached(firstChat));

    // Pairs of requested mode and the resulting fullViewMode: 0 gives 0, 1 gives 1, 3 gives 3 and
    // 5 gives 2.
    int[][] modes = {{0, 0}, {1, 1}, {3, 3}, {5, 2}};
    for (int[] mode : modes) {
      call(bottom, channel, "PreViewMode", Map.of("mode", mode[0]));
      assertEquals(mode[1], BaiduNaviManagerFactory.getProfessionalNaviSettingManager().get("fullViewMode"));
    }

    // Resetting the end leaves only the start and the new end at first; three seconds later, the
    // given route point appears just before the end.
    call(bottom, channel, "resetEndNodeInNavi", Map.of("endLatlng", "{\"latitude\":39.95,\"longitude\":116.50}",
        "route", "[{\"latitude\":39.93,\"longitude\":116.45}]"));
    List<BNRoutePlanNode> nodes = guide().getNodes();
    assertEquals(2, nodes.size());
    assertEquals(39.95, nodes.get(1).getLatitude(), 1e-9);
    ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals(39.93, guide().getNodes().get(guide().getNodes().size() - 2).getLatitude(), 1e-9);

    // Both values are taken as dp and scaled by density, like the intent extras.
    call(bottom, channel, "setLayoutHeight", Map.of("bottomViewHeight", 200, "rootViewBottomPadding", 10));
    assertEquals((int) (200 * density), activity.findViewById(R.id.fragment_container).getLayoutParams().height);
    assertEquals((int) (10 * density), activity.findViewById(R.id.rootView).getPaddingBottom());

    // A notification from the bottom page is forwarded as a method call on MainActivity's channel.
    call(bottom, channel, "sendNotification", Map.of("orderPaid", "7"));
    MethodCall forwarded = (MethodCall) last(mainDart.received(MainActivityTest.CHANNEL));
    assertEquals("orderPaid", forwarded.method);

    // With guidance running, isYaw is false. Clearing the plan's private routePlanInfo field by
    // reflection then makes both channels answer success with null.
    JsonObject route = JsonParser.parseString((String) call(bottom, channel, "GET_ROUTE_INFO_LISTS", null).await().value).getAsJsonObject();
    assertFalse(route.get("isYaw").getAsBoolean());
    Field plan = IBNRoutePlanManager.class.getDeclaredField("routePlanInfo"); // no route planned yet
    plan.setAccessible(true);
    plan.set(BaiduNaviManagerFactory.getRoutePlanManager(), null);
    for (Reply none : new Reply[] {call(bottom, channel, "GET_ROUTE_INFO_LISTS", null).await(),
        call(mainDart, MainActivityTest.CHANNEL, "GET_ROUTE_INFO_LISTS", null).await()}) {
      assertEquals(Arrays.asList("success", null), Arrays.asList(none.kind, none.value));
    }

    // DestroyNavi stops guidance.
    call(bottom, channel, "DestroyNavi", null);
    assertFalse(guide().isGuiding());

    FlutterEngine bottomEngine = FlutterEngineCache.getInstance().get(String.valueOf(BOTTOM.hashCode()));
    // finish detaches the bottom engine, sends SEND_FLUTTER_HOME_REFRESH to MainActivity's Dart,
    // finishes the screen and removes the engine from the cache.
    call(bottom, channel, "finish", null);
    assertTrue(MainActivityTest.pluginsDetached(bottomEngine));
    assertEquals(Constant.SEND_FLUTTER_HOME_REFRESH, ((MethodCall) last(mainDart.received(MainActivityTest.CHANNEL))).method);
    assertTrue(activity.isFinishing());
    assertFalse(FlutterEngineCache.getInstance().contains(String.valueOf(BOTTOM.hashCode())));
  }

  private static Object last(List<Object> list) {
    return list.get(list.size() - 1);
  }

  @Test
  public void pageChannelsAndBackWalkThePagesAndTheSdkBackEndsGuidance() {
    NaviGuideActivity activity = open(false).get();
    call(dartOf(BOTTOM), Constant.CHANNEL_NAVI_BOTTOM_PAGE, "openChatPage", null);
    DartExecutor chat = dartOf("/navi_chat_page");
    // The settlement page goes on the fragment back stack; the chat page's finish pops it and
    // removes its channel from the cache.
    call(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "openSettlementPage", null);
    assertTrue(MyApplication.cacheMethodChannel.containsKey(Constant.CHANNEL_SETTLEMENT_PAGE));
    assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

    call(chat, Constant.CHANNEL_PAGE_CHAT_PAGE, "finish", null);
    assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    assertFalse(MyApplication.cacheMethodChannel.containsKey(Constant.CHANNEL_SETTLEMENT_PAGE));
    // With no overlay page open, back does not finish the screen. The two overlay pages opened
    // next take two backs before the overlay hides.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    call(dartOf(BOTTOM), Constant.CHANNEL_NAVI_BOTTOM_PAGE, "openMorePage", null);
    call(dartOf(BOTTOM), Constant.CHANNEL_NAVI_BOTTOM_PAGE, "openMessagePage", null);
    View overlay = activity.findViewById(R.id.full_fragment_container);
    activity.onBackPressed();
    assertEquals(View.VISIBLE, overlay.getVisibility());
    activity.onBackPressed();
    assertEquals(View.GONE, overlay.getVisibility());

    ((LinearLayout) activity.findViewById(R.id.rootView)).findViewWithTag("navi_back").performClick();
    // The navi view's back control finishes the screen and ends guidance.
    assertTrue(activity.isFinishing());
    assertFalse(guide().isGuiding());

    // On a new screen, finishCancelNavi from the message page also finishes it.
    NaviGuideActivity second = open(false).get();
    call(dartOf(BOTTOM), Constant.CHANNEL_NAVI_BOTTOM_PAGE, "openMessagePage", null);
    call(dartOf("/navi_message_page"), Constant.CHANNEL_MESSAGE_PAGE, "finishCancelNavi", null);
    assertTrue(second.isFinishing());
  }

  @Test
  public void pausingShowsTheFloatingWindowAndResumingStopsIt() {
    ActivityController<NaviGuideActivity> controller = open(false);
    // The empty body is intended: the loop polls until null to drop the stops made at startup, so
    // the later check sees only the stop caused by resume.
    while (app.getNextStoppedService() != null) {
      // drain the stops made on start
    }
    // Pausing starts WindowConService with status 3, the status at which a tap on the window opens
    // guidance.
    controller.pause();
    Intent window = app.getNextStartedService();
    assertEquals(WindowConService.class.getName(), window.getComponent().getClassName());
    assertEquals(3, window.getIntExtra("status", -1));
    controller.resume();
    // Three seconds of idling come before the check, so a stop posted with a delay is also seen.
    ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals(WindowConService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
  }
}
