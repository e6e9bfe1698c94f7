package app.map;

import wmdev.lang.Texts;
import wmdev.ui.Button;
import wmdev.ui.Menu;

/**
 * The map screen's panels: 1 its menu (layers, context, disconnect, details), 2 the 3D panel,
 * 3 the position button with its menu, 4 and 6 the vector panels, 5 the NMS menu.
 */
class MapPanelManager extends PanelManager {
    MapPanelManager(MapScreen screen, int width, int height) {
        super(width, height);
        Menu menu = new Menu();
        menu.addCommand(null, screen, Texts.layers);
        menu.addCommand(null, screen, Texts.context);
        menu.addCommand(null, screen, Texts.disconnect);
        menu.addCommand(null, screen, Texts.details);
        panels[1] = new Button(1, null, null, MapScreen.labelSettings);
        panels[1].setMenu(menu);
        panels[2] = new Button(2, null, null, "3D");
        panels[3] = MapScreen.posButton;
        if (MapScreen.posButton.getMenu() == null)
            MapScreen.posButton.setMenu(new Menu());
        panels[4] = new Button(4, null, null, Texts.layers);
        panels[5] = new Button(5, null, null, "NMS");
        panels[6] = new Button(6, null, null, MapScreen.labelStatus);
        showPanel(1, 6);
    }
}
