/*
 * Drives the face plug-in through its "baidu_face" method channel inside a running MainActivity,
 * with a local FaceCloudServer whose address is set as APIService's base URL before the activity
 * is built. The tests check that init answers whether a token was granted, regardless of the SDK's
 * license result. They check that liveDetect pushes the console liveness config into the SDK and
 * returns the SDK's result with the token. They also check that a stopped server yields a network
 * error and a toast.
 */
package com.evvemex.baidu_face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.evvemex.baidu_face.api.APIService;
import com.zaltaza.taxidriver.MainActivity;
import com.zaltaza.taxidriver.Reply;
import facecloud.FaceCloudServer;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiduFacePluginTest {
  private FaceCloudServer cloud;
  private DartExecutor dart;

  @Before
  public void start() throws Exception {
    cloud = new FaceCloudServer();
    // Set before the activity is built, so the plug-in's service calls reach the server started
    // just above; @After stops it so each test starts fresh.
    System.setProperty(APIService.BASE_URL_PROPERTY, cloud.start());
    dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
  }

  @After
  public void stop() {
    cloud.stop();
  }

  /**
   * Sends one call as Dart would, then polls up to 500 times at 10 ms, about five seconds, idling
   * the main looper each round so answers posted there from background work are delivered. If kind
   * is still null after that, no answer came.
   */
  private Reply call(String method, Map<String, Object> arguments) throws InterruptedException {
    Reply reply = new Reply();
    dart.invokeFromDart("baidu_face", method, arguments, reply);
    for (int i = 0; i < 500 && reply.kind == null; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    return reply;
  }

  @Test
  public void initAnswersWhetherTheTokenServiceGrantsAToken() throws Exception {
    // With this key pair init answers true, yet the init callback logged CODE_LICENSE_REFUSED, so
    // the answer follows the token, not the license.
    assertEquals(true, call("init", Map.of("ak", "app-key", "sk", "app-secret", "licenseKey", "lic")).value);
    assertTrue(ShadowLog.getLogsForTag("init callback").get(0).msg.contains("resultCode:" + FaceServiceManager.CODE_LICENSE_REFUSED));
    assertFalse(ShadowLog.getLogsForTag("ocr callback").isEmpty());

    // Empty key and secret get no token, so init answers false.
    assertEquals(false, call("init", Map.of("ak", "", "sk", "", "licenseKey", "lic")).value);
  }

  @Test
  public void liveDetectAppliesTheConsoleConfigAndAnswersTheSdksResult() throws Exception {
    // Runs init first so an access token exists for liveDetect to return in its result.
    call("init", Map.of("ak", "app-key", "sk", "app-secret", "licenseKey", "lic"));
    Reply reply = call("liveDetect", null);
    Map<?, ?> result = (Map<?, ?>) reply.value;
    // The result map carries the SDK's result code and the same token APIService holds; with the
    // license refused, there is no resultImage.
    assertEquals(FaceServiceManager.CODE_LICENSE_REFUSED, result.get("resultCode"));
    assertEquals(APIService.getInstance().getAccessToken(), result.get("accessToken"));
    assertNull(result.get("resultImage"));

    // The config the plug-in applied: color and action liveness on, four actions with two picked
    // per session, liveness score 0.8, blurness 0.5 and head yaw 18.
    FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
    assertEquals(true, config.get("IsOpenColorLive"));
    assertEquals(true, config.get("IsOpenActionLive"));
    assertEquals(Arrays.asList("Eye", "Mouth", "HeadLeft", "HeadRight"), config.getLivenessValueModel().actionList);
    assertEquals(2, config.getLivenessValueModel().actionRandomNumber);
    assertEquals(0.8f, config.getLivenessValueModel().livenessScore, 1e-6);
    assertEquals(0.5f, config.get("BlurnessValue"));
    assertEquals(18, config.get("HeadYawValue"));

    // With the server down, liveDetect answers with APIService.ERROR_NETWORK as the error code and
    // shows the toast checked below.
    cloud.stop();
    Reply offline = call("liveDetect", null);
    assertEquals(Arrays.asList("error", String.valueOf(APIService.ERROR_NETWORK)), Arrays.asList(offline.kind, offline.value));
    assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
  }
}
