/*
 * Click handler that closes the activity and replaces its exit transition with the right-push
 * animation pair.
 */
package com.lorririx.localplayer.httpserver.activity;

import android.view.View;

import com.lorririx.localplayer.httpserver.R;

class FinishClickListener implements View.OnClickListener {
	FinishClickListener(WifiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish() so the override applies to this activity's exit transition.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	final WifiMainActivity activity;
	
}
