/*
 * Runs the title screen: a banner ad, a spinning lights image behind the start button and a
 * bouncing tooltip play until the start button is tapped. That tap animates the title, button,
 * lights and tooltip away and fades in the menu container, into which onCreate placed a
 * MenuFragment. The fragment calls back through MenuListener, and on true easyListener slides the
 * menu out and asks ScreenController to open the easy screen. Both endless animators are kept in
 * fields so that onDestroy can stop them.
 */
package com.renviro.childgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renviro.childgame.Engine.ScreenController;
import com.renviro.childgame.Listener.MenuListener;
import com.renviro.childgame.fragments.MenuFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements MenuListener {

	ImageView mStartButtonLights;
	ImageView startButton;
	ImageView titleTahta;
	RelativeLayout rLayout,rEasyLayout;
    AdView adView;
	private ImageView mTooltip;
	private ObjectAnimator rotationAnimator;
	private AnimatorSet tooltipAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	    AdRequest adRequest = new AdRequest.Builder().build();
        adView = findViewById( R.id.adView1 );
        adView.loadAd( adRequest );

		// Views must be looked up before animationRunnuer runs, because its animators target the
		// lights and tooltip views found here.
		onInitilize();

		animationRunnuer();
	}

	public View.OnClickListener startMenu = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

           // The hide animations and the menu fade start together, and neither waits for the
           // other.
           visibilyOff();
            startMenuAnim(rLayout);
		}
	};

	private void onInitilize() {

		mStartButtonLights = findViewById(R.id.start_game_button_lights);
		titleTahta = findViewById(R.id.title_pic);
		startButton = findViewById(R.id.start_game_button);
		rLayout = findViewById(R.id.relative_menu);
        rEasyLayout=findViewById(R.id.easyGameRelative);
		mTooltip =findViewById(R.id.tooltip);

		startButton.setOnClickListener(startMenu);

		// The transaction adds this instance, not the one newInstance returns. It still reaches
		// the listener because that reference is held in a static field.
		MenuFragment fragmentMenu = new MenuFragment();
		// Registers this activity as the shared static listener of MenuFragment
		MenuFragment.newInstance(this);
		 
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_menu, fragmentMenu, "Menu");
	    transaction.commit();

	}

	private void animationRunnuer() {

		startLightsAnimation();
		startTootipAnimation();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The settings item is reported as handled but triggers nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void startLightsAnimation() {
		rotationAnimator = ObjectAnimator.ofFloat(
				mStartButtonLights, "rotation", 0f, 360f);
		rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		rotationAnimator.setDuration(6000);
		rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		mStartButtonLights.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		rotationAnimator.start();
	}
	/**
	 * Fades the given layout in over 2000 ms. Setting it visible right after the animation starts
	 * lets it be shown while the fade runs.
	 */
	private void startMenuAnim(RelativeLayout view ){
		
	 Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	 fadeIn.setDuration(2000);
	 view.startAnimation(fadeIn);
	 view.setVisibility(View.VISIBLE);
	 
	}
	
	private void offMenuAnim(){
		// Single-value ofFloat animates from the current translation to 1500 px, pushing the menu
		// off to the right in 300 ms with an accelerating start.
		ObjectAnimator xtr=ObjectAnimator.ofFloat(rLayout, "translationX", 1500);
		xtr.setInterpolator(new AccelerateInterpolator(2f));
		xtr.setDuration(300);
		xtr.start();
	}
	

	/**
	 * All five animators play at once: the title moves up 600 px and the start button moves down
	 * 600 px over 300 ms, the lights scale to zero at the default duration, and the tooltip fades
	 * out in 100 ms. Each animates from its current value, and nothing here brings these views
	 * back.
	 */
	private void visibilyOff() {
		ObjectAnimator txt = ObjectAnimator.ofFloat(titleTahta,
				"translationY", -600);
		txt.setInterpolator(new AccelerateInterpolator(2f));
		txt.setDuration(300);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mStartButtonLights,
				"scaleX", 0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mStartButtonLights,
				"scaleY", 0f);
		ObjectAnimator startButtonDown = ObjectAnimator.ofFloat(startButton,
				"translationY", 600);
		startButtonDown.setInterpolator(new AccelerateInterpolator(2f));
		startButtonDown.setDuration(300);
		
		
		
		ObjectAnimator hidden=ObjectAnimator.ofFloat(mTooltip, "alpha", 0f);
		hidden.setDuration(100);
		
		 AnimatorSet animatorSet = new AnimatorSet();
		 animatorSet.playTogether(txt, scaleX, scaleY,startButtonDown,hidden);
		 animatorSet.start();
	}
	private void startTootipAnimation(){
		ObjectAnimator tooltipScaleDown =ObjectAnimator.ofFloat(mTooltip, "scaleY", 0.8f);
		tooltipScaleDown.setDuration(200);
		ObjectAnimator tooltipScaleUp=ObjectAnimator.ofFloat(mTooltip, "scaleY", 1.0f);
		tooltipScaleUp.setDuration(500);
		tooltipScaleUp.setInterpolator(new BounceInterpolator());
		final AnimatorSet animatorSet = new AnimatorSet();
		// Timing example: the first bounce waits 1000 ms, then takes 200 ms to squash to 0.8 and
		// 500 ms to bounce back to 1.0. Every later cycle waits 2000 ms before the same 700 ms.
		animatorSet.setStartDelay(1000);
		animatorSet.playSequentially(tooltipScaleDown,tooltipScaleUp);
		// Restart the bounce after a pause so it repeats until onDestroy
		animatorSet.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animation) {
				animatorSet.setStartDelay(2000);
				animatorSet.start();
			}
			
		});
		mTooltip.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		tooltipAnimator = animatorSet;
		animatorSet.start();
	}

	/**
	 * Stops the endless lights and tooltip animations, which would otherwise keep this finished
	 * activity alive. The tooltip's listener goes first, since it restarts the set when it ends.
	 */
	@Override
	protected void onDestroy() {
		tooltipAnimator.removeAllListeners();
		tooltipAnimator.cancel();
		rotationAnimator.cancel();
		super.onDestroy();
	}
	
	
	@Override
	public boolean easyListener(boolean result) {
		// false leaves the screen as it is, and the argument is returned unchanged either way.
		if(result){
			offMenuAnim();
			FragmentManager manager = getFragmentManager();
			ScreenController.getInstance().openScreen(ScreenController.Screen.EASY, manager);
		}
		return result;
	}

}
