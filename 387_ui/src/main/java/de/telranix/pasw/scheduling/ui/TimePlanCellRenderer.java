package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Cell renderer used in the list of TimePlans. 
 * Used to display the name of a given TimePlan.
 *
 */
public class TimePlanCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
        // A null entry means "no plan" and shows the AutoSync.None text. Any other value must be a
        // Schedule, otherwise the cast throws.
        String txt = value == null  ?  ResourceTool.getResource( "AutoSync.None" ) :  ((Schedule) value).getName() ;
        return super.getListCellRendererComponent( list, txt, index, isSelected, cellHasFocus );
    }

}
