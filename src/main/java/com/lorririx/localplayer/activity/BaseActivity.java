/*
 * Gives subclass screens title bar helpers that look up views by id and skip any view the layout
 * lacks, plus a finish that plays the onback animations. unbindDrawables walks a view tree
 * depth-first, detaching each drawable before the tree is dropped.
 */
package com.lorririx.localplayer.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.localplayer.R;

/**
 * Base of the app's screens: a title bar with a back button and a title, and clean-up of the
 * drawables of a view tree.
 */
public class BaseActivity extends BaseFragmentActivity {

    protected void initBackButton() {
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    protected void setTitleBar(int titleResId) {
        TextView title = (TextView) findViewById(R.id.title_name);
        if (title != null) {
            title.setText(titleResId);
        }
    }

    /**
     * overridePendingTransition must come right after finish() so that the onback_enter and
     * onback_out pair replaces the default exit animation.
     */
    protected void finishActivity() {
        finish();
        overridePendingTransition(R.anim.onback_enter, R.anim.onback_out);
    }

    protected void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            // With its callback cleared, the background drawable no longer refers back to the
            // view.
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            // AdapterView throws on removeAllViews, so adapter-backed groups keep their children
            // and are only stripped of drawables.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
