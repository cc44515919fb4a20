package de.fenreto.tapreactor;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.mockito.ArgumentCaptor;

import java.nio.IntBuffer;

/**
 * Runs the real Main.create() and render() on the test thread: libGDX's headless files, and
 * Mockito stand-ins for the renderer, audio, input, network and a 1080x1920 screen, so that screen
 * and world coordinates are the same but for the flipped y.
 */
class HeadlessGame {
    Main main;
    Music music;
    Net net;
    Input input;

    HeadlessGame() {
        GdxNativesLoader.load();
        Gdx.app = mock(Application.class);
        Gdx.files = new HeadlessFiles();
        Gdx.gl = Gdx.gl20 = mockGL();
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(Main.WIDTH);
        when(graphics.getHeight()).thenReturn(Main.HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(Main.WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(Main.HEIGHT);
        Gdx.graphics = graphics;
        music = mock(Music.class);
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        Gdx.input = input = mock(Input.class);
        Gdx.net = net = mock(Net.class);
    }

    private static GL20 mockGL() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        return gl;
    }

    /** A new game: no save file, the starting values, then Main.create(). */
    static HeadlessGame newGame() {
        HeadlessGame game = new HeadlessGame();
        Gdx.files.local("_data.dat").delete();
        Main.money = 5;
        Main.power = 0;
        Main.research = 0;
        Main.maxPower = 100;
        Main.moneyps = 0;
        Main.researchps = 0;
        Main.firstLaunch = true;
        UI.buildSelection = -1;
        game.create();
        return game;
    }

    void create() {
        main = new Main(false, null);
        main.create();
    }

    /** The processor that UI installed: the stage first, Handle behind it. */
    InputProcessor processor() {
        ArgumentCaptor<InputProcessor> installed = ArgumentCaptor.forClass(InputProcessor.class);
        verify(input, atLeastOnce()).setInputProcessor(installed.capture());
        return installed.getValue();
    }

    /** A click at a point of the 1080x1920 world. */
    void click(int worldX, int worldY) {
        processor().touchDown(worldX, Main.HEIGHT - worldY, 0, 0);
        processor().touchUp(worldX, Main.HEIGHT - worldY, 0, 0);
    }

    /**
     * Pans the map so that the centre of tile x, y lies under the middle of the screen, then taps
     * there. The offsets invert Handle.touchDown's isometric projection.
     */
    void tap(int x, int y) {
        double a = (x - 25 + 0.5) * Main.tilewidth * Main.tileheight / 2;
        double b = (y + 25 + 0.5) * Main.tilewidth * Main.tileheight / 2;
        Handle.offsetX = (int) ((a - b + Main.tilewidth * Main.TILECOLS / 2 * Main.tileheight) / Main.tileheight) - 540;
        Handle.offsetY = (int) ((a + b) / Main.tilewidth) - 960;
        click(540, 960);
    }
}
