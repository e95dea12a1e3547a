package de.telranix.pasw.upgrade;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * Asks whether the settings of the found previous installation shall be imported.
 */
final class AutoUpgradePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param source the folder of the previous installation
     */
    AutoUpgradePanel(String source) {
        super(new BorderLayout(0, 8));
        add(new JLabel(NbBundle.getMessage(AutoUpgradePanel.class, "MSG_Confirmation", source)), BorderLayout.CENTER);
    }
}
