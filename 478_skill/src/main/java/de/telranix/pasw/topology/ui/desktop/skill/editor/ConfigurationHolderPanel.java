/*
 * Holds one component in the center of a BorderLayout panel whose minimum and preferred sizes are
 * both 400 by 450.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ConfigurationHolderPanel extends JPanel{
    
    //TODO How to set it to a reasonable value
    public ConfigurationHolderPanel() {
        Dimension d = new Dimension(400,450);
        this.setMinimumSize(d);
        this.setPreferredSize(d);
        this.setLayout(new BorderLayout());
    }
    
    public static ConfigurationHolderPanel wrap(JComponent p) {
        ConfigurationHolderPanel cont = new ConfigurationHolderPanel();
        // Placing it in CENTER lets the component take all the space the panel gets.
        cont.add(p, BorderLayout.CENTER);
        return cont;
    }
}
