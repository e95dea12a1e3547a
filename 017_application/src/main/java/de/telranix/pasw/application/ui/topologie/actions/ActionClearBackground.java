/*
 * A Swing action that removes the topology scene's background by passing null to the same setter
 * that ActionChangeBackground calls with a chosen file.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class ActionClearBackground extends TelranixAction {
    private final TopologieGraphScene m_Scene;

    public ActionClearBackground(TopologieGraphScene scene) {
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/topology_clearbackground.png");
        m_Scene = scene;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("PASW.ClearBackground"));
    }

    @Override
    public void run() {
        // Null is the value this code uses for no background. Running the action when no
        // background is set just passes null again.
        m_Scene.setBackgroundImage(null);
    }
}
