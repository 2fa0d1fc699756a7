/*
 * Connects the yaw event channel to EventSinkManager. Listening from Dart stores the sink under
 * Constant.YAW_EVENT_CHANNEL for native code to push yaw events, and cancelling removes it again,
 * leaving no sink for that name.
 */
package com.zaltaza.taxidriver.channel;

import com.zaltaza.taxidriver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnYawEventHandler implements EventChannelHandler {
    @Override
    public String getEventChannelName() {
        return Constant.YAW_EVENT_CHANNEL;
    }

    @Override
    public EventChannel.StreamHandler getStreamHandler() {
        return new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // A repeated listen replaces the stored sink rather than adding a second one.
                EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
            }

            @Override
            public void onCancel(Object arguments) {
                // Only this channel's entry is removed; other channels keep their sinks.
                EventSinkManager.getInstance().removeEventSink(getEventChannelName());
            }
        };
    }
}
