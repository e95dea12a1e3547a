package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure a host url for a
 * LAN-connection to a PASW-device.
 */
public class HostURLRow extends StringElementRow
{
	/**
	 * Row slot comes from RowEnumeration.
	 */
	private static final int POSITION = RowEnumeration.HOSTURL.getRowPosition();

	/**
	 * Creates a new {@code HostURLRow} as specialization of the {@link StringElementRow}--class with a {@link JLabel} to display the name of an
	 * {@link Element}, and the {@link TextElementEditor} with controls to
	 * edit/configure the element.
	 */
	public HostURLRow()
	{
		// No field is kept for the label; updateLanguage reaches it through getCaptionLabel.
		super(POSITION, createLabelHost(), null, createEditor(), null);
	}

	private static JLabel createLabelHost()
	{
		final JLabel labelHost = new JLabel();
		labelHost.setName("lbHostURL");
		return labelHost;
	}

	private static TextElementEditor createEditor()
	{
		final TextElementEditor teeHost = new TextElementEditor();
		teeHost.setName("teeURL");
		return teeHost;
	}

	@Override
	public void updateLanguage()
	{
		// Label is blank until this first runs.
		getCaptionLabel().setText(Bundle.IPConnection_HostURL());
	}
}
