/*
 * House converts stored power into money one for one: act spends powerConversion power and adds
 * the same amount of money, but only when enough power is stored. Each construction also adds the
 * current powerConversion to Main.moneyps. Each efficiency upgrade adds BASECONVERSION per placed
 * house, so moneyps tracks the sum over all houses.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class House extends Building implements Serializable {
    public static final int ID = 4;
    public static final int BASECONVERSION = 1;
    public static final String EFFECT = "Converts energy to money";

    public static int cost = 10;
    public static int cd = 60;
    public static int powerConversion = BASECONVERSION;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 100.0;
    public House(){
        super(ID, -1, cd);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
        Main.moneyps+=powerConversion;
    }
    public static double getUpgradeCost(int lvl){
        return 100 * Math.pow(1.25, lvl);
    }
    /**
     * With four houses placed, moneyps rises by 4. The price is taken without a balance check.
     */
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        powerConversion+=BASECONVERSION;
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
        for(int x=0;x<Main.TILECOLS;x++){
            for(int y=0;y<Main.TILEROWS;y++){
                if(Main.buildingmap[x][y].id == House.ID) Main.moneyps+=BASECONVERSION;
            }
        }
    }
    @Override
    public void act(int i, int j) {
        // With powerConversion 3 and power 2, nothing happens and cd is left as it is. With power
        // 5, power drops to 2 and money rises by 3.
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
        Main.buildingmap[x][y] = new House();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
