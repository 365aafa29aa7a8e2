/*
 * Builds the easy puzzle screen: a banner ad, time and level labels, and a JigsawPuzzleLayout that
 * scales in with timing enabled. The layout reports back through a GameListener: time changes
 * update the label, and a finished level or game over closes any picture preview and opens a
 * PopupDialog that advances or restarts the same layout. The show button previews the layout's
 * current bitmap, and the back key replaces this activity with a fresh MainActivity.
 */
package com.renviro.childgame.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.renviro.childgame.Engine.GameState;
import com.renviro.childgame.Engine.PopupDialog;
import com.renviro.childgame.Engine.PopupShowDialogsPic;
import com.renviro.childgame.MainActivity;
import com.renviro.childgame.R;
import com.renviro.childgame.view.JigsawPuzzleLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EasyGameFragment extends Fragment {
	private JigsawPuzzleLayout mGameLayout;
	private TextView mTime;
	private TextView mLevel;
	private Button show,mBtnNext;
	PopupShowDialogsPic pop;
	AdView adView;
	Button btn;
	GameState state;
	View view;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.easygame_fragment, container, false);
		// The root must hold focus to receive key events, so that the back-key listener below can
		// fire.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		 adView=view.findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		
		view.setOnKeyListener(new View.OnKeyListener() {

		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Acting only on ACTION_DOWN keeps the matching ACTION_UP from finishing and
		        // restarting a second time.
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {
		            if (keyCode == KeyEvent.KEYCODE_BACK) {
		                getActivity().finish();
		                Intent a = new Intent(getActivity(), MainActivity.class);
						startActivity(a);
		                return true;
		            }
		        }
		        return false;
		    }
		});

		mTime = view.findViewById(R.id.time_bar_text);
		mLevel = view.findViewById(R.id.id_level);
		mBtnNext = view.findViewById(R.id.id_btn_next);
		show=view.findViewById(R.id.id_btn_show);
		mGameLayout = view.findViewById(R.id.id_gameView);
		animateShow(mGameLayout);
		mGameLayout.setTimeEnabled(true);
		state = new GameState();
		
		show.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Bitmap mBitmap=mGameLayout.getmBitmap();
				// The dialog is kept in pop so that the game callbacks below can close it when a
				// level ends.
				pop=new PopupShowDialogsPic(getActivity(), mBitmap);
				pop.show();
				
			}
		});
		mGameLayout.setOnGameListener(new JigsawPuzzleLayout.GameListener() {

			@Override
			public void timeChanged(int currentTime) {
				mTime.setText(currentTime + "");
			}

			@Override
			public void nextLevel(int nextLevel) {
				
				 if(pop !=null && pop.isShowing()) {
				        pop.dismiss();
				    }
			   // This local pop shadows the field, so the field only ever points at the picture
			   // dialog. true shows the next-level variant.
			   PopupDialog pop=new PopupDialog(getActivity(), mGameLayout, mLevel,true);
			   pop.show();
			}

			@Override
			public void gameOver() {
				
				// The game-over callback checks for an attached activity, because the dialog needs
				// one as its context.
				if (getActivity() != null) {
					if( pop !=null && pop.isShowing()) {
					        pop.dismiss();
					    }
					 PopupDialog pop=new PopupDialog(getActivity(), mGameLayout, mLevel,false);
					   pop.show();
				}
			}
		});

		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One button serves as both next and retry: a solved puzzle advances and updates
				// the level label, and any other state restarts the current level.
				if (mGameLayout.isGameSuccess()) {
					mGameLayout.nextLevel();
					mLevel.setText(mGameLayout.getLevel() + "");
				} else {
					mGameLayout.restart();
				}
			}
		});

		return view;
	}
	/**
	 * Grows the board from half size to full on both axes in 300 ms, slowing toward the end.
	 */
	private void animateShow(JigsawPuzzleLayout view){
		ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
		ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
		
		// Create an AnimatorSet to play the animations together
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.playTogether(animatorScaleX, animatorScaleY);
		animatorSet.setInterpolator(new DecelerateInterpolator(2));
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		animatorSet.start();
	}

}
