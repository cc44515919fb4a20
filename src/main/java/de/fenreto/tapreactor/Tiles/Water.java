/*
 * Water tile: type ID 1, with a fixed research cost constant.
 */
package de.fenreto.tapreactor.Tiles;

import de.fenreto.tapreactor.Tile;

public class Water extends Tile {
    public static final int ID = 1;
    public static final int RESEARCHCOST = 10000000;
    /**
     * Static, so one flag is shared by all Water tiles.
     */
    public static boolean removeResearch = false;
    public Water(boolean available) {
        super(ID, available);
    }
}
