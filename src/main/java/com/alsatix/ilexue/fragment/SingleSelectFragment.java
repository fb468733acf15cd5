/*
 * Shows the single-choice exercise screen by inflating fragment_single_select, and keeps the last
 * list position clicked. The position goes into the saved-state bundle and is read back in
 * onCreate, so it survives the fragment being recreated.
 */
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
	 * Stays 0 until a click happens or saved state restores it.
	 */
	private int currentPosition = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The bundle is null on first creation; getInt falls back to 0 when the key is absent.
		if (savedInstanceState != null)
			this.currentPosition = savedInstanceState.getInt("currentPosition", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		return inflater.inflate(R.layout.fragment_single_select,
				container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.currentPosition = position;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onCreate, or the restore falls back to 0.
		outState.putInt("currentPosition", this.currentPosition);
		super.onSaveInstanceState(outState);
	}
}
