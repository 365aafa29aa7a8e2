/*
 * Drives the real MainActivity under Robolectric. start builds the activity before each test, and
 * the main looper is then stepped in fixed amounts. Tests reach the puzzle through openMenu and
 * openGame. They read its state from the piece tags that JigsawPuzzleLayout stores on its
 * children, and they tap those children to play. Clock assertions step whole seconds, so each step
 * runs exactly one tick of the layout's self-reposting one-second timer.
 */
package com.renviro.childgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.AdView;
import com.renviro.childgame.Engine.PopupDialog;
import com.renviro.childgame.Engine.PopupShowDialogsPic;
import com.renviro.childgame.fragments.EasyGameFragment;
import com.renviro.childgame.fragments.MenuFragment;
import com.renviro.childgame.view.JigsawPuzzleLayout;

/**
 * Every job from MainActivity, as the app joins its parts. The choreographer is paused so that
 * the start screen's endless tooltip bounce only moves as the tests move the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Paused before the activity is built, so the start screen's animations only advance as
		// idle steps the clock.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(100);
	}

	@After
	public void reset() {
		// The paused flag is static and outlives each test, so it is cleared here.
		ShadowChoreographer.setPaused(false);
	}

	private void idle(int millis) {
		// Steps in 16 ms frames; idle(100) runs seven steps (i = 0, 16, ..., 96), 112 ms in all.
		for (int i = 0; i < millis; i += 16) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private void seconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			// Each one-second step runs exactly one tick, because the tick posts its next run 1000
			// ms later.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void openMenu() {
		view(R.id.start_game_button).performClick();
		// Gives the start screen's exit animations and the menu fade time to finish before tests
		// read their end values.
		idle(2500);
	}

	private JigsawPuzzleLayout openGame() {
		openMenu();
		view(R.id.btnEasy).performClick();
		idle(500);
		return (JigsawPuzzleLayout) view(R.id.id_gameView);
	}

	private static int piece(JigsawPuzzleLayout game, int index) {
		return (Integer) game.getChildAt(index).getTag();
	}

	private static boolean solved(JigsawPuzzleLayout game) {
		for (int i = 0; i < game.getChildCount(); i++) {
			if (piece(game, i) != i) {
				return false;
			}
		}
		return true;
	}

	/** Taps each misplaced piece and then the one that belongs in its place. */
	private static void solve(JigsawPuzzleLayout game) {
		for (int i = 0; i < game.getChildCount(); i++) {
			// Positions before i already hold their own pieces, so piece i lies at some j after i;
			// once the swap puts it in place, the loop condition ends the search.
			for (int j = i + 1; piece(game, i) != i; j++) {
				if (piece(game, j) == i) {
					// Two taps make one swap: the first selects, the second swaps with the
					// selection.
					game.getChildAt(i).performClick();
					game.getChildAt(j).performClick();
				}
			}
		}
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startScreenShowsTitleButtonLightsTooltipAndBanner() {
		for (int id : new int[] { R.id.title_pic, R.id.start_game_button_lights, R.id.start_game_button, R.id.tooltip }) {
			assertTrue(view(id).isShown());
			assertNotNull(((ImageView) view(id)).getDrawable());
		}
		assertTrue(view(R.id.adView1) instanceof AdView);
		assertFalse(view(R.id.relative_menu).isShown());
	}

	@Test
	public void startButtonAnimatesAwayAndFadesInTheMenu() {
		openMenu();
		assertEquals(-600f, view(R.id.title_pic).getTranslationY(), 0f);
		assertEquals(600f, view(R.id.start_game_button).getTranslationY(), 0f);
		assertEquals(0f, view(R.id.start_game_button_lights).getScaleX(), 0f);
		assertEquals(0f, view(R.id.tooltip).getAlpha(), 0f);
		assertTrue(view(R.id.relative_menu).isShown());
		assertTrue(activity.getFragmentManager().findFragmentByTag("Menu") instanceof MenuFragment);
		assertTrue(view(R.id.btnEasy).isShown());
		assertTrue(view(R.id.adViewsGame2) instanceof AdView);
	}

	@Test
	public void optionsMenuHoldsSettingsAndConsumesIt() {
		Menu menu = new PopupMenu(activity, view(R.id.title_pic)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void easyOpensTheGameScreen() {
		openGame();
		assertEquals(1500f, view(R.id.relative_menu).getTranslationX(), 0f);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.easyGameRelative) instanceof EasyGameFragment);
		for (int id : new int[] { R.id.id_gameView, R.id.time_bar_text, R.id.id_level, R.id.id_btn_next, R.id.id_btn_show }) {
			assertTrue(view(id).isShown());
		}
		assertTrue(view(R.id.adView) instanceof AdView);
		assertEquals("1", text(R.id.id_level));
	}

	@Test
	public void backKeyRestartsMainActivityFromMenuAndGame() {
		openMenu();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// Builds a fresh activity within the same test, so the second half starts from the start
		// screen again.
		start();
		openGame();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// Once destroyed, the start screen's lights and tooltip stop moving.
		controller.destroy();
		float rotation = view(R.id.start_game_button_lights).getRotation();
		float tooltip = view(R.id.tooltip).getScaleY();
		for (int i = 0; i < 30; i++) {
			idle(100);
			assertEquals(rotation, view(R.id.start_game_button_lights).getRotation(), 0f);
			assertEquals(tooltip, view(R.id.tooltip).getScaleY(), 0f);
		}
	}

	@Test
	public void tapsSelectSwapAndLetGoUntilTheLevelIsWon() {
		JigsawPuzzleLayout game = openGame();
		// Level 1 is 3 by 3.
		assertEquals(9, game.getChildCount());
		assertFalse(solved(game));
		ImageView first = (ImageView) game.getChildAt(0);
		int a = piece(game, 0);
		int b = piece(game, 1);
		first.performClick();
		assertNotNull(first.getColorFilter());
		// A second tap on the same piece releases it without a swap, and the highlight goes away.
		first.performClick();
		assertNull(first.getColorFilter());
		// Selects again, and the tap on the second child swaps the two pieces.
		first.performClick();
		game.getChildAt(1).performClick();
		assertEquals(b, piece(game, 0));
		assertEquals(a, piece(game, 1));
		assertNull(first.getColorFilter());

		view(R.id.id_btn_show).performClick();
		Dialog preview = latestDialog();
		solve(game);
		assertTrue(solved(game));
		assertTrue(game.isGameSuccess());
		// Winning closes the open preview and shows the result dialog with only its next button.
		assertFalse(preview.isShowing());
		Dialog result = latestDialog();
		assertTrue(result instanceof PopupDialog && result.isShowing());
		assertTrue(result.findViewById(R.id.button_next).isShown());
		assertEquals(View.GONE, result.findViewById(R.id.button_back).getVisibility());
	}

	@Test
	public void clockCountsDownAndEndsTheGameAtZero() {
		openGame();
		// 9 pieces at 10 seconds each.
		assertEquals("90", text(R.id.time_bar_text));
		seconds(1);
		assertEquals("89", text(R.id.time_bar_text));
		// 1 + 89 ticks bring 90 down to zero, which shows the game-over dialog with only its back
		// button.
		seconds(89);
		assertEquals("0", text(R.id.time_bar_text));
		Dialog result = latestDialog();
		assertTrue(result instanceof PopupDialog && result.isShowing());
		assertTrue(result.findViewById(R.id.button_back).isShown());
		assertEquals(View.GONE, result.findViewById(R.id.button_next).getVisibility());
		assertNotNull(result.findViewById(R.id.pop).getBackground());
	}

	@Test
	public void resultDialogNextAdvancesAndBackRestarts() {
		JigsawPuzzleLayout game = openGame();
		solve(game);
		latestDialog().findViewById(R.id.button_next).performClick();
		assertFalse(latestDialog().isShowing());
		assertEquals("2", text(R.id.id_level));
		assertEquals(16, game.getChildCount());
		assertFalse(solved(game));
		assertFalse(game.isGameSuccess());

		// Level 2 has 16 pieces, so 160 ticks run its clock out; back then restarts level 2 at a
		// full 160.
		seconds(160);
		latestDialog().findViewById(R.id.button_back).performClick();
		assertFalse(latestDialog().isShowing());
		assertEquals(2, game.getLevel());
		assertEquals("160", text(R.id.time_bar_text));
		assertFalse(solved(game));
		seconds(1);
		assertEquals("159", text(R.id.time_bar_text));
	}

	@Test
	public void showOpensTheWholePictureAndCloses() {
		JigsawPuzzleLayout game = openGame();
		view(R.id.id_btn_show).performClick();
		Dialog preview = latestDialog();
		assertTrue(preview instanceof PopupShowDialogsPic && preview.isShowing());
		ImageView picture = preview.findViewById(R.id.imageShowPic);
		assertSame(game.getmBitmap(), ((BitmapDrawable) picture.getDrawable()).getBitmap());
		preview.findViewById(R.id.button_back_show).performClick();
		assertFalse(preview.isShowing());
	}

	@Test
	public void gameNextRestartsAnUnsolvedLevelAndAdvancesAWonOne() {
		JigsawPuzzleLayout game = openGame();
		// Five seconds pass first, so reading 90 afterwards proves the next button restarted the
		// clock.
		seconds(5);
		view(R.id.id_btn_next).performClick();
		assertEquals("90", text(R.id.time_bar_text));
		assertEquals("1", text(R.id.id_level));
		assertEquals(9, game.getChildCount());

		solve(game);
		latestDialog().dismiss();
		view(R.id.id_btn_next).performClick();
		assertEquals("2", text(R.id.id_level));
		assertEquals(16, game.getChildCount());
	}

	@Test
	public void winAndGameOverEachReachTheListenerOnceAndStopTheClock() {
		JigsawPuzzleLayout game = openGame();
		seconds(3);
		solve(game);
		// Counted before the extra taps, to show that taps after a win open no further dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		// Taps after the win are ignored, so the board stays solved.
		game.getChildAt(0).performClick();
		game.getChildAt(1).performClick();
		assertTrue(solved(game));
		seconds(5);
		// Three ticks ran before the win (90 - 3), and none ran in the five seconds after it.
		assertEquals("87", text(R.id.time_bar_text));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		latestDialog().findViewById(R.id.button_next).performClick();
		// Level 2's 160 seconds plus ten more show that gameOver is reported only once.
		seconds(170);
		assertEquals("0", text(R.id.time_bar_text));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		game.getChildAt(0).performClick();
		// After game over a tap does not select, so no highlight appears.
		assertNull(((ImageView) game.getChildAt(0)).getColorFilter());
	}
}
