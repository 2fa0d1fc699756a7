/*
 * Tests the MainActivity method channel that Dart uses for location, device identifiers,
 * navigation SDK setup, route planning, services and windows. Each call goes through the activity
 * engine's DartExecutor with a Reply, then the main looper is idled so handlers that post their
 * answer get to run. Many checks read state back from BaiduNaviManagerFactory's managers, the
 * shadow application's started and stopped services, or MyApplication's static channel map, rather
 * than from the reply. Calls whose answer comes from another thread need Reply.await on top of the
 * idle done here.
 */
package com.zaltaza.taxidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNProfessionalNaviSettingManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltaza.taxidriver.constant.Constant;
import com.zaltaza.taxidriver.navi.NaviGuideActivity;
import com.zaltaza.taxidriver.stack.ActivityStack;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Public so other tests can call the same handler or read what was sent on it.
   */
  public static final String CHANNEL = "com.xiaoka.taxidriver/baidu_navi";
  private MainActivity activity;
  private DartExecutor dart;
  private ShadowApplication app;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    dart = activity.getFlutterEngine().getDartExecutor();
    app = shadowOf((Application) RuntimeEnvironment.getApplication());
  }

  /**
   * One idle runs whatever the handler posted to the main thread; answers produced on other
   * threads may still be missing, hence await where those are used.
   */
  private Reply call(String method, Object arguments) {
    Reply reply = new Reply();
    dart.invokeFromDart(CHANNEL, method, arguments, reply);
    shadowOf(activity.getMainLooper()).idle();
    return reply;
  }

  /**
   * Builds a map from alternating key and value arguments: args("a", 1, "b", 2) gives {a=1, b=2}.
   * Keys must be strings, and an odd count throws at the last key.
   */
  private static Map<String, Object> args(Object... keyValues) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put((String) keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  /** Whether the engine's plug-ins are detached, as a destroyed engine's are: nothing serves their channel. */
  public static boolean pluginsDetached(FlutterEngine engine) {
    // Any kind other than notImplemented, including no answer at all, counts as still attached.
    Reply reply = new Reply();
    engine.getDartExecutor().invokeFromDart("baidu_face", "ping", null, reply);
    return "notImplemented".equals(reply.kind);
  }

  /**
   * Settings written by the channel handlers are read back from the professional navi setting
   * manager by name.
   */
  private static Object setting(String name) {
    return BaiduNaviManagerFactory.getProfessionalNaviSettingManager().get(name);
  }

  @Test
  public void answersLocationAndOverlayState() {
    LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // With both providers off the answer is false; turning on only the network provider makes it
    // true, so either provider counts.
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertEquals(false, call("inspectionGPS", null).value);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    assertEquals(true, call("inspectionGPS", null).value);

    // getWindowPermission mirrors whether the app may draw overlays.
    ShadowSettings.setCanDrawOverlays(false);
    assertEquals(false, call("getWindowPermission", null).value);
    ShadowSettings.setCanDrawOverlays(true);
    assertEquals(true, call("getWindowPermission", null).value);
  }

  @Test
  public void answersDeviceIdentifiers() {
    // Both phone-state permissions are granted first; each identifier call must then return the
    // value loaded into the shadows unchanged.
    app.grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
    TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setImei("861234567890123");
    shadowOf(tm).setSubscriberId("460001234567890");
    shadowOf(tm).setNetworkOperatorName("China Mobile");
    WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // The MAC is set on the connection info, and that info is then installed on the shadow manager
    // so the handler's lookup returns it.
    shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
    shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());

    assertEquals("861234567890123", call("getIMEI", null).value);
    assertEquals("460001234567890", call("getIMSI", null).value);
    assertEquals("China Mobile", call("operatorName", null).value);
    assertEquals("aa:bb:cc:dd:ee:ff", call("getMAC", null).value);
  }

  @Test
  public void initBaiduKeyInitialisesOnceAndAnnouncesReadiness() {
    // An empty config leaves the navigation manager uninitialised.
    call("initBaiduKey", args("config", ""));
    assertFalse(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());

    // The same key is sent twice: the map key is set and the manager initialised, yet
    // "com.navi.ready" is broadcast only once. The defaults are voice mode 1 and full-view margins
    // 40, 40, 100, 40.
    call("initBaiduKey", args("config", "{\"apiKey\":\"map-key\"}"));
    call("initBaiduKey", args("config", "{\"apiKey\":\"map-key\"}"));
    assertEquals("map-key", SDKInitializer.getApiKey());
    assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());
    long ready = app.getBroadcastIntents().stream().filter(i -> "com.navi.ready".equals(i.getAction())).count();
    assertEquals(1, ready);
    assertEquals(1, setting("voiceMode"));
    assertEquals(Arrays.asList(40, 40, 100, 40), setting("fullViewMarginSize"));
  }

  @Test
  public void initBaiduTtsHandsTheKeysToTheSpeechEngine() {
    // The four TTS fields reach the speech engine's config exactly as given, the app id included
    // as a string.
    call("initBaiduTTS", args("config", "{\"ttsAppId\":\"11\",\"ttsAppKey\":\"ak\",\"ttsSecretKey\":\"sk\",\"ttsAuthSn\":\"sn\"}"));
    BNTTsInitConfig tts = BaiduNaviManagerFactory.getTTSManager().getTTSConfig();
    assertEquals(Arrays.asList("11", "ak", "sk", "sn"), Arrays.asList(tts.getAppId(), tts.getAppKey(), tts.getSecretKey(), tts.getAuthSn()));
  }

  @Test
  public void setNaviOptionMapsOptionsOntoSettings() {
    // A truncated JSON string is answered with an error whose code is "error", and no setting
    // changes.
    Reply malformed = call("setNaviOption", args("options", "{\"naviTtsType\":"));
    assertEquals(Arrays.asList("error", "error"), Arrays.asList(malformed.kind, malformed.value));
    // Mapping seen here: naviTtsType 2 gives voiceMode 0, carDirection 1 gives guideViewMode 2,
    // dayNightMode 2 gives 3, and the two booleans are copied.
    call("setNaviOption", args("options", "{\"naviTtsType\":2,\"carDirection\":1,\"dayNightMode\":2,\"smartScale\":false,\"defaultEndLine\":false}"));
    assertEquals(Arrays.asList(0, 2, 3, false, false), Arrays.asList(setting("voiceMode"), setting("guideViewMode"),
        setting("dayNightMode"), setting("autoScale"), setting("showCarLogoToEndRedLine")));

    // Out-of-range numbers (7, 9) and nulls change nothing: every setting keeps the value set by
    // the previous call.
    call("setNaviOption", args("options", "{\"naviTtsType\":7,\"carDirection\":null,\"dayNightMode\":9,\"smartScale\":null,\"defaultEndLine\":null}"));
    assertEquals(Arrays.asList(0, 2, 3, false, false), Arrays.asList(setting("voiceMode"), setting("guideViewMode"),
        setting("dayNightMode"), setting("autoScale"), setting("showCarLogoToEndRedLine")));
  }

  @Test
  public void calculatePlansTheRouteReportsToDartAndOpensGuidance() throws Exception {
    // The test listens first, so the events sent while planning are recorded for this channel.
    dart.listen(Constant.CALC_EVENT_CHANNEL, null);
    // Plans from the location through one route point to the end, with layout values to pass on to
    // the guidance screen.
    call("calculate", args(
        "location", "{\"latitude\":39.90,\"longitude\":116.40}",
        "endLatlng", "{\"latitude\":39.92,\"longitude\":116.44}",
        "route", "[{\"latitude\":39.91,\"longitude\":116.41}]",
        "bottomViewHeight", 120.0, "safeViewManageTop", 30.0, "fullNavi", false));

    // A successful plan sends 1000, 1002 and 8000 in that order and then starts NaviGuideActivity
    // with the three extras carried over.
    assertEquals(Arrays.asList(1000, 1002, 8000), dart.received(Constant.CALC_EVENT_CHANNEL));
    Intent guide = shadowOf(activity).getNextStartedActivity();
    assertEquals(NaviGuideActivity.class.getName(), guide.getComponent().getClassName());
    assertEquals(120.0, guide.getDoubleExtra("bottomViewHeight", 0), 0);
    assertEquals(30.0, guide.getDoubleExtra("safeViewManageTop", 0), 0);
    assertFalse(guide.getBooleanExtra("fullNavi", true));

    // This answer is produced off the main thread, hence await. The distance is the sum of the two
    // legs: (39.90, 116.40) to (39.91, 116.41) is about 1.40 km, and on to (39.92, 116.44) about
    // 2.79 km, so 4.19 km in total.
    JsonObject route = JsonParser.parseString((String) call("GET_ROUTE_INFO_LISTS", null).await().value).getAsJsonObject();
    assertEquals(4, route.getAsJsonArray("bdLatLngs").size()); // start-via, via-end
    assertEquals(39.91, route.getAsJsonArray("bdLatLngs").get(1).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
    double length = route.get("distance").getAsDouble();
    assertTrue("about 4.2 km of great circles, was " + length, length > 4000 && length < 4500);
    assertTrue(route.get("isYaw").getAsBoolean());
    assertTrue(route.get("locus").getAsString().contains("routeTabInfos"));
    // The engine cached under this key by the first plan is kept, so the failed plan below can be
    // shown to detach it.
    FlutterEngine firstBottom = FlutterEngineCache.getInstance().get("1855420217");

    // A latitude of 95 lies outside the ±90 range. Planning therefore fails with 1000 then 1003,
    // the earlier engine's plug-ins are detached, and no guidance screen opens.
    call("calculate", args(
        "location", "{\"latitude\":39.90,\"longitude\":116.40}",
        "endLatlng", "{\"latitude\":95.0,\"longitude\":116.44}",
        "route", "[]", "bottomViewHeight", 120.0, "safeViewManageTop", 30.0, "fullNavi", false));
    assertEquals(Arrays.asList(1000, 1002, 8000, 1000, 1003), dart.received(Constant.CALC_EVENT_CHANNEL));
    assertTrue(pluginsDetached(firstBottom));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void sendNotificationForwardsTheFirstEntryToEveryCachedPage() {
    // One executor serves both page channels; received separates the calls by channel name.
    DartExecutor pageDart = new DartExecutor();
    // The map is static, so it is cleared before and after to keep other tests from seeing these
    // channels.
    MyApplication.cacheMethodChannel.clear();
    MyApplication.cacheMethodChannel.put("page_a", new MethodChannel(pageDart, "page_a"));
    MyApplication.cacheMethodChannel.put("page_b", new MethodChannel(pageDart, "page_b"));
    // The argument map's key becomes the forwarded method name and its value the argument, sent
    // once on every cached channel.
    call("sendNotification", args("orderChanged", "42"));
    for (String page : new String[] {"page_a", "page_b"}) {
      List<Object> got = pageDart.received(page);
      assertEquals(1, got.size());
      assertEquals("orderChanged", ((MethodCall) got.get(0)).method);
      assertEquals("42", ((MethodCall) got.get(0)).arguments);
    }
    MyApplication.cacheMethodChannel.clear();
  }

  @Test
  public void servicesWindowAndPermissionsFollowDartsCalls() {
    // Without the notification permission, startService only asks for POST_NOTIFICATIONS and
    // starts nothing; after the grant, it starts ForegroundService.
    call("startService", null);
    assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    assertNull(app.getNextStartedService());
    app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    call("startService", null);
    assertEquals(ForegroundService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    call("stopService", null);
    assertEquals(ForegroundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

    // Each window call starts WindowConService with its index as the status: offline 0, online 1,
    // running 2.
    String[] windowCalls = {"offline", "online", "running"};
    for (int status = 0; status < 3; status++) {
      call(windowCalls[status], null);
      Intent window = app.getNextStartedService();
      assertEquals(WindowConService.class.getName(), window.getComponent().getClassName());
      assertEquals(status, window.getIntExtra("status", -1));
    }
    call("stopWindow", null);
    assertEquals(WindowConService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

    call("getPermission", null);
    assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
    call("goBattery", null);
    assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
    call("goWindowPermission", null);
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    call("openNetworkSetting", null);
    assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    // backToApp answers true and starts MainActivity again.
    assertEquals(true, call("backToApp", null).value);
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // finish closes the activity held in ActivityStack, shown with a plain activity added just
    // before the call.
    Activity top = Robolectric.buildActivity(Activity.class).setup().get();
    ActivityStack.addActivity(top);
    call("finish", null);
    assertTrue(top.isFinishing());
  }

  @Test
  public void otherMethodsAreNotImplemented() {
    // Any method name the handler does not know falls back to notImplemented.
    assertEquals("notImplemented", call("noSuchMethod", null).kind);
  }
}
