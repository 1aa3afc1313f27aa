/*
 * Bottom action menu shown as a fragment laid over the activity's content view. Builder fills the
 * fields of one new ActionSheet, and show() adds it to android.R.id.content. onCreateView then
 * builds a dimmed full-screen frame holding a white vertical panel: the other titles become
 * buttons tagged 0..n-1 and the cancel title a button tagged -1. A tap on a button, or on the dim
 * area when allowed, calls dismiss, which removes the fragment and reports to the listener. Titles
 * and the outside-touch flag survive recreation through the saved Bundle, while the manager and
 * listener are recovered from the host.
 */
package com.mibemex.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 底部弹出的操作菜单：其他按钮依次编号 0,1,...，最后是取消按钮
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
	/**
	 * Set by Builder; a recreated fragment starts with this null, so onCreateView falls back to
	 * getFragmentManager().
	 */
	private FragmentManager mManager;
	private String mCancelTitle;
	private String[] mOtherTitles;
	private boolean mCancelableOnTouchOutside;
	private ActionSheetListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these three values go into the Bundle; the manager and listener are not saved and
		// are found again in onCreateView.
		outState.putString("cancel_title", mCancelTitle);
		outState.putStringArray("other_titles", mOtherTitles);
		outState.putBoolean("cancelable_outside", mCancelableOnTouchOutside);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mCancelTitle = savedInstanceState.getString("cancel_title");
			mOtherTitles = savedInstanceState.getStringArray("other_titles");
			mCancelableOnTouchOutside = savedInstanceState.getBoolean("cancelable_outside");
		}
		if (mManager == null)
			mManager = getFragmentManager();
		// After recreation the Builder's listener is gone, so the host activity is used when it
		// implements ActionSheetListener.
		if (mListener == null && getActivity() instanceof ActionSheetListener)
			mListener = (ActionSheetListener) getActivity();
		Context context = inflater.getContext();
		FrameLayout bg = new FrameLayout(context);
		bg.setBackgroundColor(0x88000000);
		// Clickable so touches on the dimmed area are consumed here and do not reach the views
		// underneath.
		bg.setClickable(true);
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCancelableOnTouchOutside)
					dismiss(true);
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Titles {"A","B"} give buttons tagged 0 and 1, then the cancel button tagged -1 at the
		// bottom.
		for (int i = 0; i < mOtherTitles.length; i++)
			panel.addView(button(context, mOtherTitles[i], i));
		panel.addView(button(context, mCancelTitle, -1));
		bg.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return bg;
	}

	private Button button(Context context, String title, int index) {
		Button b = new Button(context);
		b.setText(title);
		b.setTag(index);
		b.setOnClickListener(this);
		return b;
	}

	@Override
	public void onClick(View v) {
		// The tag set in button() is the button's index; a negative value marks the cancel button.
		int index = (Integer) v.getTag();
		// Dismissing first means the listener gets onDismiss(isCancel=false) before
		// onOtherButtonClick for the same tap.
		dismiss(index < 0);
		if (index >= 0 && mListener != null)
			mListener.onOtherButtonClick(this, index);
	}

	public void dismiss(boolean isCancel) {
		// Uses the manager from Builder or from onCreateView; commit only schedules the removal,
		// and the listener is told straight away.
		mManager.beginTransaction().remove(this).commit();
		if (mListener != null)
			mListener.onDismiss(this, isCancel);
	}

	public static class Builder {
		/**
		 * Each Builder configures a single sheet instance, and show() returns that same instance.
		 */
		private final ActionSheet mSheet = new ActionSheet();

		Builder(FragmentManager fragmentManager) {
			mSheet.mManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mSheet.mCancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mSheet.mOtherTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mSheet.mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mSheet.mListener = listener;
			return this;
		}

		public ActionSheet show() {
			// Added to the activity's root content view so the sheet covers the whole screen; the
			// view appears once the transaction runs.
			mSheet.mManager.beginTransaction().add(android.R.id.content, mSheet).commit();
			return mSheet;
		}
	}

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
