/*
 * Abstract base for anything stored in Main.buildingmap. Main.tick decrements cd and curLife each
 * frame, calls tick, then act once cd is at or below zero. The constructor taking a direction
 * leaves lifetime and cd at zero.
 */
package de.fenreto.tapreactor;

import java.io.Serializable;

public abstract class Building implements Serializable {
    public int id;
    public Main.DIR dir;
    public double curHeat = 0;
    public int lifetime = 0;
    public int curLife;
    public int cd;

    public Building(int id, int lifetime, int cd) {
        this.id = id;
        this.lifetime = lifetime;
        curLife = lifetime;
        this.cd = cd;
    }

    public Building(int id, Main.DIR dir) {
        this.id = id;
        this.dir = dir;
    }

    abstract public void act(int x, int y);

    abstract public void tryToBuy(int x, int y);

    abstract public void tick(int x, int y);

    abstract public void render(int x, int y);
}
