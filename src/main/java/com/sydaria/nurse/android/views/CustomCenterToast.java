/*
 * Shows a short message in a TextView added straight to the WindowManager as a toast-type window.
 * The show overload that takes a duration puts a fixed-size window at the center, and showError
 * puts a wrap-content window near the bottom. The two-argument show instead builds a plain system
 * Toast. The static fields hold the one window in use: while textView is non-null, later calls
 * reuse it, cancel the pending hide and only change the text. mHide, posted after a delay or
 * through hide, removes the view and clears textView so the next call builds a new window. The
 * Handler is created when the class loads, so the class must first be used on a thread that has a
 * Looper, normally the main thread.
 */
package com.sydaria.nurse.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedor.utils.ScreenUtils;
import com.sydaria.nurse.R;

public class CustomCenterToast {
    /**
     * Shared by show and showError. Whichever call creates the window fixes its size and position,
     * and the other call only changes the text until the window is hidden.
     */
    private static TextView textView;
    private static final Handler handler = new Handler();
    private static WindowManager windowManager;
    
    /**
     * handleHide removes the view only if it is still attached. textView is cleared either way, so
     * a detached view is dropped without calling removeView.
     */
    static final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
            textView=null;
        }
    };
    
    public static void show(Context context, Object object, long duration){
        if (textView == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            float density=getDensity(context);
        	// Converts 160×40 dp to pixels. At density 2.0 the window is 320×80 px.
        	params.width=(int) (160*density);
        	params.height=(int) (40*density);
            // The window takes no focus and no touches, so taps go through to the app underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.format = PixelFormat.RGBA_8888;
            params.windowAnimations = R.style.Toast;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.gravity = Gravity.CENTER;
            
            textView = new TextView(context);
            textView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            textView.setBackgroundResource(R.drawable.custom_center_toast);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xffffffff);

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(textView, params);
        }else {
            // When the window is reused, the old hide is cancelled so the new duration counts from
            // this call.
            handler.removeCallbacks(mHide);
        }
        
        // An Integer is read as a string resource id and a String as literal text. For any other
        // type the method returns before any hide is scheduled.
        if(object instanceof Integer)
        textView.setText((Integer)object);
        else if(object instanceof String)
        textView.setText((String)object);
        else
        return;

        // A duration of 0 means no auto-hide: the window stays until hide() or a later call with a
        // nonzero duration.
        if (duration != 0) {
            handler.postDelayed(mHide, duration);
        }
    }
    
    /**
     * Leaves the shared window alone. Each call builds a new system Toast from
     * custom_toast_layout, shown at the center for LENGTH_SHORT.
     */
    public static void show(Context context, Object object){
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        TextView chapterNameTV = (TextView) view.findViewById(R.id.chapterName);
        if(object instanceof Integer)
        	chapterNameTV.setText((Integer)object);
        else if(object instanceof String)
        	chapterNameTV.setText((String)object);
        else
        	return;
        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
    
    public static void showError(Context context, String message, long duration) {
        if (textView == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.format = PixelFormat.RGBA_8888;
            params.windowAnimations = R.style.Toast;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.gravity = Gravity.BOTTOM| Gravity.CENTER;
            // Raises the window above the bottom edge by 72 times the value from
            // ScreenUtils.getScreenDensity.
            params.y=(int) (ScreenUtils.getScreenDensity(context)*72);
            
            textView = new TextView(context);
            textView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            textView.setBackgroundResource(R.drawable.bg_toast);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xffffffff);

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(textView, params);
        } else {
            handler.removeCallbacks(mHide);
        }
        // Unlike show, the text is always set and no argument type is checked.
        textView.setText(message);

        if (duration != 0) {
            handler.postDelayed(mHide, duration);
        }
    }
    
    public static void hide() {
        // The hide is posted, not run directly, so it runs on the handler's thread after any
        // messages already queued.
        handler.post(mHide);
    }
    
    private static void handleHide() {
        if (textView != null && textView.getParent() != null) {
            windowManager.removeView(textView);
            textView = null;
        }
    }
    
    /**
     * 屏幕密度
     */
    public static float getDensity(Context context) {
        // Returns the dp-to-pixel factor that show uses to size the centered window.
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.density;
    }
    
}
