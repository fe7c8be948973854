package com.lorririx.smart.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorririx.smart.common.R;

/**
 * Shows short toasts either with the platform layout centred or with the pubblico_toast layout at
 * the bottom. Only showCustomToast stores its toast in the static field, so cancelToast can
 * dismiss only the latest custom toast.
 */
public class ToastUtils {
    private static Toast toast = null;

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // This local variable hides the static field, so cancelToast cannot reach this toast.
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToastByResId(Context context, int resId) {
        if (context != null) {
            String message = context.getResources().getString(resId);
            showCustomToast(context, message);
        }
    }

    public static void showCustomToast(Context context, CharSequence message) {
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.pubblico_toast, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_audio_or_subtitle_toast);

            //设置toast宽度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The text view is widened to the full default display width so the toast spans the
            // screen.
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);

            textView.setText(message);
            // A previous custom toast is overwritten without being cancelled and expires on its
            // own.
            toast = new Toast(context);
            toast.setView(v);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
            // Clearing the field makes a repeated cancelToast call do nothing.
            toast = null;
        }
    }
}
