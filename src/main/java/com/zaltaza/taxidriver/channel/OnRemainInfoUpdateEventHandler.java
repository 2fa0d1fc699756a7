/*
 * Wires the remaining-info update channel to EventSinkManager. onListen stores the sink under
 * Constant.REMAININFO_UPDATE_EVENT_CHANNEL so native code can send updates to Dart, and onCancel
 * clears that entry so nothing is sent to a cancelled stream.
 */
package com.zaltaza.taxidriver.channel;

import com.zaltaza.taxidriver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnRemainInfoUpdateEventHandler implements EventChannelHandler {
    @Override
    public String getEventChannelName() {
        return Constant.REMAININFO_UPDATE_EVENT_CHANNEL;
    }

    @Override
    public EventChannel.StreamHandler getStreamHandler() {
        return new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Overwrites any sink left under this name by an earlier listen.
                EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
            }

            @Override
            public void onCancel(Object arguments) {
                // getEventSink returns null for this name afterwards.
                EventSinkManager.getInstance().removeEventSink(getEventChannelName());
            }
        };
    }
}
