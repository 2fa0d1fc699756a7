/*
 * Hosts the Flutter UI and connects it to native Android features and the Baidu map, navigation
 * and speech SDKs. configureFlutterEngine registers five event-channel handlers and one method
 * channel. The method channel dispatches each Dart call by name to permission checks, service
 * start and stop, device info, SDK setup, route planning and messages sent to other engines. SDK
 * setup runs in a chain: initBaiduKey initializes the map SDK and then navigation, whose success
 * callback applies default guidance settings, while initBaiduTTS sets up speech on its own. A
 * calculate call stores layout values in fields and asks the SDK to plan a route; the main-thread
 * handler then receives the planning messages, forwards each code to Flutter and, on 8000, opens
 * the guidance screen with those stored values.
 */
package com.zaltaza.taxidriver

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.baidu.navisdk.adapter.IBNTTSManager
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig
import com.baidu.navisdk.adapter.struct.BNaviInitConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltaza.taxidriver.channel.EventChannelFactory
import com.zaltaza.taxidriver.channel.EventChannelHandler
import com.zaltaza.taxidriver.channel.EventSinkManager
import com.zaltaza.taxidriver.channel.OnCalcRouteHandler
import com.zaltaza.taxidriver.channel.OnNaviLatLngEventHandler
import com.zaltaza.taxidriver.channel.OnRemainInfoUpdateEventHandler
import com.zaltaza.taxidriver.channel.OnStartYawingEventHandler
import com.zaltaza.taxidriver.channel.OnYawEventHandler
import com.zaltaza.taxidriver.constant.Constant
import com.zaltaza.taxidriver.model.BaiDuConfig
import com.zaltaza.taxidriver.model.NaviLatLng
import com.zaltaza.taxidriver.model.ViaLatLng
import com.zaltaza.taxidriver.navi.NaviGuideActivity
import com.zaltaza.taxidriver.navi.NaviOptions
import com.zaltaza.taxidriver.stack.ActivityStack

import io.flutter.FlutterInjector
import io.flutter.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.Executors

/**
 * Besides hosting Flutter, the activity keeps the state of the last calculate call in
 * bottomViewHeight, safeViewManageTop and fullNavi until the route handler reads them to start
 * guidance.
 */
class MainActivity : FlutterActivity() {

    companion object {
        /**
         * The channel is held statically so code outside this activity can reach it, and JvmStatic
         * gives Java callers a static accessor; each configureFlutterEngine call replaces it, so
         * it refers to the last engine configured.
         */
        @JvmStatic
        var methodChannel: MethodChannel? = null
    }


    private var timer: Timer? = null
    /**
     * The Dart side must create its MethodChannel with exactly this name, or its calls never reach
     * the handler below.
     */
    private val CHANNEL = "com.xiaoka.taxidriver/baidu_navi"
    private val SEND_NOTIFICATION_METHOD = "sendNotification"
    private val OPEN_NETWORK_SETTING_METHOD = "openNetworkSetting"
    private val TAG = "MainActivity"

