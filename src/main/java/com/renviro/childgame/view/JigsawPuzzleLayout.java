/*
 * Builds a swap puzzle once measuring gives the view a width: onMeasure scales the picture and
 * calls startLevel, which cuts it into square bitmaps, adds one ImageView per grid cell and
 * shuffles which piece each shows. Each view's tag holds the index of the piece it shows, and
 * isSolved compares that tag with the view's position. onClick swaps tags and bitmaps between two
 * views, and mTick counts the clock down once a second. The listener must be set before a level
 * can be won, and before the first measure when time is enabled.
 */
package com.renviro.childgame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renviro.childgame.R;

/**
 * Square puzzle: the picture, scaled to the layout's width, is cut into a grid of pieces that the
 * player swaps back into place, level 1 with 3x3 and each next level one more per side.
 */
public class JigsawPuzzleLayout extends RelativeLayout implements View.OnClickListener {

	public interface GameListener {
		void timeChanged(int currentTime);

		void nextLevel(int nextLevel);

		void gameOver();
	}

	private GameListener mListener;
	private Bitmap mBitmap;
	private Bitmap[] mPieces;
	private ImageView mSelected;
	private int mLevel = 1;
	private int mTime;
	private boolean isTimeEnabled, isGameSuccess;

	/**
	 * Reposts itself every second until the count reaches zero, then reports gameOver once and
	 * stops posting.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mTime--;
			mListener.timeChanged(mTime);
			if (mTime == 0) {
				mListener.gameOver();
			} else {
				postDelayed(this, 1000);
			}
		}
	};

	public JigsawPuzzleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The layout is as high as it is wide; the picture is cut once that width is known.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only the first measure with a real width decodes the picture and starts level 1; later
		// measures keep the puzzle as it is.
		if (mBitmap == null && width > 0) {
			mBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_picture), width, width, true);
			startLevel();
		}
		// Passing the width spec as the height spec makes the layout square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	/**
	 * Lays out the level's pieces, shuffled so that it never starts solved, and starts the clock
	 * from full.
	 */
	private void startLevel() {
		// Drops any pending tick so that an earlier level's clock cannot run beside the new one.
		removeCallbacks(mTick);
		removeAllViews();
		int column = mLevel + 2;
		// Integer division can leave a strip uncovered: a width of 1000 with 3 columns gives
		// 333-pixel pieces covering 999 pixels.
		int size = mBitmap.getWidth() / column;
		mPieces = new Bitmap[column * column];
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < mPieces.length; i++) {
			// Piece i sits in row i / column and column i % column; with 3 columns, piece 5 sits
			// at left 2 * size and top 1 * size.
			int left = i % column * size;
			int top = i / column * size;
			mPieces[i] = Bitmap.createBitmap(mBitmap, left, top, size, size);
			order.add(i);
			ImageView piece = new ImageView(getContext());
			piece.setOnClickListener(this);
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = left;
			params.topMargin = top;
			addView(piece, params);
		}
		// Reshuffles whenever the shuffle happens to leave every view showing its own piece.
		do {
			Collections.shuffle(order);
			for (int i = 0; i < order.size(); i++) {
				showPiece((ImageView) getChildAt(i), order.get(i));
			}
		} while (isSolved());
		mSelected = null;
		isGameSuccess = false;
		// Ten seconds per piece: 9 pieces give 90 seconds at level 1, 16 give 160 at level 2.
		mTime = column * column * 10;
		if (isTimeEnabled) {
			mListener.timeChanged(mTime);
			postDelayed(mTick, 1000);
		}
	}

	private void showPiece(ImageView view, int piece) {
		view.setTag(piece);
		view.setImageBitmap(mPieces[piece]);
	}

	private boolean isSolved() {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child's tag has been set by showPiece before any check, so the unboxing never
			// meets null.
			if ((Integer) getChildAt(i).getTag() != i) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first tap selects a piece, a tap on another swaps the two, a second tap on the selected
	 * one lets it go. A won or lost level takes no more taps.
	 */
	@Override
	public void onClick(View v) {
		// mTime only reaches zero through mTick, so with the clock off this check never blocks
		// taps.
		if (isGameSuccess || mTime == 0) {
			return;
		}
		ImageView piece = (ImageView) v;
		if (mSelected == null) {
			mSelected = piece;
			mSelected.setColorFilter(Color.argb(120, 255, 255, 255));
			return;
		}
		// A second tap on the selected piece skips the swap and only clears the highlight.
		if (mSelected != piece) {
			int selectedPiece = (Integer) mSelected.getTag();
			showPiece(mSelected, (Integer) piece.getTag());
			showPiece(piece, selectedPiece);
		}
		mSelected.clearColorFilter();
		mSelected = null;
		if (isSolved()) {
			isGameSuccess = true;
			removeCallbacks(mTick);
			// Reports the next level's number only; the level itself advances when nextLevel() is
			// called.
			mListener.nextLevel(mLevel + 1);
		}
	}

	public void setOnGameListener(GameListener listener) {
		mListener = listener;
	}

	public void setTimeEnabled(boolean timeEnabled) {
		isTimeEnabled = timeEnabled;
	}

	public void restart() {
		startLevel();
	}

	public void nextLevel() {
		mLevel++;
		startLevel();
	}

	public int getLevel() {
		return mLevel;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public boolean isGameSuccess() {
		return isGameSuccess;
	}
}
