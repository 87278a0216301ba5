/*
 * Shows a splash layout and starts a SplashWaiter, which finishes this activity and opens the
 * target activity once isReady returns true. The no-argument constructor targets P_L__Act, and
 * subclasses can pass another class or override isReady.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.quarezo.bap.main.P_L__Act;

public class SplashActivity extends Activity{
    private Thread splashThread;
    private final Class<?> targetActivity;

    protected Class<?> getTargetActivity() {
        return targetActivity;
    }

    private static final long[] encodedStrings={
    };
    public SplashActivity(){
        this(P_L__Act.class);
    }

    public SplashActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(LayoutIds.splash);
        splashThread=new SplashWaiter(this);
        splashThread.start();
    }
    /**
     * The base version is ready at once, so the waiter moves on without delay.
     */
    protected boolean isReady() {
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // notifyAll requires holding splashThread's monitor, and every touch event is consumed by
        // returning true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (splashThread) {
                splashThread.notifyAll();
            }
        }
        return true;
    }

    public static transient Object sentinel;
    static int initCount;
}
