/*
 * Keeps a floating controller window above other apps while the service runs, and turns gestures
 * on it into app actions. onStartCommand reads a status from the intent and calls
 * mInitWindowManager, which builds the overlay once and afterwards only passes the new status to
 * the existing DriverControllerView. The view's callbacks move the window, open an activity on a
 * single click, or send a work value through MainActivity's method channel on a double click. A
 * repeating animator swaps two labels in a TextSwitcher every three seconds. mRemoveWindowManager,
 * also run from onDestroy, stops that animator and takes the window down.
 */
package com.zaltaza.taxidriver;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zaltaza.taxidriver.navi.NaviGuideActivity;

public class WindowConService extends Service {

    private static final String TAG = "WindowAccessibilityService";

    /**
     * Created once and not cleared on removal, so a rebuilt window reappears at its last dragged
     * position.
     */
    WindowManager.LayoutParams layoutParam;
    private View view;
    private WindowManager windowManager;
    private DriverControllerView driverControllerView;
    /**
     * Holds the two labels for the current status. It is read on each animator repeat, so labels
     * set by onStartCommand show up on the next tick even when the window already exists.
     */
    private String[] desc;
    private TextSwitcher textSwitcher;
    /**
     * Wraps back to 0 after the last label and is not reset when the window is rebuilt.
     */
    private int currentIndex = 0;
    private ValueAnimator valueAnimator;
    private int status;

    /**
     * Builds the overlay only when no controller view exists; otherwise it just forwards status. A
     * status outside 0 to 3 keeps the previous labels, and if none were ever set the animator is
     * cancelled and the switcher stays empty.
     */
    public void mInitWindowManager(int status) {
        if (driverControllerView != null) {
            driverControllerView.setCurrentStatus(status);
            return;
        }
        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        if (layoutParam == null) {
            layoutParam = new WindowManager.LayoutParams();
            // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY; older versions
            // use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParam.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParam.windowAnimations = android.R.style.Animation_Activity;
            // Not focusable, so key input stays with the app underneath, and not touch modal, so
            // touches outside the window reach the windows behind it.
            layoutParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParam.format = PixelFormat.TRANSLUCENT;
            layoutParam.gravity = Gravity.LEFT;
        }
        // 加载布局
        view = LayoutInflater.from(this).inflate(R.layout.window_driver_controller, null);

        driverControllerView = view.findViewById(R.id.driverControllerView);
        driverControllerView.setDriverEventCallback(new DriverControllerView.DriverEvent() {
            @Override
            public void doubleClick() {
                if (driverControllerView == null) {
                    return;
                }
                try {
                    // Status 0 sends work 1 and status 1 sends work 0, toggling between the two;
                    // status 2 sends 2 and status 3 sends nothing. Errors from the channel call
                    // are ignored.
                    if (driverControllerView.getCurrentStatus() == 0) {
                        MainActivity.getMethodChannel().invokeMethod("work", 1);
                    } else if (driverControllerView.getCurrentStatus() == 1) {
                        MainActivity.getMethodChannel().invokeMethod("work", 0);
                    } else if (driverControllerView.getCurrentStatus() == 2) {
                        MainActivity.getMethodChannel().invokeMethod("work", 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void singleClick() {
                try {
                    if (driverControllerView == null) {
                        return;
                    }
                    Intent notificationIntent = new Intent();
                    if (driverControllerView.getCurrentStatus() == 3) {
                        notificationIntent.setClass(getApplicationContext(), NaviGuideActivity.class);
                    } else {
                        notificationIntent.setClass(getApplicationContext(), MainActivity.class);
                    }
                    // Needed because the activity is started from the service context, which has
                    // no task of its own.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(notificationIntent);
                } catch (Exception e) {
                }
            }

            @Override
            public void stopListen() {

            }

            @Override
            public void updatePosition(float x, float y) {
                // Moves by a drag delta; the sum with the int field is cast back to int, so
                // fractional movement is dropped on each call.
                layoutParam.x += x;
                layoutParam.y += y;
                windowManager.updateViewLayout(view, layoutParam);
            }

            @Override
            public void updateLayout(float x, float y) {
                // Sets only the horizontal position, as an absolute value; y keeps its current
                // offset.
                layoutParam.x = (int) x;
                windowManager.updateViewLayout(view, layoutParam);
            }
        });
        driverControllerView.setCurrentStatus(status);
        try {
            // If adding the view fails, for example without the overlay permission, the error is
            // logged and the controller dropped, so the next start command builds the window again.
            windowManager.addView(view, layoutParam);
        } catch (Exception e) {
            Log.e(TAG, "addView failed", e);
            driverControllerView = null;
            return;
        }

        textSwitcher = view.findViewById(R.id.textSwitcher);
        textSwitcher.setFactory(() -> {
            TextView textView = new TextView(view.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setTextColor(Color.parseColor("#F2F2F2"));
            return textView;
        });

        // Repeats the label choice of onStartCommand, so a bound client calling this method
        // directly also gets labels.
        if (status == 0) {
            desc = new String[]{"点击回首页", "双击听单"};
        } else if (status == 1) {
            desc = new String[]{"点击回首页", "双击休息"};
        } else if (status == 2 || status == 3) {
            desc = new String[]{"点击返回", "进行中"};
        }
        if (desc != null) {
            textSwitcher.setText(desc[currentIndex]);
            textSwitcher.setInAnimation(view.getContext(), R.anim.in_animation);
            textSwitcher.setOutAnimation(view.getContext(), R.anim.out_animation);
            // The animated value itself is unused; the animator acts as a three-second timer whose
            // repeats advance the label. With two labels, the index goes 0, 1, 0, and so on.
            valueAnimator = ValueAnimator.ofFloat(0, 10);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (desc == null) {
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                        }
                        return;
                    }
                    currentIndex++;
                    if (currentIndex > desc.length - 1) {
                        currentIndex = 0;
                    }
                    textSwitcher.setText(desc[currentIndex % desc.length]);
                }
            });
            valueAnimator.setDuration(3 * 1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.start();
        } else {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
    }

    /**
     * Can run when no window was added. A failing removeView, including one on a null
     * windowManager, is ignored, and the controller is cleared in finally so the next
     * mInitWindowManager builds a new window.
     */
    public void mRemoveWindowManager() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator = null;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
        } finally {
            driverControllerView = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new WindowConService.WindowBinder();
    }


    /**
     * Lets a bound client get the service instance and call mInitWindowManager or
     * mRemoveWindowManager directly.
     */
    public class WindowBinder extends Binder {
        public WindowConService getService() {
            return WindowConService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRemoveWindowManager();
    }

    /**
     * With START_STICKY the system may restart the service with a null intent; no window is built
     * then until an intent arrives. A missing status extra counts as 0.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            status = intent.getIntExtra("status", 0);
            if (status == 0) {
                desc = new String[]{"点击回首页", "双击听单"};
            } else if (status == 1) {
                desc = new String[]{"点击回首页", "双击休息"};
            } else if (status == 2 || status == 3) {
                desc = new String[]{"点击返回", "进行中"};
            }
            mInitWindowManager(status);
        }
        return START_STICKY;
    }
}
