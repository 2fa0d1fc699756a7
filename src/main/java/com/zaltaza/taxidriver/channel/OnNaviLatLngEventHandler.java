/*
 * Exposes the navigation-position event channel. Its stream handler publishes the Flutter sink in
 * EventSinkManager while a Dart listener is attached, under
 * Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG, and withdraws it when the listener cancels.
 */
package com.zaltaza.taxidriver.channel;

import com.zaltaza.taxidriver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnNaviLatLngEventHandler implements EventChannelHandler {
    @Override
    public String getEventChannelName() {
        return Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG;
    }

    @Override
    public EventChannel.StreamHandler getStreamHandler() {
        // Each call builds a new handler, but all of them share the one map entry for this name.
        return new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
            }

            @Override
            public void onCancel(Object arguments) {
                // Removing by name also drops a sink stored by another handler instance for this
                // channel.
                EventSinkManager.getInstance().removeEventSink(getEventChannelName());
            }
        };
    }
}
