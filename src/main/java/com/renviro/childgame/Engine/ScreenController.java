/*
 * Keeps one shared controller, created on first use, that puts the fragment for a requested screen
 * into the game container through the given fragment manager; only EASY has a screen.
 */
package com.renviro.childgame.Engine;

import android.app.FragmentManager;

import com.renviro.childgame.R;
import com.renviro.childgame.fragments.EasyGameFragment;

/**
 * Opens the game screens in the start screen's game container.
 */
public class ScreenController {

	public enum Screen {
		EASY
	}

	private static ScreenController instance;

	/**
	 * Not synchronized, so two threads making the first call could each create an instance.
	 */
	public static ScreenController getInstance() {
		if (instance == null) {
			instance = new ScreenController();
		}
		return instance;
	}

	public void openScreen(Screen screen, FragmentManager manager) {
		if (screen == Screen.EASY) {
			manager.beginTransaction().replace(R.id.easyGameRelative, new EasyGameFragment()).commit();
		}
	}
}
