package com.renviro.childgame.Listener;

/**
 * Callback the menu fragment uses to ask its host to open the easy game.
 */
public interface MenuListener {
	
	public boolean easyListener(boolean result);

}
