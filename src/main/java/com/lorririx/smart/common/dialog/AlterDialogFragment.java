/*
 * Shows a message with a checkbox and an OK button, then records the user's choice in
 * AlterPreferences. newInstance packs the message and the AppPrefKey ordinal into the fragment
 * arguments. initViews runs from onViewCreated, reads those arguments back and fills the text. A
 * click on OK stores a boolean under that key and dismisses the dialog. If a listener was set
 * through setListener, it is then notified with button 0.
 */
package com.lorririx.smart.common.dialog;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorririx.smart.common.R;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;

@TargetApi(11)
public class AlterDialogFragment extends BaseDialogFragment implements OnClickListener {

    private static final String TAG = AlterDialogFragment.class.getSimpleName();

    private TextView contentText;
    private TextView okButton;
    private CheckBox rememberCheckBox;
    private String message;
    private AppPrefKey alterType;

    public static BaseDialogFragment newInstance(String msg, AppPrefKey alterType) {
        Bundle noticeBundle = new Bundle();
        noticeBundle.putString("value_msg", msg);
        // The key travels as its ordinal so that initViews can rebuild it with
        // AppPrefKey.values(); reordering AppPrefKey constants changes which key an existing
        // dialog maps to.
        noticeBundle.putInt("value_no_alter_id", alterType.ordinal());
        AlterDialogFragment noticeFragment = new AlterDialogFragment();
        noticeFragment.setArguments(noticeBundle);
        return noticeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alter, container);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initViews(root);
    }

    private void initViews(View root) {
        contentText = (TextView) root.findViewById(R.id.text_content);
        rememberCheckBox = (CheckBox) root.findViewById(R.id.cb_remember);
        okButton = (TextView) root.findViewById(R.id.tv_btn_ok);

        Bundle bundle = getArguments();
        message = bundle.getString("value_msg");
        int alterId = bundle.getInt("value_no_alter_id");
        // If the argument is missing, getInt yields 0 and the first AppPrefKey constant is used.
        alterType = AppPrefKey.values()[alterId];

        contentText.setText(message);

        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_ok) {
            // Stores the inverse of the checkbox: ticked writes false and unticked writes true.
            AlterPreferences.getInstance(getActivity()).putBoolean(alterType, !rememberCheckBox.isChecked());
            dismiss();
            if (listener != null) {
                listener.onDialogMsg(0, null, 0);
            }
        }

    }
}
