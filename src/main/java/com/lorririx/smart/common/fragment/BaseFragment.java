package com.lorririx.smart.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the player fragments (VideoPlayerFragment, BaseVideoPlayerFragment), added with the
 * support fragment manager.
 */
public class BaseFragment extends Fragment {
}
