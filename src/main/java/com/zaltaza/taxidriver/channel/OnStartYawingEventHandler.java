/*
 * Makes the start-of-yaw event channel reachable from native code. The stream handler keeps the
 * sink in EventSinkManager, keyed by Constant.ON_START_YAWING_CHANNEL, for as long as Dart
 * listens, and removes it when Dart cancels the stream.
 */
package com.zaltaza.taxidriver.channel;

import com.zaltaza.taxidriver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnStartYawingEventHandler implements EventChannelHandler {
    @Override
    public String getEventChannelName() {
        return Constant.ON_START_YAWING_CHANNEL;
    }

    @Override
    public EventChannel.StreamHandler getStreamHandler() {
        return new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The name from getEventChannelName is the only link between this sink and the
                // code that sends events.
                EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
            }

            @Override
            public void onCancel(Object arguments) {
                // Senders must check for null after this, because the lookup no longer finds a
                // sink.
                EventSinkManager.getInstance().removeEventSink(getEventChannelName());
            }
        };
    }
}
