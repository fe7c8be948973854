/*
 * Builds a loading dialog fragment whose message travels in its arguments bundle under "message",
 * so the text survives the fragment being recreated. The view is built in code rather than from a
 * layout, and create is the cancelable shortcut of createDialog.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorririx.smart.common.dialog.BaseDialogFragment;

/**
 * Builds the shared loading dialog: a spinner with a message.
 */
public class LoadingDialogFactory {

    public static BaseDialogFragment createDialog(String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        // The arguments are set before the fragment is shown, and onCreateView reads the message
        // back from them.
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static BaseDialogFragment create(String message) {
        return createDialog(message, true);
    }

    public static class LoadingDialog extends BaseDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getActivity());
            // Converts 16 dp to pixels, so at density 2.0 the padding is 32 px and at 1.5 it is 24
            // px.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            root.addView(new ProgressBar(getActivity()));
            TextView message = new TextView(getActivity());
            message.setText(getArguments().getString("message"));
            message.setPadding(padding, 0, 0, 0);
            root.addView(message);
            return root;
        }
    }
}
