/*
 * Accumulator tiles raise the storage cap Main.maxPower instead of producing anything, and their
 * act and tick do nothing. Buying one adds the current maxIncrease to the cap. Each efficiency
 * upgrade raises maxIncrease for later purchases and also adds BASEINCREASE to the cap once per
 * accumulator already on buildingmap, so every placed accumulator ends up contributing the same
 * amount.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class Accumulator extends Building implements Serializable{
    public static final int ID = 7;
    public static final int BASEINCREASE = 100;
    public static final String EFFECT = "Increase the maximum energy you can store";

    public static int cost = 20;
    public static int maxIncrease = BASEINCREASE;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 100.0;
    public Accumulator(){
        super(ID, -1, -1);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    /**
     * Price is 100 * 1.25^lvl, so level 2 costs 156.25.
     */
    public static double getUpgradeCost(int lvl){
        return BASEINCREASE * Math.pow(1.25, lvl);
    }
    /**
     * With three accumulators placed, the scan adds 300 to maxPower. The price is taken from
     * Main.money without a balance check.
     */
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        maxIncrease+=BASEINCREASE;
        for(int x=0;x<Main.TILECOLS;x++){
            for(int y=0;y<Main.TILEROWS;y++){
                if(Main.buildingmap[x][y].id == Accumulator.ID) Main.maxPower+=BASEINCREASE;
            }
        }
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    @Override
    public void act(int i, int j) {

    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new Accumulator();
        Main.money -= cost;
        Main.maxPower+=maxIncrease;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
