/*
 * Static pass-through that sets a notification channel group's description, a platform call
 * available from Android API 28.
 */
package com.talralin.flutterlocalnotifications;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupHelper {
  public static void setDescription(NotificationChannelGroup channelGroup, String description) {
    channelGroup.setDescription(description);
  }
}
