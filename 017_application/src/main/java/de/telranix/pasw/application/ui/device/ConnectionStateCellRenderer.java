/*
 * Shows a ConnectionState table cell as an icon only, taken from four images loaded once when the
 * class is initialised and shared by every renderer instance. Each call lets the inherited
 * renderer set up colours, border and text for selection and focus, then puts the state's icon in
 * place and blanks the text.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.device.ConnectionState;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ConnectionStateCellRenderer
		extends DefaultTableCellRenderer
		implements TableCellRenderer
{
	
	/**
	 * A value with no entry here, or a null cell value, gets a null icon and the cell shows
	 * nothing.
	 */
	private static final Map<ConnectionState, Icon> CONNECTION_IMAGES = new HashMap<>();
	
	static
	{
		CONNECTION_IMAGES.put(ConnectionState.Connected, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/application/images/connected.png")));
		CONNECTION_IMAGES.put(ConnectionState.Disconnected, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/application/images/disconnected.png")));
		CONNECTION_IMAGES.put(ConnectionState.ConnectionUnknown, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/application/images/connection_unknown.png")));
		CONNECTION_IMAGES.put(ConnectionState.ConnectionFailed, new ImageIcon(ConnectionStateCellRenderer.class.getResource("/de/telranix/pasw/application/images/connection_failed.png")));
	}
	
	public ConnectionStateCellRenderer()
	{
	}
	
	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		// This must run first, because it writes the value's text that the two lines below then
		// override.
		super.getTableCellRendererComponent(table,
		                                    value,
		                                    isSelected,
		                                    hasFocus,
		                                    row,
		                                    column);
		setIcon(CONNECTION_IMAGES.get((ConnectionState)value));
		// This stops the state's text from showing beside its icon.
		setText("");
		return this;
	}
	
}
