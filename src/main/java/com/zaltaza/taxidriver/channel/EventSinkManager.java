/*
 * Process-wide store that maps event-channel names to the sinks Flutter hands over when Dart
 * starts listening. The stream handlers add and remove entries, and native code looks a sink up by
 * the same name to push events to Dart.
 */
package com.zaltaza.taxidriver.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class EventSinkManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final EventSinkManager instance = new EventSinkManager();
    private final Map<String, EventChannel.EventSink> eventSinkMap;

    private EventSinkManager() {
        eventSinkMap = new HashMap<>();
    }

    public static EventSinkManager getInstance() {
        return instance;
    }

    /**
     * A second sink under the same name replaces the earlier one.
     */
    public void addEventSink(String eventChannelName, EventChannel.EventSink eventSink) {
        eventSinkMap.put(eventChannelName, eventSink);
    }

    /**
     * Returns null when no Dart listener is attached or after removeEventSink.
     */
    public EventChannel.EventSink getEventSink(String eventChannelName) {
        return eventSinkMap.get(eventChannelName);
    }

    public void removeEventSink(String eventChannelName) {
        eventSinkMap.remove(eventChannelName);
    }
}
