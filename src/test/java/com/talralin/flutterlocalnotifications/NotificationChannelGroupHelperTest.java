/*
 * Checks that NotificationChannelGroupHelper.setDescription stores the given text on the channel
 * group, so the group's own getDescription returns exactly that text afterwards.
 */
package com.talralin.flutterlocalnotifications;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannelGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelGroupHelperTest {
  @Test
  public void setsTheGroupDescription() {
    NotificationChannelGroup group = new NotificationChannelGroup("orders", "Orders");
    NotificationChannelGroupHelper.setDescription(group, "New ride requests");
    assertEquals("New ride requests", group.getDescription());
  }
}
