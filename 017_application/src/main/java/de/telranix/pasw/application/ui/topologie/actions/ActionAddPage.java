/*
 * A Swing action, labelled from the resource key for a new topology page, that asks the given
 * TopologiePanel to add a page when run; the panel does all the work.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.topologie.TopologiePanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class ActionAddPage extends TelranixAction {
    private final TopologiePanel m_Panel;

    public ActionAddPage(TopologiePanel panel) {
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/topology_page.png");
        m_Panel = panel;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        // This is called from the constructor so that the label exists before the action is first
        // shown.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("TopologyPanel.NewPage"));
    }

    @Override
    public void run() {
        m_Panel.addNewPage();
    }
}
