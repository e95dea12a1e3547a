/*
 * Non-editable combo box that lists every scale mode, sized at 100 by 14 pixels and preset to 100
 * percent.
 */
package de.telranix.pasw.fop.ui.desktop.ui;

import de.telranix.pasw.fop.ui.desktop.ScaleMode;

import java.awt.Dimension;
import java.util.EnumSet;

import javax.swing.JComboBox;

/**
 * ComboBox for selecting a scale mode.
 *
 */
public class ScaleComboBox extends JComboBox<ScaleMode> {

    public ScaleComboBox() {
        init();
    }

    private void init() {
        // EnumSet iterates in declaration order, so the fit modes come first, followed by the
        // percentages in ascending order.
        EnumSet<ScaleMode> allOf = EnumSet.allOf(ScaleMode.class);
        allOf.forEach((sm) -> {
            addItem(sm);
        });

        // set size
        setMaximumSize(new Dimension(100, 14));
        setPreferredSize(new Dimension(100, 14));

        setSelectedItem(ScaleMode.Percent_100);
        setEditable(false);

    }

}
