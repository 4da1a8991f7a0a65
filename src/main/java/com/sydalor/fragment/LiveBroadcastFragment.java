package com.sydalor.fragment;

import com.sydalor.method.BaseFragment;

/**
 * 直播（暂未开放）
 */
public class LiveBroadcastFragment extends BaseFragment {
}
