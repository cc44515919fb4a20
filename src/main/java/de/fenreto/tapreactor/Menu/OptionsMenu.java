/*
 * Sets up the options screen as a hidden container with a background, added to the stage. Its
 * render draws a single comingSoon texture only while the container is visible.
 */
package de.fenreto.tapreactor.Menu;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;
import de.fenreto.tapreactor.UI;

public class OptionsMenu {

    static public Table container;
    static ScrollPane pane;
    public static Table table;

    public OptionsMenu(){
        table = new Table();
        container = new Table();
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);
        container.add(pane).width(1080).height(1000);
        container.setBounds(0,200,1080,1000);
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);
    }

    public static void render(){
        //Only draw if the menu is visible
        if (container.isVisible()){
            Main.batch.begin();
            // The texture spans the full 1080-pixel width, is 400 tall and sits 400 pixels above
            // the bottom.
            Main.batch.draw(Textures.comingSoon,0,400,1080,400);
            Main.batch.end();
        }
    }

}
