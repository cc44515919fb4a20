package de.fenreto.tapreactor.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.fenreto.tapreactor.Main;

/**
 * Starts the game in a desktop window, on the path Main has for a host that is not a phone:
 * isMobile false and no AndroidInterface.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tap Reactor");
        // Half the 1080x1920 world, so the FitViewport fills the window.
        config.setWindowedMode(540, 960);
        // Main advances one tick per frame and autosaves every 600, about ten seconds at 60 fps.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Main(false, null), config);
    }
}
