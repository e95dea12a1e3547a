package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure a hostname for a
 * LAN-connection to a PASW-device.
 */
public class HostNameRow extends StringElementRow
{
	/**
	 * Row slot comes from RowEnumeration.
	 */
	private static final int POSITION = RowEnumeration.HOSTNAME.getRowPosition();

	private final JLabel m_LabelHost;

	/**
	 * Creates a new {@code HostNameRow}.
	 */
	public HostNameRow()
	{
		this(POSITION, createLabelHost(), createEditor());
	}

	/**
	 * Creates a new {@code HostNameRow} as specialization of the
	 * {@link StringElementRow}--class with a {@link JLabel} to display the
	 * name of an {@link Element}, and the {@link TextElementEditor} with
	 * controls to edit/configure the element.
	 */
	private HostNameRow(int position, JLabel labelHost, TextElementEditor teeHost)
	{
		// No description or unit label; the caption label is kept for updateLanguage.
		super(position, labelHost, null, teeHost, null);
		this.m_LabelHost = labelHost;
	}

	private static JLabel createLabelHost()
	{
		final JLabel labelHost = new JLabel();
		// Fixed component names for label and editor; keep them stable if anything finds them by
		// name.
		labelHost.setName("lbHost");
		return labelHost;
	}

	private static TextElementEditor createEditor()
	{
		final TextElementEditor teeHost = new TextElementEditor();
		teeHost.setName("teeHost");
		return teeHost;
	}

	@Override
	public void updateLanguage()
	{
		// Label is blank until this first runs.
		m_LabelHost.setText(Bundle.IPConnection_HostName());
	}
}
