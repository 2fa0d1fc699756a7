/*
 * Resolves the package's launch intent and builds whatever activity class it names. It checks that
 * the application object is MyApplication and the launched activity is MainActivity. It also
 * checks that the activity's navigation channel answers a call right after setup.
 */
package com.zaltaza.taxidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would: the manifest's launcher activity, set going. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void theLauncherStartsMainActivityWithItsChannel() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    assertTrue(context instanceof MyApplication);
    // The class comes from the intent's component, not from a direct reference, so the test fails
    // if the manifest's launcher entry points anywhere else.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity started = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    assertTrue(started instanceof MainActivity);
    // inspectionGPS serves only as a probe: a success kind proves a handler is registered on the
    // channel as soon as setup returns.
    Reply reply = new Reply();
    ((MainActivity) started).getFlutterEngine().getDartExecutor()
        .invokeFromDart(MainActivityTest.CHANNEL, "inspectionGPS", null, reply);
    assertEquals("success", reply.kind);
  }
}
