/*
 * A Swing action that asks the topology scene to lay itself out as a grid. All of the layout work
 * is done in the scene's layoutAsGrid.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class ActionLayoutGrid extends TelranixAction {
    private final TopologieGraphScene m_Scene;

    public ActionLayoutGrid(TopologieGraphScene scene) {
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/topology.png");
        m_Scene = scene;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void run() {
        m_Scene.layoutAsGrid();
    }

    @Override
    public void updateLanguage() {
        // The label is read from the resource key exactly as it is spelled here, so the bundle has
        // to contain that same key.
        putValue(NAME, ResourceTool.getResource("ActionLayoutGrig.Title"));
    }
}
