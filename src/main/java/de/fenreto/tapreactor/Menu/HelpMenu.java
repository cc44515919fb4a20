/*
 * Sets up the help screen, a hidden container holding an empty scroll pane that is added to the
 * stage. render draws the help text only while the container is visible. The text covers placing
 * wind turbines, selling power, houses, labs and research, and expanding the map.
 */
package de.fenreto.tapreactor.Menu;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.UI;

public class HelpMenu {

    static public Table container;
    static ScrollPane pane;
    public static Table table;

    public HelpMenu(){
        table = new Table();
        container = new Table();
        // The pane wraps an empty table, so it supplies the screen's area and background but holds
        // no content.
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);
        // This container is 1200 tall, 200 more than the build and options menus, and it starts
        // 200 pixels above the bottom.
        container.add(pane).width(1080).height(1200);
        container.setBounds(0,200,1080,1200);
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);
    }

    public static void render(){
        //Only draw the help text if the menu is visible
        if (container.isVisible()){
            Main.batch.begin();
            // The text is drawn straight onto the batch at fixed coordinates rather than added to
            // the table, so scrolling the pane does not move it. It starts at x 20, y 1350 and
            // wraps to a target width of 1040.
            UI.fonts[1].draw(Main.batch, "This game is in early alpha!\n\n" +
                "If you find any bugs, feel free to report them to support@game.example and they'll be fixed in the next version.\n\n" +
                "How to play the game:\n" +
                "Start off by clicking on the house in the bottom left which opens the buildmenu. In there, tap on the select-button next to the windturbine." +
                "The menu will automatically close and in the top right of the screen you can see, that you currently have the windturbine selected." +
                "Now just tap on a grass-tile which does not lay in the dark. This will build a turbine right where u tapped, which will produce some energy until its lifetime ends." +
                "After that press on the power-to-money-button in the top left to convert your power into money. With that money you can build more windturbines.\n" +
                "\nGot sick of selling power manually?\n" +
                "Start to build houses to sell your power and get money automatically.\n" +
                "\nGot sick of placing windtubines by hand?\n" +
                "Build some labs to get researchpoints. With those you can open the research-menu and research windturbines-autobuilding." +
                " From now on dead windturbines will be rebuilt automagically." +
                "In that menu you can also unlock better buildings to produce more power and thus money.\n" +
                "\nIs the map too small?\n" +
                "Click on a lock. This opens a window which offers you to expand your map in the direction, where the lock is located." +
                " You can also click on trees and rocks to buy the removal of them.\n" +
                "\nMusic by: Kevin MacLeod - Cipher2", 20,1350,1040,10,true);
            Main.batch.end();
        }
    }

}
