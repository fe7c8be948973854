/*
 * Confirm dialog that offers to download a player package: the right button hands a download item
 * to DownloadHelper, and any button press closes the dialog. When the device is on a mobile data
 * connection, the tip text is replaced with the player_download_tips_message string.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.smart.R;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.NetUtils;
import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.playsdk.download.DownloadHelper;

public class DownloadPlayerFragment extends BaseDialogFragment implements View.OnClickListener {
    public static BaseDialogFragment newInstance() {
        return new DownloadPlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sure_cancel_download_message_layout, container);
    }

    private TextView firstButton;
    private TextView secondButton;
    private TextView tipView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View v) {
        firstButton = (TextView) v.findViewById(R.id.dialog_button_left);
        secondButton = (TextView) v.findViewById(R.id.dialog_button_right);
        tipView = (TextView) v.findViewById(R.id.dialog_tip_message);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // Otherwise the tip keeps whatever text the layout defines.
        if (NetUtils.isMobileConnected(getActivity())) {
            tipView.setText(R.string.player_download_tips_message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_right:
                startDownload();
                break;
            default:
                break;
        }
        // Reached for both buttons, so the left one acts as cancel and the right one closes the
        // dialog after starting the download.
        dismiss();

    }

    private void startDownload() {
        // getActivity() is null once the fragment is detached; in that case nothing is queued and
        // the click only dismisses the dialog.
        if (getActivity() != null) {
            // The item is named from a string resource and tagged with this app's package name;
            // sendStartCommand then hands it over with the activity as context.
            DownloadItem item = DownloadHelper.createDownloadItem(getString(R.string.player_download_apk_name),
                    getActivity().getPackageName(),
                    "http://dl.player.example/mobile/AndroidStorm_bplayer.apk");
            DownloadHelper.sendStartCommand(getActivity(), item);
        }
    }
}
