/*
 * Lock is a tile built with a Main.DIR direction through a separate Building constructor. It only
 * draws itself, and its empty tryToBuy means it cannot be bought.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

public class Lock extends Building{
    public static final int ID = 10;
    public Lock(Main.DIR dir){
        super(ID, dir);
    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void act(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {

    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
