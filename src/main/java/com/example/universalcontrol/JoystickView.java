package com.example.universalcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round base with a stick that follows the finger and springs back to the centre on release.
 * The angle is in whole degrees, clockwise from pointing right (right 0, down 90, left 180, up 270);
 * the strength is the stick's distance from the centre as a percent of the base's radius.
 */
public class JoystickView extends View {

    public interface OnMoveListener {
        void onMove(int angle, int strength);
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMoveListener onMoveListener;
    // Stick offset from the centre, in pixels.
    private float stickX, stickY;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(context.getColor(R.color.joystick_base_color));
        borderPaint.setColor(context.getColor(R.color.joystick_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        stickPaint.setColor(context.getColor(R.color.joystick_stick_color));
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    private float stickRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    private float baseRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - stickRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, baseRadius(), basePaint);
        canvas.drawCircle(cx, cy, baseRadius(), borderPaint);
        canvas.drawCircle(cx + stickX, cy + stickY, stickRadius(), stickPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = baseRadius();
        if (radius <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stickX = 0;
            stickY = 0;
        } else {
            stickX = event.getX() - getWidth() / 2f;
            stickY = event.getY() - getHeight() / 2f;
            float distance = (float) Math.hypot(stickX, stickY);
            // The stick stays inside the base.
            if (distance > radius) {
                stickX *= radius / distance;
                stickY *= radius / distance;
            }
        }
        invalidate();
        if (onMoveListener != null) {
            int angle = ((int) Math.round(Math.toDegrees(Math.atan2(stickY, stickX))) + 360) % 360;
            int strength = (int) Math.round(100 * Math.hypot(stickX, stickY) / radius);
            onMoveListener.onMove(angle, strength);
        }
        return true;
    }
}
