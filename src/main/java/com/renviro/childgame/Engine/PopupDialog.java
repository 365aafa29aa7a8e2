/*
 * Shows the end-of-level popup over the puzzle. With status true it offers only the next button;
 * with false it offers only the back button, on the game-over background. Either button acts on
 * the shared JigsawPuzzleLayout, restarting or advancing it, and then dismisses the dialog. A
 * lights image spins without end while the dialog is up, and its animator is kept in a field so
 * that onStop can cancel it.
 */
package com.renviro.childgame.Engine;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renviro.childgame.R;
import com.renviro.childgame.view.JigsawPuzzleLayout;

public class PopupDialog extends Dialog implements android.view.View.OnClickListener {

	Activity activity;
	Dialog dialog;
	public ImageView next,back;
	RelativeLayout layout;
	private JigsawPuzzleLayout mGameLayout;
	private TextView mLevel;
	ImageView   mStartButtonLights;
    PopupShowDialogsPic pop;
boolean status;
	private ObjectAnimator rotationAnimator;
	/**
	 * status must be chosen here, because onCreate reads it once to decide which button stays
	 * visible.
	 */
	public PopupDialog(Activity activity,JigsawPuzzleLayout mGameLayout, TextView mLevel ,boolean status) {

		super(activity);
		this.activity = activity;
		this.mGameLayout=mGameLayout;
		this.mLevel=mLevel;
		this.status=status;
	}


	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
			// The no-title feature has to be requested before setContentView, since requesting a
			// window feature after content has been added throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popup_dialog_view);
			mStartButtonLights=findViewById(R.id.start_game_button_lights_popup);
			
			layout=findViewById(R.id.pop);

			pop=new PopupShowDialogsPic(activity);
		
			back = findViewById(R.id.button_back);
			next = findViewById(R.id.button_next);	
			// status true: level completed, false: game over
			if(status)
				back.setVisibility(View.GONE);
			else{
			   next.setVisibility(View.GONE);
			   layout.setBackgroundResource(R.drawable.over_popup);
			}
		    startLightsAnimation();
			back.setOnClickListener(this);
			next.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			
			mGameLayout.restart();
			dismiss();
			break;
		case R.id.button_next:
			mGameLayout.nextLevel();
            // The level text is read after nextLevel, so it shows the level just entered rather
            // than the one that was finished.
            mLevel.setText(""+mGameLayout.getLevel());
			dismiss();
			break;
		default:
			break;
		}
		
	}
	private void startLightsAnimation(){
		// One turn from 0 to 360 degrees every 6000 ms, repeating without end. The hardware layer
		// lets each frame rotate a cached texture instead of redrawing the image.
		rotationAnimator = ObjectAnimator.ofFloat(mStartButtonLights, "rotation", 0f, 360f);
		rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		rotationAnimator.setDuration(6000);
		rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		mStartButtonLights.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		rotationAnimator.start();
	}

	/**
	 * Called when the dialog is dismissed. No caller shows a dismissed dialog again, so the
	 * endless rotation stops here for good.
	 */
	@Override
	protected void onStop() {
		rotationAnimator.cancel();
		super.onStop();
	}
	
	
}
