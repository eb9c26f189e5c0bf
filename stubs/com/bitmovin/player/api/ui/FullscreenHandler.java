/* Stand-in for the player SDK's full-screen hook (SDK not served): PlayerView calls it on enter/exit. */
package com.bitmovin.player.api.ui;

public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();

    boolean isFullscreen();

    void onResume();

    void onPause();

    void onDestroy();
}
