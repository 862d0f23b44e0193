/*
 * Drives a five-wheel combination lock on an Activity's layout, where each cyclic WheelView shows
 * the strings held by a CryptexGuessTO. The constructor places the wheels at their start
 * positions, hides the second lock part and, after a 400 ms pause, spins the flagged wheels one
 * full lap. isCorrectAnswer reads the wheels' current items and checks them against the accepted
 * answers. openCryptex slides both right-hand parts aside and reports to the CryptexListener. One
 * change listener, kept in a static field, plays a click on every item change using two
 * alternating MediaPlayers.
 */
package com.example.testwheel;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class Cryptex {
	Activity activity;
	Context ctx;
	/**
	 * Wheel ids in combination order: position i matches element i of the start indexes, the flags
	 * and every answer array, so each of those arrays needs at least five entries.
	 */
	final int wheelsIds[] = new int[] { R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4, R.id.passw_5 };
	/**
	 * Static, so the first initWheel call builds it and every wheel of every Cryptex then shares
	 * it, with the context and sound setting of the instance that built it.
	 */
	private static OnWheelChangedListener changedListener;
	OnWheelScrollListener scrolledListener = null;
	CryptexListener cryptexListener;
	CryptexGuessTO cryptexGuessTO;

	public Cryptex(final Activity activity, final CryptexGuessTO cryptexGuessTO, final CryptexListener cryptexListener) {
		this.activity = activity;
		ctx = activity.getApplicationContext();
		this.cryptexListener = cryptexListener;
		this.cryptexGuessTO = cryptexGuessTO;
		scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
			}
		};
		int[] indexesOnStart = null;
		// A completed puzzle starts on its first accepted answer; otherwise the wheels start at
		// the indexes derived from the start items.
		if (cryptexGuessTO.isComplete()) {
			indexesOnStart = cryptexGuessTO.getCorrectAnswerIndexes().get(0);
		} else {
			indexesOnStart = cryptexGuessTO.getIndexesOnStart();
		}
		final boolean[] indexesBlocked = cryptexGuessTO.getIndexesBlocked();
		for (int i = 0; i < wheelsIds.length; i++) {
			initWheel(wheelsIds[i], indexesOnStart[i], indexesBlocked[i]);
		}

		// Moves nothing and only acts as a 400 ms delay before the spin in onAnimationEnd.
		TranslateAnimation firstTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
		firstTranslateAnimation.setDuration(400);
		firstTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {

			}

			public void onAnimationRepeat(Animation arg0) {

			}

			// Each flagged wheel scrolls availableChars.length items, in alternating directions,
			// so a cyclic wheel makes one full lap back to its start item. For example, 10 strings
			// means 10 items in 1000 ms.
			public void onAnimationEnd(Animation arg0) {
				if (indexesBlocked[0]) {
					mixWheel(wheelsIds[0], +cryptexGuessTO.getAvailableChars().length);
				}
				if (indexesBlocked[1]) {
					mixWheel(wheelsIds[1], -cryptexGuessTO.getAvailableChars().length);
				}
				if (indexesBlocked[2]) {
					mixWheel(wheelsIds[2], cryptexGuessTO.getAvailableChars().length);
				}
				if (indexesBlocked[3]) {
					mixWheel(wheelsIds[3], -cryptexGuessTO.getAvailableChars().length);
				}
				if (indexesBlocked[4]) {
					mixWheel(wheelsIds[4], cryptexGuessTO.getAvailableChars().length);
				}
			}
		});
		View frontPart = activity.findViewById(R.id.cryptex_right);
		frontPart.startAnimation(firstTranslateAnimation);
		View secondPart = activity.findViewById(R.id.cryptex_right_part1);
		// A zero-length identity animation with fill-after leaves the second part at its unshifted
		// position while it is hidden.
		firstTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
		firstTranslateAnimation.setFillAfter(true);
		firstTranslateAnimation.setDuration(0);
		secondPart.startAnimation(firstTranslateAnimation);
		secondPart.setVisibility(View.GONE);
	}

	public void openCryptex(boolean animated) {
		// Moves each view by 30% of its own width to the right, and fill-after keeps it there.
		final TranslateAnimation firstTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.30f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		firstTranslateAnimation.setFillAfter(true);
		if (animated) {
			// onCorrectGuess fires at once, and onFinishAnimationsAfterCorrectGuess fires when the
			// 2000 ms slide ends.
			this.cryptexListener.onCorrectGuess();
			firstTranslateAnimation.setDuration(2000);
			firstTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					cryptexListener.onFinishAnimationsAfterCorrectGuess();

				}
			});
		} else {
			// Without animation the parts jump straight to the open position, and no listener is
			// called.
			firstTranslateAnimation.setDuration(0);
		}
		View secondPart = activity.findViewById(R.id.cryptex_right_part1);
		secondPart.setVisibility(View.VISIBLE);
		View frontPart = activity.findViewById(R.id.cryptex_right);
		frontPart.startAnimation(firstTranslateAnimation);
		secondPart.startAnimation(firstTranslateAnimation);
	}

	/**
	 * Returns true as soon as one accepted answer matches all five wheels; with an empty answer
	 * list the loop never runs and true is returned.
	 */
	public boolean isCorrectAnswer() {
		boolean winFlag = true;
		for (String[] correctAns : cryptexGuessTO.getCorrectAnswers()) {
			winFlag = true;
			for (int j = 0; j < wheelsIds.length; j++) {
				boolean testWheelValue = testWheelValue(wheelsIds[j], correctAns[j]);
				if (!testWheelValue) {
					winFlag = false;
					break;
				}
			}
			if (winFlag) {
				return winFlag;
			}
		}
		return winFlag;
	}

	/**
	 * isUnblocked receives the getIndexesBlocked flag, so only wheels whose flag is true are
	 * enabled.
	 */
	private void initWheel(int wheel, int inxToSet, boolean isUnblocked) {
		WheelView view = getWheel(wheel);
		view.setViewAdapter(new SlotMachineAdapter(this.ctx));
		view.setCurrentItem(inxToSet);
		view.setEnabled(isUnblocked);
		if (changedListener == null) {
			changedListener = new OnWheelChangedListener() {
				private List<MediaPlayer> mpList = null;
				private Integer mpListCursor = 0;

				// Creates two players of the click sound on the first change, then rotates the
				// cursor over them.
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (mpList == null) {
						mpList = new ArrayList<MediaPlayer>();
						mpList.add(MediaPlayer.create(ctx, R.raw.wheel_scroll));
						mpList.add(MediaPlayer.create(ctx, R.raw.wheel_scroll));
					}
					playSound(mpList, mpListCursor);
					mpListCursor = (mpListCursor + 1) % mpList.size();
				}
			};
		}
		view.addChangingListener(changedListener);
		view.addScrollingListener(scrolledListener);
		view.setCyclic(true);
		view.setInterpolator(new LinearInterpolator());
	}

	/**
	 * The Integer cursor is passed by value, so the increment stays local and the player after the
	 * caller's cursor is used: cursor 0 with two players plays player 1. That player starts only
	 * if it is idle and the other player is idle or past half its duration.
	 */
	private void playSound(List<MediaPlayer> mpList, Integer mpListCursor) {
		if (mpList != null && PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("SOUND", true)) {
			mpListCursor++;
			mpListCursor = mpListCursor % mpList.size();
			MediaPlayer mp = mpList.get(mpListCursor);
			if (mp != null) {
				if (!mp.isPlaying()) {
					Integer nextMpInx = (mpListCursor + 1) % mpList.size();
					MediaPlayer nextMp = mpList.get(nextMpInx);
					if ((nextMp.isPlaying()) && isPositionAfterHalfSound(nextMp)) {
						mp.start();
					} else {
						if (!nextMp.isPlaying()) {
							mp.start();
						}
					}
				}
			}
		}
	}

	private boolean isPositionAfterHalfSound(MediaPlayer nextMp) {
		return nextMp.getCurrentPosition() > nextMp.getDuration() / 2;
	}

	private WheelView getWheel(int id) {
		return activity.findViewById(id);
	}

	private void mixWheel(int wheelId, int mixCount) {
		WheelView w = getWheel(wheelId);
		w.scroll(mixCount, 1000);
	}

	private boolean testWheelValue(int wheelId, String testValue) {
		WheelView w = getWheel(wheelId);
		int currentItem = w.getCurrentItem();
		return cryptexGuessTO.getAvailableChars()[currentItem].equals(testValue);
	}

	/**
	 * Every wheel shows the same availableChars array, and each entry is rendered through
	 * Html.fromHtml.
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {
		private LayoutInflater mInflater;

		public SlotMachineAdapter(Context context) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemsCount() {
			return cryptexGuessTO.getAvailableChars().length;
		}

		public View getItem(int index, View view, ViewGroup viewgroup) {
			if (view == null) {
				view = mInflater.inflate(R.layout.wheel_elem, viewgroup, false);
			}
			TextView text = view.findViewById(R.id.label);
			text.setText(Html.fromHtml(cryptexGuessTO.getAvailableChars()[index]));
			return view;
		}
	}

}
