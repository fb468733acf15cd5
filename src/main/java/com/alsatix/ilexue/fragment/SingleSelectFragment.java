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
 * 单项选择
 */
public final class SingleSelectFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * 0-based index of the last clicked item. It survives recreation through the saved-state
	 * bundle and defaults to 0.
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
		// The bundle is null on first creation, and a missing key also gives 0.
		if (paramBundle != null)
			this.currentPosition = paramBundle.getInt("currentPosition", 0);
		super.onCreate(paramBundle);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.fragment_single_select,
				paramViewGroup, false);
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
		// This key must match the one read in onCreate, or the position falls back to 0.
		paramBundle.putInt("currentPosition", this.currentPosition);
		super.onSaveInstanceState(paramBundle);
	}
}
