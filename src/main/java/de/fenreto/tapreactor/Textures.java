/*
 * Loads every image the game draws from internal assets into public static fields, so drawing code
 * reads them through the class rather than an instance. Nothing is loaded until a Textures object
 * is constructed, and each construction replaces all references with newly created textures.
 */
package de.fenreto.tapreactor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Textures {
	/**
	 * Single images, null until the constructor has run.
	 */
	public static Texture board, money, research, energy, cooling, pointer, diamond, halftransparent, questionmark,
			options, comingSoon, power2money, hourglass, unlocked, upgrade, excavator, hpbar, heatbar, heat, shop;
	/**
	 * Sized to fit indices 0 to 12 set below: ten building images, then lock, tree and rock; a new
	 * index needs a larger array.
	 */
	public static Texture[] gameObjects = new Texture[13];
	/**
	 * Ground images: 0 grass, 1 water, 2 sand.
	 */
	public static Texture[] tiles = new Texture[3];
	/**
	 * Creating a Texture uploads to the GPU, so this must run on the rendering thread after libGDX
	 * has a GL context; a missing asset file makes the Texture constructor throw.
	 */
	public Textures()
	{
		options = new Texture(Gdx.files.internal("options.png"));
		questionmark = new Texture(Gdx.files.internal("questionmark.png"));
		excavator = new Texture(Gdx.files.internal("excavator.png"));
		upgrade = new Texture(Gdx.files.internal("upgrade.png"));
		comingSoon = new Texture(Gdx.files.internal("comingSoon.png"));
		diamond = new Texture(Gdx.files.internal("diamond.png"));
		halftransparent = new Texture(Gdx.files.internal("halftransparent.png"));
		board = new Texture(Gdx.files.internal("board.png"));
		money = new Texture(Gdx.files.internal("money.png"));
		research = new Texture(Gdx.files.internal("research.png"));
		energy = new Texture(Gdx.files.internal("energy.png"));
		hourglass = new Texture(Gdx.files.internal("hourglass.png"));
		hpbar = new Texture(Gdx.files.internal("hpbar.png"));
		heatbar = new Texture(Gdx.files.internal("heatbar.png"));
		power2money = new Texture(Gdx.files.internal("power2money.png"));
		heat = new Texture(Gdx.files.internal("heat.png"));
		cooling = new Texture(Gdx.files.internal("cooling.png"));
		pointer = new Texture(Gdx.files.internal("pointer.png"));
		unlocked = new Texture(Gdx.files.internal("unlocked.png"));
		shop = new Texture(Gdx.files.internal("shop.png"));
		gameObjects[0] = new Texture(Gdx.files.internal("windturbine.png"));
		gameObjects[1] = new Texture(Gdx.files.internal("solarcell.png"));
		gameObjects[2] = new Texture(Gdx.files.internal("coalFurnace.png"));
		gameObjects[3] = new Texture(Gdx.files.internal("nuclearReactor.png"));
		gameObjects[4] = new Texture(Gdx.files.internal("house.png"));
		gameObjects[5] = new Texture(Gdx.files.internal("mansion.png"));
		gameObjects[6] = new Texture(Gdx.files.internal("lab.png"));
		gameObjects[7] = new Texture(Gdx.files.internal("accumulator.png"));
		gameObjects[8] = new Texture(Gdx.files.internal("pump.png"));
		gameObjects[9] = new Texture(Gdx.files.internal("aircooler.png"));
		gameObjects[10] = new Texture(Gdx.files.internal("lock.png"));
		gameObjects[11] = new Texture(Gdx.files.internal("tree.png"));
		gameObjects[12] = new Texture(Gdx.files.internal("rock.png"));
		tiles[0] = new Texture(Gdx.files.internal("grass.png"));
		tiles[1] = new Texture(Gdx.files.internal("water.png"));
		tiles[2] = new Texture(Gdx.files.internal("sand.png"));
	}
}
