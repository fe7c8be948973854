/*
 * Base for the dialog fragments: applies a title-less theme and sizes the window on start and on
 * configuration change. It also offers helpers to add itself without state checks, to block
 * cancelling by an outside touch and to focus an input field when shown. Subclasses use the shared
 * listener field to report results.
 */
package com.lorririx.smart.common.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.lorririx.smart.common.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected DialogMsgListener listener;

    @TargetApi(11)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogNoFullTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @TargetApi(11)
    @Override
    public void onStart() {
        super.onStart();
        updateDialogWidth();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogWidth();
    }

    private void updateDialogWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int size = Math.min(dm.heightPixels, dm.widthPixels);
        // Width is eight ninths of the shorter screen side, so 1080x1920 gives 1080*8/9 = 960
        // pixels, while height keeps the window's current value. getDialog() must already exist.
        getDialog().getWindow().setLayout(size * 8 / 9, getDialog().getWindow().getAttributes().height);
    }

    @TargetApi(11)
    protected void disableCancelOnTouchOutside() {
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void showDialog(FragmentManager fmgr, String tag) {
        FragmentTransaction ft = fmgr.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through after the host has saved its state, but
        // such a transaction can be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    public void setListener(DialogMsgListener l) {
        listener = l;
    }

    protected void requestFocusOnShow(EditText t) {
        t.setFocusable(true);
        // Must be called once the dialog exists, since it reads getDialog().
        getDialog().setOnShowListener(new InputFocusListener(this, t));
    }

}
