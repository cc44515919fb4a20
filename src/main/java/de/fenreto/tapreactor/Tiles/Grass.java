/*
 * Grass tile: type ID 0, availability passed unchanged to Tile.
 */
package de.fenreto.tapreactor.Tiles;

import de.fenreto.tapreactor.Tile;

public class Grass extends Tile {
    public static final int ID = 0;

    public Grass(boolean available) {
        super(ID, available);
    }
}
