/*
 * A Swing action that passes saving the topology to the TopologiePanel it was built with. It holds
 * no state besides that panel.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.topologie.TopologiePanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class ActionSaveTopology extends TelranixAction {
    private final TopologiePanel m_Panel;

    public ActionSaveTopology(TopologiePanel panel) {
        // This uses the same icon resource as ActionLayoutGrid, and the mnemonic set below is
        // VK_A, as in the other topology actions.
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/topology.png");
        m_Panel = panel;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("TopologyPanel.SaveTopology"));
    }

    @Override
    public void run() {
        m_Panel.saveTopology();
    }
}
