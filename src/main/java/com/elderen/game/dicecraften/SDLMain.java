/*
 * Runnable that gives its thread to the native entry point through SDLActivity.nativeInit.
 */
package com.elderen.game.dicecraften;

class SDLMain implements Runnable {
  @Override
  public void run () {
    // Runs SDL_main()
    SDLActivity.nativeInit();
  }
}
