/*
 * Base dialog with a title, a message, a title image and a left button, all built from layout,
 * drawable and id resources looked up by name. The constructor builds the window, sizes it to the
 * shorter screen side and wires the clicks. Subclasses supply onLeftButtonClick and
 * onTitleImageClick, which onClick reaches by comparing view ids.
 */
package com.lorririx.smart.playsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorririx.smart.dl.util.ResourceHelper;

public abstract class BaseMessageDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private TextView titleText;
    private TextView messageTitle;
    private ImageView titleImage;
    private LinearLayout leftButtonLayout;
    private TextView leftButtonText;

    public BaseMessageDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The context must be an Activity because its WindowManager supplies the screen size.
        // requestWindowFeature has to come before setContentView, as Android requires for window
        // features.
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(context, "bf_custom_dialog"));
        // 获取屏幕分辨率
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        Window window = getWindow();

        // 获取对话框当前的参值
        WindowManager.LayoutParams parames = window.getAttributes();

        // 设置dialog高宽
        parames.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Using the shorter side lets the dialog fit in either orientation: a 1080x1920 display
        // gives a width of 1080.
        parames.width = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
        window.setAttributes(parames);

        window.setBackgroundDrawableResource(ResourceHelper.getDrawableId(context, "bf_round_border"));
        this.context = context;
        titleText = (TextView) findViewById(ResourceHelper.getViewId(context, "dialog_title"));
        titleImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "dialog_title_image"));
        messageTitle = (TextView) findViewById(ResourceHelper.getViewId(context, "dialog_message_title"));
        leftButtonLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "dialog_left_btn_linearlayout"));
        leftButtonText = (TextView) findViewById(ResourceHelper.getViewId(context, "dialog_left_btn_textview"));

        leftButtonLayout.setOnClickListener(this);
        titleImage.setOnClickListener(this);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTitleText(int messageId) {
        titleText.setText(messageId);
    }

    public void setMessageText(int messageId) {
        messageTitle.setText(messageId);
    }

    public void setTitleImageVisible(boolean b) {
        titleImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Ids are looked up by name on every click, matching the names used to find the views in
        // initView.
        if (vId == ResourceHelper.getViewId(context, "dialog_left_btn_linearlayout")) {
            onLeftButtonClick();
        } else if (vId == ResourceHelper.getViewId(context, "dialog_title_image")) {
            onTitleImageClick();
        }
    }

    public abstract void onLeftButtonClick();

    public abstract void onTitleImageClick();

}
