/*
 * Bridges the route-calculation event channel to EventSinkManager. While Dart listens, the sink is
 * stored under Constant.CALC_EVENT_CHANNEL so native code can push route results through it. It is
 * dropped on cancel.
 */
package com.zaltaza.taxidriver.channel;

import com.zaltaza.taxidriver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnCalcRouteHandler implements EventChannelHandler {

    @Override
    public String getEventChannelName() {
        return Constant.CALC_EVENT_CHANNEL;
    }

    @Override
    public EventChannel.StreamHandler getStreamHandler() {
        return new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Keyed by the channel name, so a later listen on this channel overwrites the
                // earlier sink.
                EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
            }

            @Override
            public void onCancel(Object arguments) {
                // After this, lookups for this name yield null until Dart listens again.
                EventSinkManager.getInstance().removeEventSink(getEventChannelName());
            }
        };
    }
}
