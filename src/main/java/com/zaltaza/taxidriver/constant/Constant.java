/*
 * Collects the shared string keys: names of page-opening and other methods, and names of method
 * and event channels. A platform channel name only reaches Dart code registered under the
 * identical string, so these values must be copied exactly, not rebuilt from parts. The five
 * event-channel names near the end are returned by the handlers in the channel package and also
 * serve as the keys EventSinkManager stores sinks under. Some fields are final and others are
 * plain static fields, so the latter hold whatever value was last assigned.
 */
package com.zaltaza.taxidriver.constant;

/**
 * All members are static, so callers read them through the class name.
 */
public class Constant {
    /**
     * 开启支付页面
     */
    public static final String OPEN_SETTLEMENT_PAGE_METHOD = "openSettlementPage";
    /**
     * 开启支付页面的 channel name
     */
    public static String CHANNEL_SETTLEMENT_PAGE = "com.xiaoka.flutter/page_settlement";

    /**
     * 开启导航底部 flutter 页面
     */
    public static String CHANNEL_NAVI_BOTTOM_PAGE = "com.xiaoka.flutter/page_navi_bottom";
    /**
     * 接驾距离和时长更新的事件监听的 event channel name
     */
    public static String REMAININFO_UPDATE_EVENT_CHANNEL = "com.xiaoka.flutter/page_navi_bottom_event_channel";

    /**
     * 开启信息页
     */
    public static final String OPEN_MESSAGE_PAGE_METHOD = "openMessagePage";
    /**
     * 信息页的 channel name
     */
    public static String CHANNEL_MESSAGE_PAGE = "com.xiaoka.flutter/message_page";

    /**
     * 开启输入手机号页
     */
    public static final String OPEN_INPUT_PHONE_PAGE_METHOD = "openInputPhonePage";
    /**
     * 输入手机号页的 channel name
     */
    public static String CHANNEL_INPUT_PHONE_PAGE = "com.xiaoka.flutter/input_phone";

    /**
     * 开启安全中心页
     */
    public static final String OPEN_SAFE_CENTER_PAGE_METHOD = "openSafeCenterPage";
    /**
     * 安全中心页的 channel name
     */
    public static String CHANNEL_SAFE_CENTER_PAGE = "com.xiaoka.flutter/safe_center_page";

    /**
     * 开启更多页
     */
    public static final String OPEN_MORE_PAGE_METHOD = "openMorePage";
    /**
     * 更多页的 channel name
     */
    public static String CHANNEL_MORE_PAGE = "com.xiaoka.flutter/more";

    /**
     * 返回 app 的事件名称
     */
    public static final String BACK_TO_APP = "backToApp";

    /**
     * 将要开启确认支付页
     */
    public static final String OPEN_CONFIRM_BILL_PAGE_METHOD = "openConfirmBillPage";
    /**
     * 确认支付页的 channel name
     */
    public static String CHANNEL_CONFIRM_BILL_PAGE = "com.xiaoka.flutter/confirm_bill_page";

    /**
     * 将要开启聊天室
     */
    public static final String OPEN_CHAT_PAGE_METHOD = "openChatPage";
    /**
     * 聊天室的 channel name
     */
    public static String CHANNEL_PAGE_CHAT_PAGE = "com.xiaoka.flutter/page_chat";

    /**
     * Written in snake case, unlike the camel-case method names above, so the exact spelling must
     * be kept.
     */
    public static String SEND_FLUTTER_HOME_REFRESH = "send_flutter_home_refresh";


    /**
     * Camel-case method name like the page-opening ones, but it has no doc comment naming its
     * channel.
     */
    public static final String SEND_NOTIFICATION_METHOD = "sendNotification";

    /**
     * Its value repeats the constant's own upper-case name, the same pattern the event-channel
     * names below follow.
     */
    public static final String GET_ROUTE_INFO_LISTS = "GET_ROUTE_INFO_LISTS";


    /**
     * Its value starts with a capital letter, unlike the lower-camel method names above.
     */
    public static final String DESTROY_NAVI = "DestroyNavi";

    /**
     * Same capitalised style as DESTROY_NAVI.
     */
    public static final String PRE_VIEW_MODE = "PreViewMode";

    public static final String ADD_NIA_NODES_METHOD = "addNiaNodes";

    /**
     * Final like the other method names, so its value is fixed at compile time.
     */
    public static final String RESET_END_NODE_IN_NAVI_METHOD = "resetEndNodeInNavi";

    /**
     * 设置页面高度
     */
    public static final String SET_LAYOUT_HEIGHT = "setLayoutHeight";


    /**
     * 获取路线信息事件 CHANNEL
     */
    public static String CALC_EVENT_CHANNEL="CALC_EVENT_CHANNEL";

    /**
     * 获取偏航事件 CHANNEL
     */
    public static String YAW_EVENT_CHANNEL="YAW_EVENT_CHANNEL";

    /**
     * 开始偏航事件 CHANNEL
     */
    public static String ON_START_YAWING_CHANNEL="ON_START_YAWING_CHANNEL";


    /**
     * 导航经纬度回调 CHANNEL
     */
    public static String EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG = "EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG";

}
