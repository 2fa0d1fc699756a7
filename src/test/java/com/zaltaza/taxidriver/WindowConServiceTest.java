/*
 * Tests the floating window that WindowConService adds through the window manager. The window is
 * found among the shadow window manager's views by the id of its controller view. Touches are
 * built from screen points and shifted into window coordinates, as on a device. A subclass makes
 * addView throw, as when overlays are refused. The tests cover four behaviours: a refused window
 * is built on the next start command, a double tap sends work to Dart, a tap at status 3 opens
 * guidance, and dragging moves the window, which snaps to an edge on release. Destroying the
 * service removes the window.
 */
package com.zaltaza.taxidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextSwitcher;
import android.widget.TextView;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class WindowConServiceTest {

  /** A touch at screen point (x, y), seen in the window's coordinates as a device sees it. */
  private static void touch(View view, int action, float x, float y) {
    // The raw point stays on the screen while setLocation moves the event into the window: with
    // the window at x 240, a touch at screen x 260 arrives at 20. The two differ only once the
    // window has moved.
    WindowManager.LayoutParams window = (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    event.setLocation(x - window.x, y - window.y);
    view.dispatchTouchEvent(event);
    // The obtained event goes back to the pool after dispatch and must not be used again.
    event.recycle();
  }

  /**
   * Only views holding the driver controller view count, so any other windows the shadow manager
   * keeps are left out.
   */
  private static List<View> views(WindowManager wm) {
    return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
        .filter(v -> v.findViewById(R.id.driverControllerView) != null).collect(Collectors.toList());
  }

  /** The texts the switcher holds, shown or about to be. */
  private static List<String> texts(TextSwitcher switcher) {
    // A TextSwitcher holds two children, the one shown and the one that comes in next, so both are
    // read.
    return List.of(((TextView) switcher.getChildAt(0)).getText().toString(), ((TextView) switcher.getChildAt(1)).getText().toString());
  }

  private static void tap(View view) {
    touch(view, MotionEvent.ACTION_DOWN, 20, 20);
    // A 50 ms hold between down and up keeps the touch a short tap rather than a long press or a
    // drag.
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    touch(view, MotionEvent.ACTION_UP, 20, 20);
  }

  /** The service on a device that refuses the overlay window until the permission is given. */
  public static class RefusedOverlay extends WindowConService {
    /**
     * Cleared by the test so the next start command adds the window normally.
     */
    boolean refuse = true;

    @Override
    public Object getSystemService(String name) {
      Object service = super.getSystemService(name);
      // Only the window service is wrapped, and only while refusing; every other method on the
      // proxy is passed to the real manager.
      if (!WINDOW_SERVICE.equals(name) || !refuse) {
        return service;
      }
      return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
        if (method.getName().equals("addView")) {
          // Thrown from addView, as on a device where overlays are not permitted for that window
          // type.
          throw new WindowManager.BadTokenException("permission denied for window type");
        }
        return method.invoke(service, args);
      });
    }
  }

  @Test
  public void aRefusedWindowIsBuiltAgainOnTheNextStart() {
    ServiceController<RefusedOverlay> controller = Robolectric.buildService(RefusedOverlay.class,
        new Intent().putExtra("status", 0)).create().startCommand(0, 1);
    WindowManager wm = (WindowManager) controller.get().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    // The first start is refused and leaves no window, yet the service survives; the second start,
    // with refusal off, adds exactly one.
    assertTrue(views(wm).isEmpty());
    controller.get().refuse = false;
    controller.withIntent(new Intent().putExtra("status", 1)).startCommand(0, 2);
    assertEquals(1, views(wm).size());
  }

  @Test
  public void theFloatingWindowShowsTheStatusAndAnswersTapsAndDrags() {
    DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    ServiceController<WindowConService> controller = Robolectric.buildService(WindowConService.class,
        new Intent().putExtra("status", 0)).create().startCommand(0, 1);
    WindowConService service = controller.get();
    WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
    List<View> shown = views(wm);
    assertEquals(1, shown.size());
    View window = shown.get(0);
    DriverControllerView control = window.findViewById(R.id.driverControllerView);
    TextSwitcher texts = window.findViewById(R.id.textSwitcher);
    // Three idle seconds let the switcher change text, so the status-0 text shows up among its two
    // children.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertTrue(texts(texts).contains("双击听单"));
    // Two taps 100 ms apart count as a double tap; once it settles, the last call on the main
    // channel is work with argument 1.
    tap(control);
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    tap(control);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    List<Object> sent = dart.received(MainActivityTest.CHANNEL);
    MethodCall work = (MethodCall) sent.get(sent.size() - 1);
    assertEquals("work", work.method);
    assertEquals(1, work.arguments);

    // A new start command with status 3 reuses the one window and switches the control to that
    // status, where a single tap opens NaviGuideActivity.
    controller.withIntent(new Intent().putExtra("status", 3)).startCommand(0, 2);
    assertEquals(1, views(wm).size());
    assertEquals(3, control.getCurrentStatus());
    tap(control);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    Intent opened = shadowOf(service).getNextStartedActivity();
    assertNotNull(opened);
    assertEquals("com.zaltaza.taxidriver.navi.NaviGuideActivity", opened.getComponent().getClassName());

    // The window is the 64dp control, and follows the finger; released right of the middle, it
    // settles at the right edge.
    int size = Math.round(64 * service.getResources().getDisplayMetrics().density);
    // The window's size is the 64 dp control rounded to pixels: 64 px at density 1, 128 at density
    // 2.
    int screenWidth = service.getResources().getDisplayMetrics().widthPixels;
    assertEquals(List.of(size, size), List.of(window.getWidth(), window.getHeight()));
    touch(control, MotionEvent.ACTION_DOWN, 20, 20);
    touch(control, MotionEvent.ACTION_MOVE, 140, 30);
    touch(control, MotionEvent.ACTION_MOVE, 260, 40);
    // Starting from x 0, the finger's 240 px of raw travel from 20 to 260 puts the window at x
    // 240; the vertical travel is not checked.
    assertEquals(240, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
    touch(control, MotionEvent.ACTION_UP, 260, 40);
    assertEquals(screenWidth - size, ((WindowManager.LayoutParams) window.getLayoutParams()).x);

    // Destroying the service removes the window from the window manager.
    controller.destroy();
    assertTrue(views(wm).isEmpty());
  }
}
