/*
 * Renders each profile value in a list as one reused label showing its content string followed by
 * a space; the selection and focus flags do not change its look.
 */
package de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileBaseValue;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ProfileValueListCellRenderer extends JLabel implements ListCellRenderer<IFieldBusProfileBaseValue>
    {
    @Override
    public Component getListCellRendererComponent(
	    JList<? extends IFieldBusProfileBaseValue> list,
	    IFieldBusProfileBaseValue profileValue, int index,
	    boolean isSelected, boolean cellHasFocus)
	{
	setText(profileValue.getContentString() + " ");
	return this;
	}
    }
