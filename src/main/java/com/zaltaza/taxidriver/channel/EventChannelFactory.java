/*
 * Registers one Flutter event channel per handler on the given engine, so Dart code can listen for
 * native events under each handler's channel name. The handlers decide what happens when a
 * listener attaches or detaches.
 */
package com.zaltaza.taxidriver.channel;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.util.List;

public class EventChannelFactory {

    /**
     * Must have a running Dart executor when createEventChannels runs, because its binary
     * messenger carries every channel.
     */
    private FlutterEngine flutterEngine;

    public EventChannelFactory(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    /**
     * The EventChannel objects are not kept; the messenger holds each stream handler. A second
     * handler with an already used name replaces the first.
     */
    public void createEventChannels(List<EventChannelHandler> eventChannelHandlerList) {
        for (EventChannelHandler eventChannelHandler : eventChannelHandlerList) {
            EventChannel eventChannel = new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), eventChannelHandler.getEventChannelName());
            eventChannel.setStreamHandler(eventChannelHandler.getStreamHandler());
        }

    }
}
