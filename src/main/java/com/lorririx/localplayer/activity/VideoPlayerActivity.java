/*
 * Hosts a fullscreen video player fragment chosen from the "item" extra of the launching intent.
 * initFragment puts a web player in the container for a WebItem, or a local or associated player
 * for a FileListItem. It also tells that player whether the codec library is ready, using a flag
 * in PlayerSettings. The activity then forwards back and menu keys, orientation changes and
 * activity results to the fragment it holds. onNewIntent reruns the same setup, and onDestroy
 * releases the container's drawables.
 */
package com.lorririx.localplayer.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorririx.localplayer.LocalPlayerApplication;
import com.lorririx.localplayer.R;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.playsdk.base.SdkMarker;
import com.lorririx.smart.playsdk.player.AssocVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.BaseVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.LocalVideoPlayerFragment;
import com.lorririx.smart.playsdk.player.LocalVideoPlayerFragment2;
import com.lorririx.smart.playsdk.player.VideoPlayerFragment;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;

/**
 * 视频播放Activity
 *
 *
 */
public class VideoPlayerActivity extends BaseActivity implements SdkMarker {
	/**
	 * Local player used for a FileListItem. Each branch of initFragment nulls the other field, so
	 * after a web or file item only one of the two is set.
	 */
	private VideoPlayerFragment playerFragment;
	private BaseVideoPlayerFragment webFragment;
	/**
	 * The item last read from the extras. onConfigurationChanged uses its type to decide how to
	 * cast the current fragment.
	 */
	private Object playItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//全屏并保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The window flags are added before super.onCreate and setContentView, so they are in
		// place before the content is laid out.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_player);
		// On recreation the fragment manager restores the fragment already in the container, so it
		// is not added a second time.
		if(savedInstanceState==null){
            initFragment(getIntent());
        }
	}

    private void initFragment(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras, no fragment is added.
        if (bundle != null) {
            // The "item" extra decides which player is used: a WebItem gets the web player,
            // a FileListItem goes through getPlayerFragment, and any other item adds no fragment.
            playItem = bundle.getSerializable("item");
            if(playItem instanceof WebItem){
                playerFragment = null;
                webFragment = new LocalVideoPlayerFragment2();
                // Called before setArguments, the same order getPlayerFragment uses.
                webFragment.switchPlayerIfNeeded(this);
                webFragment.setArguments(bundle);
                // The player learns whether the compressed library is ready.
                webFragment.setCodecLibReady(isCompressSoSuccess());
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, webFragment);
                // replace removes whatever fragment the container held. commit schedules the
                // transaction rather than running it at once.
                transaction.commit();
            }else if (playItem instanceof FileListItem) {
                webFragment = null;
                playerFragment = getPlayerFragment(playItem);
                playerFragment.setArguments(bundle);
                // The player waits for the compressed library while it is not ready.
                playerFragment.setCodecLibReady(isCompressSoSuccess());
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, playerFragment);
                transaction.commit();
            }
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the fragment already in the container.
        initFragment(intent);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View root= findViewById(R.id.fragment_container);
        // Runs after super.onDestroy, on the container view.
        unbindDrawables(root);
        playerFragment=null;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only the local player receives results; nothing is forwarded to the web player.
        if(playerFragment != null){
            playerFragment.onActivityResult(requestCode, resultCode, data);
        }
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fragment is taken from the container rather than from the fields. The cast follows
        // the item type: a web item gets adjustLayoutForOrientation, and every other item gets
        // applyOrientation.
        if(playItem instanceof  WebItem){
            BaseVideoPlayerFragment playerFragment = (BaseVideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (playerFragment != null) {
                playerFragment.adjustLayoutForOrientation(newConfig);
            }
        } else {
            VideoPlayerFragment playerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (playerFragment != null) {
                playerFragment.applyOrientation(newConfig);
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The switch reads the event's key code, while the menu check below uses the keyCode
		// argument.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as handled when a fragment field is set, so the fragments decide
			// whether to leave fullscreen or finish.
			if(playerFragment == null && webFragment == null){
				return super.onKeyDown(keyCode, event);
			}
			if(playerFragment != null){
			    playerFragment.exitFullscreenOrFinish();
			}
            if(webFragment !=null){
                webFragment.handleBack();
            }
			result = true;
			break;
		default:
			// Menu is consumed only while the local player's controls are locked. In every other
			// case false is returned without calling super.
			if(keyCode == KeyEvent.KEYCODE_MENU && playerFragment != null){
			    // A locked player consumes the menu key so that it does nothing else.
			    result = playerFragment.isLocked();
			}
		    break;
		}
		
		return result;
	}

    /**
     * Associated items get AssocVideoPlayerFragment and all others get LocalVideoPlayerFragment.
     * initFragment calls this only for a FileListItem.
     */
    private VideoPlayerFragment getPlayerFragment(Object playItem) {
        VideoPlayerFragment player = null;
        if(playItem instanceof FileListItem){
            FileListItem localItem = (FileListItem)playItem;
            if(localItem.isAssociate()){ //判断是否为片源关联
                player = new AssocVideoPlayerFragment();
            }else{
                player = new LocalVideoPlayerFragment();
            }
        }
        player.switchPlayerIfNeeded(this);
        return player;
    }

    public boolean startPlay() {
        return false;
    }

    public void saveInfoToDB(WebItem info) {

    }

    private boolean isCompressSoSuccess(){
        // The key comes from the application instance, and readiness is the boolean stored under
        // that key in PlayerSettings.
        String compressKey = LocalPlayerApplication.getInstance().getCompressKey();
        return PlayerSettings.getInstance(getApplicationContext()).getBoolean2(compressKey);
    }

}
