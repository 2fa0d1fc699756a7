/*
 * Draws the control and turns touches into callbacks. onTouchEvent hands every event to a
 * GestureDetector, which classifies taps and sets the shared dragging flag, and then tracks raw
 * screen coordinates itself to report drag deltas and the final snap position. The dragging flag
 * is cleared on each new touch and on release. Every callback is skipped while no DriverEvent is
 * set, and onDraw colours the disc from the current status.
 */
package com.zaltaza.taxidriver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The floating control: a disc in the colour of the driver's status. It tells a single tap from a
 * double tap, reports screen drag deltas while it moves, and on release settles against the nearer
 * screen edge.
 */
public class DriverControllerView extends View {

    /**
     * updatePosition receives movement deltas in screen pixels, while updateLayout receives the
     * absolute top-left position the control should settle at.
     */
    public interface DriverEvent {
        void doubleClick();

        void singleClick();

        void stopListen();

        void updatePosition(float x, float y);

        void updateLayout(float x, float y);
    }

    /** Status 0 resting, 1 taking orders, 2 on a trip, 3 navigating. */
    private static final int[] STATUS_COLORS = {0xFF616161, 0xFF2E7D32, 0xFF1565C0, 0xFFE65100};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private DriverEvent driverEvent;
    private int currentStatus;
    private boolean dragging;
    private float lastRawX;
    private float lastRawY;

    public DriverControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch starts as a possible tap until onScroll marks it as a drag.
                dragging = false;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (driverEvent != null) {
                    driverEvent.singleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (driverEvent != null) {
                    driverEvent.doubleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires only once the finger passes the touch slop, so small jitter stays
                // a tap.
                dragging = true;
                return true;
            }
        });
    }

    public void setDriverEventCallback(DriverEvent driverEvent) {
        this.driverEvent = driverEvent;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector has to see the event first because it sets dragging on this same MOVE,
        // which is why the first drag delta is measured from the DOWN position.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Screen deltas: the window moves under the finger, so its own coordinates shift with it.
        if (action == MotionEvent.ACTION_MOVE && dragging && driverEvent != null) {
            driverEvent.updatePosition(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
        }
        // For example, a DOWN at raw (100,200) followed by a drag MOVE to (130,210) reports
        // updatePosition(30,10) and leaves the last position at (130,210).
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE && dragging) {
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        if (action == MotionEvent.ACTION_UP && dragging && driverEvent != null) {
            dragging = false;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Raw X minus view-local X gives the view's left edge on the screen.
            float left = event.getRawX() - event.getX();
            // For example, with a screen 1080 wide and a view 120 wide, a left edge of 400 puts
            // the centre at 460, below 540, so x is 0; a left edge of 600 puts the centre at 660,
            // so x is 960.
            float x = left + getWidth() / 2f < screenWidth / 2f ? 0 : screenWidth - getWidth();
            // The vertical position is kept as the view's current top in screen coordinates; only
            // x snaps to an edge.
            driverEvent.updateLayout(x, event.getRawY() - event.getY());
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (driverEvent != null) {
            // Detaching the view tells the callback to stop, even if no drag or tap happened.
            driverEvent.stopListen();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The status is clamped into the table, so -1 draws the first colour and 7 draws the last.
        paint.setColor(STATUS_COLORS[Math.max(0, Math.min(currentStatus, STATUS_COLORS.length - 1))]);
        // The radius is half the shorter side, so the disc fits a view that is not square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
