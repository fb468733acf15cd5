package com.alsatix.ilexue.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alsatix.ilexue.mobile.R;

/**
 * 听力
 */
public final class ListenFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * 0-based index of the last clicked item. It survives recreation through the saved-state
	 * bundle.
	 */
	private int currentPosition = 0;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		// The bundle is null on first creation; a missing key also yields 0.
		if (paramBundle != null)
			this.currentPosition = paramBundle.getInt("currentPosition", 0);
		super.onCreate(paramBundle);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// The parent supplies layout params only. attachToRoot is false because the fragment
		// manager adds the returned view itself.
		View localView = paramLayoutInflater.inflate(R.layout.fragment_listen,
				paramViewGroup, false);

		return localView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.currentPosition = paramInt;
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle) {
		// Same key as read in onCreate.
		paramBundle.putInt("currentPosition", this.currentPosition);
		super.onSaveInstanceState(paramBundle);
	}
}
