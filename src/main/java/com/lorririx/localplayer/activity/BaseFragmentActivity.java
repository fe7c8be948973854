/*
 * Base activity that manages one lazily created loading dialog, handles the back key, and pads a
 * status-bar view under the system bar. On MainActivity, back must be pressed twice within 2000 ms
 * to quit: the first press shows a toast and records the time, the second cancels it, turns
 * private mode off and ends the process. Any other activity simply finishes with a return
 * animation.
 */
package com.lorririx.localplayer.activity;

import android.app.FragmentManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.LoadingDialogFactory;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.utils.ScreenUtil;

public class BaseFragmentActivity extends AppCompatActivity{
    
    private  BaseDialogFragment mLoadingDialog;
    protected void showLoadingDialog(){
        // The dialog is built once and reused on later shows until dismissLoadingDialog nulls the
        // field.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogFactory.createDialog(getResources().getString(R.string.waiting), false);
        }
        FragmentManager fm = getFragmentManager( );
        mLoadingDialog.setListener(null);
        mLoadingDialog.show(fm, mLoadingDialog.getClass().getName());
    }
    
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropping the reference makes the next showLoadingDialog build a fresh dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private long exitTime;
    @Override
    public void onBackPressed() {
    	if(this instanceof MainActivity){
    		// exitTime starts at 0, so the first press always toasts; a press at t then another at
    		// t+1500 exits, while one at t+2500 toasts again and restarts the window.
    		if ((System.currentTimeMillis()-exitTime) > 2000) {
                ToastUtils.showToastByResId(this,R.string.toast_exist_app);
                exitTime = System.currentTimeMillis();
            } else {
            	ToastUtils.cancelToast();
                PrefsManager.getInstance(this).setPrivateModeState(false);
                System.exit(0);
            }
    	}else{
    		this.finish();
    		overridePendingTransition(R.anim.onback_enter, R.anim.onback_out);
    	}
    	
    }
    
    protected void setImmerseLayout(View statusBar){
	    // Padding by the status bar height only happens on API 19 and above; older versions keep
	    // the view's padding as is.
	    if (Build.VERSION.SDK_INT >= 19){
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			statusBar.setPadding(0, statusBarHeight, 0, 0);
	    } 
    }
}
