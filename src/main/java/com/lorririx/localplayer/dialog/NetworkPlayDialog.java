/*
 * Asks the user to confirm playing a URL over the network, then either starts the player or
 * reports an error. The URL arrives in the arguments Bundle under "key_player_url". It is read
 * once in onCreate and used only when the OK button is pressed.
 */
package com.lorririx.localplayer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorririx.localplayer.R;
import com.lorririx.smart.common.prefs.app.AlterPreferences;
import com.lorririx.smart.common.prefs.app.AppPrefKey;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.localplayer.util.VideoPlayerUtil;
import com.lorririx.smart.playsdk.popup2.DialogUtils;

/**
 * 在线播放dialog
 */
public class NetworkPlayDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelButton;
    private TextView playButton;
    /**
     * Null when no arguments were given or the key is absent; onClick then shows the play error
     * dialog instead of starting playback.
     */
    private String playUrl;

    public static BaseDialogFragment newInstance(Bundle args) {
        NetworkPlayDialog dialog = new NetworkPlayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playUrl = getArguments().getString("key_player_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.allow_play_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        playButton = (TextView) view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                if (playUrl != null) {
                    // The consent flag is written to AlterPreferences before the player is started
                    // by URL.
                    AlterPreferences.getInstance(getActivity()).put(AppPrefKey.IS_ALLOW_3G_PLAY, true);
                    VideoPlayerUtil.startPlayerByUrl(getActivity(), playUrl);
                } else {
                    DialogUtils.showPlayErrorDialog(getActivity(), false, true, 10000);
                }
                break;
            case R.id.cancel_button:
                break;
        }
        // Runs after the switch, so every click, including cancel and the error path, closes this
        // dialog.
        dismiss();
    }

}
