package com.elderen.game.dicecraften;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
