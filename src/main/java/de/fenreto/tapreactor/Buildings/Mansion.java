/*
 * Mansion converts power into money on a larger scale than House: act spends powerConversion power
 * for the same amount of money when enough is stored, and only then resets cd. Unlike House, it
 * does not touch Main.moneyps. Its upgrade price comes from a getUpgradeCost with no parameter
 * that reads efficiencyUp directly.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class Mansion extends Building implements Serializable {
    public static final int ID = 5;
    public static final int BASECONVERSION = 5;
    public static final String EFFECT = "Converts more energy to money";

    public static int cost = 1000;
    public static int cd = 60;
    public static int powerConversion = BASECONVERSION;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 10000.0;
    public Mansion(){
        super(ID, -1, cd);
        // Refreshes the price from the level; at level 0 it is the initial 10000.0.
        efficiencyUpCost = getUpgradeCost();
    }
    /**
     * Level 1 costs 12500 and level 2 costs 15625.
     */
    public static double getUpgradeCost(){
        return 10000 * Math.pow(1.25, efficiencyUp);
    }
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        // Each level adds 5, so at level 2 each act converts 15. The new rate applies to every
        // mansion at once.
        powerConversion+=BASECONVERSION;
        efficiencyUpCost = getUpgradeCost();
    }
    @Override
    public void act(int i, int j) {
        if(Main.power >= powerConversion){
            Main.power-=powerConversion;
            Main.money+=powerConversion;
            Main.buildingmap[i][j].cd = cd;
        }
    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new Mansion();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
