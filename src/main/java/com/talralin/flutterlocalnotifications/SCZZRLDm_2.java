package com.talralin.flutterlocalnotifications;

import android.app.NotificationChannelGroup;

/**
 * Static helper that sets a description on the given channel group.
 */
public final class SCZZRLDm_2 {
  public static void SCZZRLDm(NotificationChannelGroup channelGroup, String description) {
    channelGroup.setDescription(description);
  }
}
