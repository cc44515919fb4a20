/*
 * Builds a scrollable menu container with an empty table, matching the research menu's layout, and
 * starts it hidden. While visible, `render` draws one fixed image over the middle of the screen.
 * The constructor must run before `render`, which reads the static `container`.
 */
package de.fenreto.tapreactor.Menu;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;
import de.fenreto.tapreactor.UI;

public class ShopMenu {
    public static Table container;
    static ScrollPane pane;
    public static Table table;

    public ShopMenu () {
        table = new Table();
        container = new Table();
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);
        container.add(pane).width(1080).height(1000);
        container.setBounds(0, 200, 1080, 1000);
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);
    }

    public static void render() {
        if (container.isVisible()) {
            Main.batch.begin();
            // The image is drawn outside any scissor clip at a fixed position, so it does not move
            // when the pane scrolls.
            Main.batch.draw(Textures.comingSoon, 0, 400, 1080, 400);
            Main.batch.end();
        }
    }
}
