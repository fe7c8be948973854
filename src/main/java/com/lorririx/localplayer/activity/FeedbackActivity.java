/*
 * Hosts FeedbackFragment in a container under a custom toolbar. The toolbar has a back icon that
 * closes the screen and a right-hand text that opens the FeedbackFragment2 dialog.
 */
package com.lorririx.localplayer.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.feedback.FeedbackFragment;
import com.lorririx.localplayer.feedback.FeedbackFragment2;
import com.lorririx.smart.common.dialog.BaseDialogFragment;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private BaseDialogFragment dialog;
    private FeedbackFragment feedbackFrag; // 意见反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initActionBar();

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. In that case feedbackFrag stays null.
        if (savedInstanceState == null) {
            feedbackFrag = new FeedbackFragment();
            getFragmentManager().beginTransaction().add(R.id.ll_feedback_container, feedbackFrag).commit();
        }
    }

    private void initActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setImmerseLayout(toolbar);

        // The custom view replaces the toolbar's default title content; DISPLAY_SHOW_CUSTOM below
        // makes only that view show.
        View customActionView = getLayoutInflater().inflate(R.layout.af_action_bar_custom_view, null);

        ImageView ivTitleLeft = (ImageView) customActionView.findViewById(R.id.ivLeft);
        ivTitleLeft.setOnClickListener(this);

        // Despite its variable name, this right-hand view opens the FeedbackFragment2 dialog (see
        // onClick).
        TextView tvDeleteAll = (TextView) customActionView.findViewById(R.id.tvRight);
        tvDeleteAll.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(customActionView);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the options menu be displayed.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivLeft:
                finish();
                break;

            case R.id.tvRight:
                showContactInformationDialog();
                break;
        }
    }

    private void showContactInformationDialog() {
        dialog = FeedbackFragment2.newInstance();
        showDialog(FeedbackFragment2.class);
    }

    /**
     * Dismisses a visible instance before showing it again, using the class name as the fragment
     * tag. Unlike the list activity, it sets no result listener.
     */
    private void showDialog(Class clazz) {
        if (dialog != null) {
            FragmentManager m = getFragmentManager();
            if (dialog.isVisible()) {
                dialog.dismiss();
            }

            dialog.show(m, clazz.getName());
        }
    }


}
