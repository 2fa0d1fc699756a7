/*
 * Bridges a Flutter method channel named baidu_face to the Baidu face and OCR services. An init
 * call fetches an access token from the given key pair and answers true or false. The same call
 * also starts OCR, loads the console configuration and initialises the face service with the
 * license key. A liveDetect call fetches a verify token and then runs a liveness session
 * configured from the console settings. The session replies with the result code, image, device
 * id, key and access token. The current activity is set and cleared by the activity-aware
 * callbacks and is shared by the SDK calls below.
 */
package com.evvemex.baidu_face;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.evvemex.baidu_face.api.APIService;
import com.evvemex.baidu_face.api.ConsoleConfigManager;
import com.evvemex.baidu_face.exception.FaceException;
import com.evvemex.baidu_face.model.AccessToken;
import com.evvemex.baidu_face.model.ConsoleConfig;
import com.evvemex.baidu_face.model.VerifyToken;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class BaiduFacePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Created on engine attach; its handler is cleared on engine detach.
     */
    private MethodChannel channel;

    /**
     * Null between a detach and the next attach; the SDK calls, the toast and the UI-thread
     * posting below all read it.
     */
    private Activity activity;

    /**
     * Loaded in init and reloaded before each liveness run; setFaceLivenessConfig reads it and
     * expects it to be set already.
     */
    private ConsoleConfig consoleConfig;

    /**
     * Initialises the API service, then passes it the key pair. The Dart call gets true once a
     * non-null token arrives and false on a non-null error.
     */
    private void getAccessToken(String ak, String sk, final MethodChannel.Result result) {
        APIService.getInstance().init();
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                if (accessToken != null && accessToken.getAccessToken() != null) {
                    Log.e("baidu_face", "获取AccessToken成功");
                    result.success(true);
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                Log.e("baidu_face", error.getErrorCode() + ":" + error.getErrorMessage());
                result.success(false);
            }
        }, ak, sk);
    }

    /**
     * On success the Dart call is answered through startFaceLiveness. On error a toast is shown and
     * the result gets the error's code and message.
     */
    private void getVerifyToken(String securityType, final MethodChannel.Result result) {
        APIService.getInstance().initVerifyToken(activity, new OnResultListener<VerifyToken>() {
            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                Toast.makeText(activity, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                result.error(String.valueOf(error.getErrorCode()), error.getErrorMessage(), null);
            }

            @Override
            public void onResult(VerifyToken verifyToken) {
                if (verifyToken != null && verifyToken.getVerifyToken() != null) {
                    //启动活体检测
                    startFaceLiveness(result);
                }
            }
        }, securityType);
    }

    /**
     * Starts three separate initialisations whose outcomes are only logged; none of them answers
     * the Dart call, which getAccessToken does.
     */
    private void init(String licenseKey) {
        // 初始化OCR接口
        OCR.getInstance(activity).initAccessToken(new com.baidu.ocr.sdk.OnResultListener<com.baidu.ocr.sdk.model.AccessToken>() {
            @Override
            public void onResult(com.baidu.ocr.sdk.model.AccessToken result) {
                if (!TextUtils.isEmpty(result.getAccessToken())) {
                    Log.d("ocr callback", "ocr init success!");
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.d("ocr callback", "resultCode:" + error.getErrorCode() + ",resultMsg:" + error.getMessage());
            }
        }, activity);

        consoleConfig = ConsoleConfigManager.getInstance(activity).getConfig();

        // The license key and the two fixed name strings go to the face SDK; the init callback's
        // code and message are only logged.
        FaceServiceManager.getInstance().init(activity, licenseKey, "idl-license.face-android", "idl-key.face-android",
                new FaceInitCallback() {
                    @Override
                    public void onCallback(int code, String errorMsg) {
                        Log.d("init callback", "resultCode:" + code + ",resultMsg:" + errorMsg);
                    }
                }
        );

    }

    /**
     * Chooses the liveness mode from the console's face live type. Type 0 enables colour and
     * action checks, 1 action only, 2 neither (setting just the score), and 3 colour only with the
     * model passed back untouched. Types 0 and 1 append the configured actions to the model's list
     * and set how many are drawn at random. Any other type leaves model null, and that null is set
     * on the config. Exceptions are printed and swallowed, so a failure skips handing the config
     * to the SDK.
     */
    private void setFaceLivenessConfig(FaceLiveConfig config) {
        LivenessValueModel model = null;
        try {
            if (consoleConfig.getFaceLiveType() == 0) {
                // SILENTLIVENESS是静默活体；colorLiveness是炫彩活体
                config.setIsOpenColorLive(true);
                // 是否开启动作活体或炫彩活体
                config.setIsOpenActionLive(true);

                model = config.getLivenessValueModel();
                model.actionList.addAll(consoleConfig.getActions());
                model.actionRandomNumber = consoleConfig.getFaceActionNum();
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(true);

                model = config.getLivenessValueModel();
                model.actionList.addAll(consoleConfig.getActions());
                model.actionRandomNumber = consoleConfig.getFaceActionNum();
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {

                config.setIsOpenColorLive(false);
                config.setIsOpenActionLive(false);

                model = config.getLivenessValueModel();
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                config.setIsOpenColorLive(true);
                config.setIsOpenActionLive(false);

                model = config.getLivenessValueModel();
            }
            config.setLivenessValueModel(model);

            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh config for every run from freshly reloaded console settings. It sets the blur
     * limit, brightness range, per-region occlusion limits and head angle limits. The result view
     * and recording are off, the timeout dialog is on, and active-strict is set.
     * setFaceLivenessConfig then adds the liveness part and hands the config to the SDK.
     */
    private void setFaceQualityConfig() {
        consoleConfig = ConsoleConfigManager.getInstance(activity).getConfig();

        FaceLiveConfig mFaceLiveConfig;
        try {
            mFaceLiveConfig = new FaceLiveConfig();
            mFaceLiveConfig.setShowResultView(false);
            mFaceLiveConfig.setBlurnessValue(consoleConfig.getBlur());
            mFaceLiveConfig.setBrightnessValue(consoleConfig.getIllumination());
            mFaceLiveConfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            mFaceLiveConfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            mFaceLiveConfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            mFaceLiveConfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            mFaceLiveConfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            mFaceLiveConfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            mFaceLiveConfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            mFaceLiveConfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            mFaceLiveConfig.setHeadPitchValue(consoleConfig.getPitch());
            mFaceLiveConfig.setHeadYawValue(consoleConfig.getYaw());
            mFaceLiveConfig.setHeadRollValue(consoleConfig.getRoll());
            mFaceLiveConfig.setOpenRecord(false);
            mFaceLiveConfig.setIsShowTimeoutDialog(true);
            mFaceLiveConfig.setOutputImageType(0);
            mFaceLiveConfig.setIgnoreRecordError(true);
            mFaceLiveConfig.setActiveStrict(true);

            setFaceLivenessConfig(mFaceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the SDK, then starts the session with the cached access token. The SDK callback
     * is moved to the UI thread before replying, since a Flutter channel result must be answered
     * on the platform thread.
     */
    private void startFaceLiveness(final MethodChannel.Result result) {
        setFaceQualityConfig();
        Map<String, Object> configMap = new HashMap<>();
        String token = APIService.getInstance().getAccessToken();
        configMap.put("access_token", token);
        FaceServiceManager.getInstance().startFaceLiveness(activity, configMap, new FaceServiceCallbck() {
            @Override
            public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keys are renamed for Dart: the SDK's data becomes resultImage and
                        // xDeviceId becomes deviceId, and the access token is read again at reply
                        // time.
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", resultCode);
                        map.put("resultImage", resultMap.get("data"));
                        map.put("deviceId", resultMap.get("xDeviceId"));
                        map.put("sKey", resultMap.get("sKey"));
                        map.put("accessToken", APIService.getInstance().getAccessToken());
                        result.success(map);
                    }
                });
            }

            // A cancelled session is answered with null rather than an error, so Dart receives a
            // null map.
            @Override
            public void onCancel() {
                //取消活体检测
                result.success(null);
            }
        });
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The name must match the channel created on the Dart side, or no calls arrive here.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "baidu_face");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Also cleared for configuration changes; onReattachedToActivityForConfigChanges restores
        // it.
        activity = null;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Both init steps start together and only getAccessToken replies, so the Dart future can
        // complete before the OCR or face SDK init has finished.
        if (call.method.equals("init")) {
            final String ak = call.argument("ak");
            final String sk = call.argument("sk");
            final String licenseKey = call.argument("licenseKey");
            getAccessToken(ak, sk, result);
            init(licenseKey);
        } else if (call.method.equals("liveDetect")) {
            //获取verifyToken到上下文
            getVerifyToken("2", result);
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

}
