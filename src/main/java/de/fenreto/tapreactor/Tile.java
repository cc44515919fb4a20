package de.fenreto.tapreactor;

import java.io.Serializable;

/**
 * Written through Save's tilemap. Subclasses must live under de.fenreto.tapreactor to pass the
 * load check.
 */
public abstract class Tile implements Serializable {
    public int id;
    boolean available;
    public Tile(int id, boolean available) {
        this.id = id;
        this.available = available;
    }
}
