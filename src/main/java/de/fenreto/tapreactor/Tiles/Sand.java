/*
 * Sand tile: type ID 2, availability passed unchanged to Tile.
 */
package de.fenreto.tapreactor.Tiles;

import de.fenreto.tapreactor.Tile;

public class Sand extends Tile {
    public static final int ID = 2;

    public Sand(boolean available) {
        super(ID, available);
    }
}
