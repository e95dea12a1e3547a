/*
 * Provides a 450 by 500 Swing container that hosts one configuration component filling its center.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ConfigurationHolderPanel extends JPanel {

    public ConfigurationHolderPanel() {
        // Minimum equals preferred, so a layout honoring these hints will not shrink the panel
        // below this size.
        Dimension d = new Dimension(450, 500);
        setMinimumSize(d);
        setPreferredSize(d);
        setLayout(new BorderLayout());
    }

    /**
     * The CENTER slot stretches the wrapped component over the whole holder.
     */
    public static ConfigurationHolderPanel wrap(JComponent p) {
        ConfigurationHolderPanel cont = new ConfigurationHolderPanel();
        cont.add(p, BorderLayout.CENTER);
        return cont;
    }

}
