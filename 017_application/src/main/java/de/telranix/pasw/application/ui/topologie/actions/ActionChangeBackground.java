/*
 * A Swing action that lets the user choose a file and sets it as the background image of the
 * topology scene. The chooser is parented to the scene's view. Any result other than
 * APPROVE_OPTION, such as cancelling, leaves the background unchanged.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class ActionChangeBackground extends TelranixAction {
    private final TopologieGraphScene m_Scene;

    public ActionChangeBackground(TopologieGraphScene scene) {
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/topology_background.png");
        m_Scene = scene;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("PASW.ChangeBackground"));
    }

    @Override
    public void run() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(m_Scene.getView()) == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            // The chosen file is passed on as it is. No check of its type or existence is made
            // here, so what happens with a non-image file depends on setBackgroundImage.
            m_Scene.setBackgroundImage(f);
        }
    }
}
