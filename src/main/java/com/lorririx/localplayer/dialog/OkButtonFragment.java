/*
 * Single-button message dialog built from dialog_ok_message_layout; the only wired view is the
 * right button, and clicking it dismisses the dialog.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.smart.R;
import com.lorririx.smart.common.dialog.BaseDialogFragment;

public class OkButtonFragment extends BaseDialogFragment implements View.OnClickListener {
    public static BaseDialogFragment newInstance() {
        return new OkButtonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ok_message_layout, container);
    }

    private TextView button;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View v) {
        // findViewById returns null if the layout lacks dialog_button_right, and the following
        // setOnClickListener would then throw.
        button = (TextView) v.findViewById(R.id.dialog_button_right);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click goes straight to dismiss whichever view was
        // pressed.
        switch (v.getId()) {

        }
        dismiss();
    }
}
