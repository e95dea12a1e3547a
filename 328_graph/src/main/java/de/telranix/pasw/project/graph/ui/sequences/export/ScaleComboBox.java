/*
 * A non-editable combo box that lists every ScaleMode in declaration order, shown through
 * ScaleMode.toString. It has a fixed 100×14 size and starts at Percent_100.
 */
package de.telranix.pasw.project.graph.ui.sequences.export;

import java.awt.Dimension;
import java.util.EnumSet;

import javax.swing.JComboBox;

public class ScaleComboBox extends JComboBox<ScaleMode> {

    public ScaleComboBox() {
        super();
        init();
    }

    private void init() {
        EnumSet.allOf(ScaleMode.class).forEach(sm -> addItem(sm));
        setMaximumSize(new Dimension(100, 14));
        setPreferredSize(new Dimension(100, 14));
        setSelectedItem(ScaleMode.Percent_100);
        setEditable(false);

    }
}
