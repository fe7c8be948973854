/*
 * Shows a two-button choice about when a download should start. The dialog's texts depend on the
 * integer "type" extra. The layout and view ids are looked up by name at runtime. Clicks go to
 * FirstButtonListener and SecondButtonListener, each given this activity.
 */
package com.lorririx.smart.playsdk.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.util.ResourceHelper;

public class DialogActivity extends Activity {

    int dialogType = 1;
    int listMode = 0;
    private TextView titleView;
    private Button firstButton;
    private Button secondButton;
    DownloadItem downloadItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(this, "bf_layout_download_dialog"));

        titleView = (TextView) findViewById(ResourceHelper.getViewId(this, "tv_title"));
        firstButton = (Button) findViewById(ResourceHelper.getViewId(this, "btn_first"));
        secondButton = (Button) findViewById(ResourceHelper.getViewId(this, "btn_second"));

        // A missing extra falls back to 1, the no-network texts. Any value other than 1 or 2 keeps
        // the layout's own texts.
        dialogType = getIntent().getIntExtra("type", 1);
        listMode = getIntent().getIntExtra("isList", 0);
        /**没有网络*/
        if (dialogType == 1) {
            titleView.setText("您当前未联网，请选择");
            firstButton.setText("连接3G或Wifi后自动下载");
            secondButton.setText("仅在连接Wifi后自动下载");
        } else
            /**网络为3g*/
            if (dialogType == 2) {
                titleView.setText("您当前使用3G网络，请选择");
                firstButton.setText("立即下载");
                secondButton.setText("下次连接Wifi后自动下载");
            }
        // This is null when the launching intent carries no "item" extra.
        downloadItem = (DownloadItem) getIntent().getSerializableExtra("item");

        firstButton.setOnClickListener(new FirstButtonListener(this));
        secondButton.setOnClickListener(new SecondButtonListener(this));

    }

}