    /**
     * The Flutter embedding calls this when the engine attaches, and the super call keeps the
     * embedding's default engine setup before the app's own channels are added.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        android.util.Log.d("e","configureFlutterEngine")
        super.configureFlutterEngine(flutterEngine)
        // The factory is given these five handlers for this engine; sendCalcEvent later looks up
        // its sink through EventSinkManager under Constant.CALC_EVENT_CHANNEL.
        val eventChannelFactory = EventChannelFactory(flutterEngine)
        eventChannelFactory.createEventChannels(
            mutableListOf<EventChannelHandler>(
                OnRemainInfoUpdateEventHandler(),
                OnNaviLatLngEventHandler(),
                OnYawEventHandler(),
                OnStartYawingEventHandler(),
                OnCalcRouteHandler()
            )
        )

        methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL
        )
        // Calls are matched by method name in one if/else chain. Only inspectionGPS,
        // getWindowPermission, the four device-info calls, GET_ROUTE_INFO_LISTS and a successful
        // backToApp send a value back through result, and names that match no branch get
        // notImplemented.
        methodChannel!!.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            if (call.method == "goBattery") { //白名单申请
                ignoreBatteryOptimization(this)
            } else if (call.method == "inspectionGPS") {
                //查看gps是否开启
                result.success(isOPen(this))
            } else if (call.method == "getPermission") {
                //获取权限
                getPermission()
            } else if (call.method == "startService") {
                // With no argument this resolves to the private startService() below, not
                // Context.startService(Intent).
                startService()
            } else if (call.method == "stopService") {
                // Likewise this calls the private stopService() below, which stops
                // ForegroundService.
                stopService()
            } else if (call.method == "online") {
                android.util.Log.d("e", "原生浮窗上线状态")
                // Each status change starts WindowConService again with a new status extra (1
                // here, 0 for offline, 2 for running); if the service is already running, Android
                // delivers the new intent to that same instance.
                val intent = Intent(this, WindowConService::class.java).apply {
                    putExtra("status", 1)
                }
                startService(intent)
            }
            else if (call.method == "offline") {
                android.util.Log.d("e", "原生浮窗休息状态")
                val intent = Intent(this, WindowConService::class.java).apply {
                    putExtra("status", 0)
                }
                startService(intent)
            }
            else if (call.method == "running") {
                val intent = Intent(this, WindowConService::class.java).apply {
                    putExtra("status", 2)
                }
                startService(intent)
            }
            else if (call.method == "stopWindow") {
                // This is Context.stopService with an explicit intent, which stops the
                // floating-window service started by the online, offline and running branches.
                stopService(
                    Intent(
                        this@MainActivity,
                        WindowConService::class.java
                    )
                )
            }else if (call.method == "getWindowPermission") {
                result.success(hasWindowPermission(this))
            }else if (call.method == "goWindowPermission") {
                // The overlay-permission settings screen is scoped to this package and needs
                // FLAG_ACTIVITY_NEW_TASK; any exception is caught, so a device without that screen
                // simply shows nothing.
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: java.lang.Exception) {

                }
            } else if (call.method == "getIMEI") {
                // The device-info values are passed back to Dart as the helper returns them.
                result.success(MobileInfoUtil.getIMEI(this));
            } else if (call.method == "getIMSI") {
                result.success(MobileInfoUtil.getIMSI(this));
            } else if (call.method == "operatorName") {
                result.success(MobileInfoUtil.operatorName(this));
            } else if (call.method == "getMAC") {
                result.success(MacUtils.getMobileMAC(this));
            } else if (call.method == "initBaiduKey") {
                // The config arrives as a JSON string and is parsed into BaiDuConfig; a missing or
                // empty string skips map and navigation setup without any reply.
                val configStr = call.argument<String>("config")
                if (!TextUtils.isEmpty(configStr)) {
                    val config = Gson().fromJson(configStr, BaiDuConfig::class.java)
                    initMap(this.applicationContext, config)
                }
            } else if (call.method == "initBaiduTTS") {
                initBaiduTTS(call)
            } else if (call.method == "calculate") {
                // This cast holds only while the manifest declares MyApplication as the
                // application class.
                val flutterEngineGroup = (application as MyApplication).flutterEngineGroup
                // Each calculate call starts another engine from the group; putting it under the
                // same cache key replaces the previous engine, which is destroyed, and whoever
                // reads it must use this exact key.
                val engine = flutterEngineGroup.createAndRunEngine(
                    this, DartExecutor.DartEntrypoint(
                        FlutterInjector.instance().flutterLoader()
                            .findAppBundlePath(), "AppBundle"
                    )
                )
                FlutterEngineCache.getInstance().get(1855420217.toString())?.destroy()
                FlutterEngineCache.getInstance().put(1855420217.toString(), engine)
                // Via nodes left over from earlier guidance are cleared before a new plan is
                // requested.
                BaiduNaviManagerFactory.getRouteGuideManager().deleteViaNodes()
                val location = call.argument<String>("location")
                val endLatlng = call.argument<String>("endLatlng")
                // These three fields are not used here; the handler's 8000 branch reads them when
                // it opens guidance, so they hold the values of the latest calculate call. Missing
                // arguments fall back to 0.0 and false.
                bottomViewHeight = call.argument<Double>("bottomViewHeight") ?: 0.0
                safeViewManageTop = call.argument<Double>("safeViewManageTop") ?: 0.0
                fullNavi = call.argument<Boolean>("fullNavi") ?: false
                // An absent route becomes an empty string, which skips the via-point block below.
                val route = call.argument<String>("route") ?: ""
               // 设置途径点
                if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(endLatlng)) {
                    val lat: NaviLatLng =
                        Gson().fromJson(location, NaviLatLng::class.java)
                    val end: NaviLatLng =
                        Gson().fromJson(endLatlng, NaviLatLng::class.java)
                    // The list is built in order: start, then the via points in the order given,
                    // then the end. For example, a route of two points gives four nodes: start,
                    // via1, via2, end.
                    val viaNodes: MutableList<BNRoutePlanNode> = ArrayList()
                    //起点
                    val sNode = BNRoutePlanNode.Builder()
                        .longitude(lat.longitude)
                        .latitude(lat.latitude).build()

                    //终点
                    val eNode = BNRoutePlanNode.Builder()
                        .longitude(end.longitude)
                        .latitude(end.latitude).build()

                    viaNodes.add(sNode!!)

                    //中途点
                    if (!TextUtils.isEmpty(route)) {
                        // A TypeToken is needed because the generic List type is erased at
                        // runtime, and Gson would otherwise not know to build ViaLatLng elements.
                        val type = object : TypeToken<List<ViaLatLng>>() {}.type
                        val viaLatLngList: List<ViaLatLng> =
                            Gson().fromJson(route, type)
                        if (viaLatLngList.isNotEmpty()) {
                            for (viaLatLng in viaLatLngList) {
                                val viaNode = BNRoutePlanNode.Builder()
                                    .longitude(viaLatLng.longitude)
                                    .latitude(viaLatLng.latitude).build()
                                viaNodes.add(viaNode!!)
                            }
                        }
                    }
                    viaNodes.add(eNode!!)
                    // The planning result is not returned here; the SDK posts its progress as
                    // messages to handler, which runs on the main looper.
                    BaiduNaviManagerFactory.getRoutePlanManager().routePlan(
                        viaNodes,
                        128,
                        null,
                        handler
                    )
                }
            } else if (call.method == SEND_NOTIFICATION_METHOD) {
                // 处理发送通知事件
                val arguments = call.arguments
                // The arguments must be a map, and only its first entry is used: the key becomes
                // the method name and the value the argument, sent to every cached channel. For
                // example, {"a": 5} leads to invokeMethod("a", 5) on each channel. An empty map
                // would make next() throw.
                if (arguments != null) {
                    android.util.Log.e(TAG,"xx sendNotification arguments:" + call.arguments)
                    val argumentMap = call.arguments as Map<*, *>
                    val key: String = argumentMap.keys.iterator().next() as String
                    val value: Any? = argumentMap[key]
                    val cacheMethodChannel = MyApplication.cacheMethodChannel
                    for (channelName in cacheMethodChannel.keys) {
                        // This local shadows the companion methodChannel; the channels come from
                        // MyApplication.cacheMethodChannel.
                        val methodChannel = cacheMethodChannel[channelName]
                        if (methodChannel != null) {
                            android.util.Log.e(TAG,"xx sendNotification key:" + channelName)
                            android.util.Log.e(TAG, "xx sendNotification methodChannel:$methodChannel")
                            methodChannel.invokeMethod(key, value)
                        }
                    }
                }
            } else if (call.method == "setNaviOption") {
                // Gson returns null for null JSON input, so every option below is applied only
                // when the object and that field are present. Values outside the listed cases are
                // ignored.
                val option: String? = call.argument<String?>("options")
                android.util.Log.e(TAG,"setNaviOption arguments:" + call.arguments)
                var naviOptions = Gson().fromJson(option, NaviOptions::class.java)
                naviOptions?.naviTtsType?.let {
                    // Flutter's naviTtsType is mapped to the SDK voice mode as 0→1, 1→3, 2→0 and
                    // 3→2. For example, sending 2 results in setVoiceMode(0, 1).
                    when (it) {
                        0 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setVoiceMode(1, 1)
                        }
                        1 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setVoiceMode(3, 1)
                        }
                        2 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setVoiceMode(0, 1)
                        }
                        3 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setVoiceMode(2, 1)
                        }
                    }
                }

                naviOptions?.carDirection?.let {
                    // carDirection 0 maps to guide view mode 1 and 1 maps to 2.
                    when (it) {
                        0 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setGuideViewMode(1, 1)
                        }
                        1 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setGuideViewMode(2, 1)
                        }
                    }
                }

                naviOptions?.dayNightMode?.let {
                    // dayNightMode is passed on shifted by one: 0→1, 1→2, 2→3.
                    when (it) {
                        0 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setDayNightMode(1, 1)
                        }
                        1 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setDayNightMode(2, 1)
                        }
                        2 -> {
                            BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                                .setDayNightMode(3, 1)
                        }
                    }
                }
                // smartScale and defaultEndLine are booleans and are passed straight to the SDK.
                naviOptions?.smartScale?.let {
                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                        .setAutoScale(it, 1)
                }
                naviOptions?.defaultEndLine?.let {
                    BaiduNaviManagerFactory.getProfessionalNaviSettingManager()
                        .setShowCarLogoToEndRedLine(it, 1)
                }

            }  else if (call.method == OPEN_NETWORK_SETTING_METHOD) {
                // 打开网络设置
                startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
            } else if (call.method == "finish") {
                android.util.Log.e(TAG, "finish start")
                // The stack size is logged after finishActivity so its effect on ActivityStack can
                // be checked in the log.
                ActivityStack.finishActivity()
                android.util.Log.e(TAG, "finish size" + ActivityStack.activityStack.size)
                android.util.Log.e(TAG, "finish end")
            } else if (call.method == "GET_ROUTE_INFO_LISTS") {
                // Route lists are built on a new single-thread executor per call so the main
                // thread is not blocked; the reply is sent on the main thread, null when there is
                // no route.
                Executors.newSingleThreadExecutor().execute {

                    val routeInfoLatLngLists = Utils.getRouteInfoLatLngLists(true)
                    runOnUiThread {
                        // TextUtils.isEmpty treats null and "" alike, so both cases reach Dart as
                        // null.
                        if (!TextUtils.isEmpty(routeInfoLatLngLists)) {
                            result.success(routeInfoLatLngLists)
                        } else {
                            result.success(null)
                        }
                    }
                }
            } else if (call.method == "backToApp") {
                // result.success(true) runs only after startActivity returns; if building or
                // starting the launch intent throws, only the stack trace is printed and no reply
                // is sent.
                try {
                    startActivity(
                        packageManager.getLaunchIntentForPackage(
                            NotificationHelper.getAppProcessName(
                                context
                            )
                        )
                    )
                    result.success(true);
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            } else {
                // On the Dart side, notImplemented surfaces as a MissingPluginException.
                result.notImplemented()
            }
        }
    }

    /**
     * On API 23 and above, the answer comes from Settings.canDrawOverlays. Below that, it is read
     * by reflection: the app-ops service name is taken from Context.APP_OPS_SERVICE,
     * AppOpsManager.checkOp is invoked with op 24, the caller uid and this package, and the
     * returned mode is compared with MODE_ALLOWED. Any reflection failure yields false.
     */
    private fun hasWindowPermission(context: Context) : Boolean {
        var result = false
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            try {
                val clazz = Class.forName("android.content.Context")
                val field = clazz.getDeclaredField("APP_OPS_SERVICE")
                field.isAccessible = true
                // get() on a static field ignores its argument; if the value is not a String, the
                // method returns false early.
                val value = field.get(clazz) as? String
                        ?: return false
                val mAppOpsManager = clazz.getMethod("getSystemService", String::class.java)
                        .invoke(context, value)
                val appOpsClazz = Class.forName("android.app.AppOpsManager")
                val modeAllowedField = appOpsClazz.getDeclaredField("MODE_ALLOWED")
                modeAllowedField.isAccessible = true
                val method = appOpsClazz.getMethod("checkOp", Int::class.java, Int::class.java, String::class.java)
                // Outside a binder transaction, Binder.getCallingUid returns this process's own
                // uid, so the check is made for this app.
                val mode = method.invoke(mAppOpsManager, 24, Binder.getCallingUid(), context.packageName) as Int
                mode == modeAllowedField.getInt(appOpsClazz)
            } catch (e: Exception) {
                false
            }
        }
        return result
    }




    /**
     * Below API 23 nothing happens. On API 23 and above, the system dialog is shown only when the
     * app is not yet exempt from battery optimization, so repeated goBattery calls after approval
     * do nothing.
     */
    private fun ignoreBatteryOptimization(activity: Activity) {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        var hasIgnored = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }
        //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasIgnored) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + activity.packageName)
            startActivity(intent)
        }
    }

    /**
     * Speech setup reuses BaiDuConfig and reads only its tts fields; an empty config skips it. The
     * listener registered after initTTS only logs play start, end and error.
     */
    private fun initBaiduTTS(call: MethodCall) {
        val configStr = call.argument<String>("config")
        if (!TextUtils.isEmpty(configStr)) {
            // 播报控制参数
            val config = Gson().fromJson(configStr, BaiDuConfig::class.java)
            val mTtsConfig = BNTTsInitConfig.Builder()
                .context(applicationContext)
                // 设置百度语音合成sdk的信息，应用信息参考语音合成控制台信息
                .appId(config.ttsAppId)
                .appKey(config.ttsAppKey)
                .secretKey(config.ttsSecretKey)
                .authSn(config.ttsAuthSn).build()
            Log.e(
                TAG,
                "appId = " + config.ttsAppId
            )
            BaiduNaviManagerFactory.getTTSManager().initTTS(mTtsConfig)
            BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(object : IBNTTSManager.IOnTTSPlayStateChangedListener {
                override  fun onPlayStart() {
                    android.util.Log.e("BNSDKDemo", "ttsCallback.onPlayStart")
                }

                override fun onPlayEnd(speechId: String) {
                    android.util.Log.e("BNSDKDemo", "ttsCallback.onPlayEnd")
                }

                override fun onPlayError(i: Int, message: String) {
                    android.util.Log.e("BNSDKDemo", "ttsCallback.onPlayError:" + i)
                }
            })
        }
    }

    private fun initMap(context: Context, config: BaiDuConfig) {
        // Consent and the API key are set before initialize, and the coordinate type after it; a
        // BaiduMapSDKException is logged, and initNavi is skipped.
        try {
            SDKInitializer.setAgreePrivacy(context, true)
            SDKInitializer.setApiKey(config.apiKey)
            //初始化sdk
            SDKInitializer.initialize(context)
            //设置坐标类型
            SDKInitializer.setCoordType(CoordType.BD09LL)
            // Navigation is initialized only after the map SDK steps above have finished without a
            // BaiduMapSDKException.
            initNavi()
        } catch (e: BaiduMapSDKException) {
            Log.e(TAG, "initMap failed: " + e.message)
        }
    }

    /**
     * These three fields are written by calculate and read by the handler when it starts guidance.
     */
    var bottomViewHeight = 0.0
    var safeViewManageTop = 0.0
    var fullNavi = false
    /**
     * Only the class of this instance is used, as the target of the guidance intent.
     */
    var naviGuideActivity: NaviGuideActivity? = NaviGuideActivity()
    /**
     * Navigation is initialized once per process: if the SDK reports it is already initialized,
     * the method returns early, so repeated initBaiduKey calls do not start a second init. The
     * listener runs asynchronously; only initSuccess leads on to initUserConfig, while a failure
     * is only logged and leaves the defaults unset.
     */
    private fun initNavi() {
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return
        }
        val bNaviInitConfig = BNaviInitConfig.Builder()
            .naviInitListener(object : IBaiduNaviManager.INaviInitListener {
                override fun initStart() {
                    Log.e(TAG, "initStart")
                    BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(false)
                }

                override fun initFailed(i: Int) {
                    Log.e(TAG, "initFailed = $i")
                }

                override fun initSuccess() {
                    Log.e(
                        TAG,
                        "initSuccess cuid = " + BaiduNaviManagerFactory.getBaiduNaviManager().getCUID()
                    )
                    // Any receiver registered for this action learns that navigation is ready.
                    sendBroadcast(Intent("com.navi.ready"))
                    initUserConfig()
                }

                override fun onAuthResult(i: Int, msg: String) {
                    // The code treats 0 as a successful key check and logs the SDK message for any
                    // other value.
                    val message = if (i == 0) {
                        "key校验成功!"
                    } else {
                        "key校验失败, $msg"
                    }
                    Log.e(TAG, message)
                }
            })
            .build()
        BaiduNaviManagerFactory.getBaiduNaviManager()
            .init(applicationContext, bNaviInitConfig)
    }

    /**
     * These defaults are applied once, after navigation initializes successfully. setNaviOption
     * later overrides voice, guide view, day/night, auto scale and the end red line. The values
     * here equal what setNaviOption sends for option 0 (for example setVoiceMode(1, 1) for
     * naviTtsType 0) and for true.
     */
    private fun initUserConfig() {

        //设置播报 静音 简洁 详细
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceMode(1, 1)

        //车头朝上
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setGuideViewMode(1, 1)

        // 设置日夜模式（日间、夜间、自动
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setDayNightMode(1, 1)


        // 设置 全程概览模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1)

        // 设置智能比例尺
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setAutoScale(true, 1)

        // 设置  道路名称
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadNameEnable(true)

        // 设置  车道线
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setLaneLineEnable(true)

        // 设置  电子狗
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setMeasurementEnable(true)

        // 设置  高速信息
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setHighwayEnable(true)

        // 设置 主辅路自适应显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true)

        // 设置底部bar是否弹出
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableBottomBarOpen(false)

        // 设置路况按钮是否显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadConditionButtonVisible(false)

        // 设置设置按钮是否显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setSettingButtonVisible(false)

        // 设置是否显示车标到终点的红线
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowCarLogoToEndRedLine(true, 1)

        // 设置是否显示路口放大图
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowRoadEnlargeView(true, 1)

        // 设置是否支持自动退出导航
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setIsAutoQuitWhenArrived(false)

        // 设置 全程概览模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1)

        // 设置顶部栏中的语音按钮可见
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceButtonVisible(false)

        // 设置顶部栏中的刷新按钮可见
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRefreshButtonVisible(false)

        // 是否启用ugc众包功能
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setUgcButtonEnable(false)

        // 设置全览模式的视图边距
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMarginSize(40, 40,100,40)
    }

    /**
     * The handler runs on the main looper, so the event-sink calls and startActivity below happen
     * on the UI thread. Of the SDK's planning messages, only codes 1000, 1002, 1003 and 8000 are
     * acted on, and each is first forwarded to Flutter as is; other codes are ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1000 -> {
                    Log.e(TAG, "算路开始")
                    sendCalcEvent(1000)
                }

                1002 -> {
                    Log.e(TAG, "算路成功")
                    sendCalcEvent(1002)
                    // For 1002, msg.obj is expected to be a Bundle; any other object would make
                    // this cast throw.
                    val bundle = msg.obj as Bundle
                    val info = bundle.getString("traffic_limit_info")
                    Log.e("OnSdkDemo", "info = $info")
                }

                1003 -> {
                    Log.e(TAG, "算路失败")
                    sendCalcEvent(1003)
                }

                8000 -> {
                    Log.e(TAG, "算路成功准备进入导航")
                    sendCalcEvent(8000)
                    // Node clicks, the single-route mode and the two image states are set before
                    // the guidance activity starts.
                    BaiduNaviManagerFactory.getCommonSettingManager().setNodeClick(true)
                    // 关闭多路线
                    BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(false)
                    BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(true,0)
                    BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(false,3)
                    // SINGLE_TOP reuses a guidance activity already at the top of the stack, which
                    // then receives these extras through onNewIntent instead of a new instance
                    // being created.
                    val intent = Intent(
                        applicationContext,
                        naviGuideActivity?.javaClass
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("bottomViewHeight", bottomViewHeight)
                    intent.putExtra("safeViewManageTop", safeViewManageTop)
                    intent.putExtra("fullNavi", fullNavi)
                    startActivity(intent)
                }
            }
        }
    }


    /**
     * The code is sent through the sink registered under Constant.CALC_EVENT_CHANNEL; if the
     * lookup or the send throws, for example because no Dart listener exists, the event is dropped
     * so the route handler keeps running.
     */
    private fun sendCalcEvent(event: Int) {
        try {
            EventSinkManager.getInstance().getEventSink(Constant.CALC_EVENT_CHANNEL).success(event)
        } catch (e: Exception) {
        }
    }

    var mForegroundService: Intent? = null
    /**
     * This code links the notification permission request in startService to its branch in
     * onRequestPermissionsResult.
     */
    private val NOTIFICATION_PERMISSION_REQUEST_CODE = 4096
    /**
     * ForegroundService.serviceIsLive prevents a second start while the service is running. From
     * Android O on, startForegroundService obliges the service to call startForeground shortly
     * after it starts.
     */
    private fun startForeground() {
        if (!ForegroundService.serviceIsLive) {
            mForegroundService = Intent(this@MainActivity, ForegroundService::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(mForegroundService)
            } else {
                startService(mForegroundService)
            }
        }
    }

    /**
     * On Android 13 and above, the service starts here only if notification permission is already
     * granted; otherwise permission is requested, and the start happens later in
     * onRequestPermissionsResult once it is granted.
     */
    private fun startService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST_CODE
                )
            } else {
                // 通知权限已经授予，继续执行后续操作
                startForeground()
            }
        } else {
            // Android 13 以下版本默认授予通知权限
            // 继续执行后续操作
            startForeground()
        }
    }

    /**
     * A new explicit intent is enough to identify the service; stopping a service that is not
     * running does nothing.
     */
    private fun stopService() {
        mForegroundService = Intent(this@MainActivity, ForegroundService::class.java)
        stopService(mForegroundService)
    }


    /**
     * All permissions are requested in one prompt under code 11, which has no branch in
     * onRequestPermissionsResult, so the outcome is not acted on here.
     */
    fun getPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
            ), 11
        )
    }

    /**
     * Location counts as on if either provider is enabled. For example, GPS off with network
     * location on gives true.
     */
    fun isOPen(context: Context): Boolean {
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        // GPS定位
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 网络定位
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * The status bar is made transparent so the Flutter content shows beneath it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Only the notification request is handled. It asked for one permission, so grantResults[0] is
     * its result. An empty array, which Android returns when the request is interrupted, is
     * treated as a denial, and the service is not started.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 通知权限已经授予，继续执行后续操作
                android.util.Log.d(TAG, "通知权限已授予")
                startForeground()
            } else {
                // 通知权限被拒绝
                android.util.Log.d(TAG, "通知权限被拒绝")
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
