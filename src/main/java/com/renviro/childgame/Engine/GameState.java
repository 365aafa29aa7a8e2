package com.renviro.childgame.Engine;

/**
 * Plain holder for end-of-game results. The fields are public and never validated.
 */
public class GameState {
  public int remainedSeconds;  // seconds at the end of game
  public int achievedScore;    // achieved score
  public int achievedStars;    //  Stars achieved at the end of game
}
