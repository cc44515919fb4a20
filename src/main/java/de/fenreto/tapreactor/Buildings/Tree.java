/*
 * Tree is an inert obstacle tile that only draws itself, and its tryToBuy does nothing.
 * removeResearch and its RESEARCHCOST of 1000 are static, so a single flag and a single price
 * serve every tree.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

public class Tree extends Building {
    public static final int ID = 11;
    public static boolean removeResearch = false;
    public static final int RESEARCHCOST = 1000;
    public Tree(){
        super(ID, -1, -1);
    }

    @Override
    public void act(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {

    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
