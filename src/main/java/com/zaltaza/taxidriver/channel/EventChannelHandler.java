/*
 * Pairs a channel name with the stream handler EventChannelFactory registers under it.
 */
package com.zaltaza.taxidriver.channel;

import io.flutter.plugin.common.EventChannel;

public interface EventChannelHandler {
    String getEventChannelName();
    EventChannel.StreamHandler getStreamHandler();
}
