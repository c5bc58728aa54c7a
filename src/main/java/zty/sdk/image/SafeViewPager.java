/*
 * Both touch entry points call the ViewPager version inside the same try pattern. The result
 * starts false and is replaced only when the super call returns normally. After a caught exception
 * the event counts as not consumed and dispatch carries on.
 */
package zty.sdk.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 一个子 View 有多指操作时Crash的问题<br>
 * 捕获触摸事件处理中抛出的 IllegalArgumentException 并视为未处理。
 */
public final class SafeViewPager extends ViewPager {

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (final IllegalArgumentException ex) {
            // 打印堆栈, 否则这个错误将被忽略,难以发觉
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (final IllegalArgumentException ex) {
            // 打印堆栈, 否则这个错误将被忽略,难以发觉
            ex.printStackTrace();
        }
        return result;
    }

    public SafeViewPager(final Context context) {
        super(context);
    }

    public SafeViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
