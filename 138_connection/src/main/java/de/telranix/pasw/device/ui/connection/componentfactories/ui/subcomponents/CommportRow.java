package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure a commport for a
 * serial-connection to a PASW-device.
 */
public class CommportRow extends SetElementRow<String>
{
	/**
	 * Row slot comes from RowEnumeration, which fixes the order of rows in the panel.
	 */
	private static final int POSITION = RowEnumeration.COMMPORT.getRowPosition();

	private final JLabel m_LabelCommport;

	/**
	 * Creates a new {@code CommportRow}.
	 */
	public CommportRow()
	{
		this(POSITION, createLabel(), createEditor());
	}

	/**
	 * Creates a new {@code CommportRow} as specialization of the
	 * {@link SetElementRow}--class with a {@link JLabel} to display the name
	 * of an {@link Element}, and the {@link SetElementEditor} with controlls to
	 * edit/configure the element.
	 */
	private CommportRow(int position, JLabel captionLabel, SetElementEditor<String> editor)
	{
		// No description label; the caption label is kept locally for updateLanguage.
		super(position, captionLabel, null, editor);
		this.m_LabelCommport = captionLabel;
	}

	private static JLabel createLabel()
	{
		final JLabel labelCommport = new JLabel();
		// Fixed component name; keep it stable if anything finds the label by name.
		labelCommport.setName("lbCommport");
		return labelCommport;
	}

	private static SetElementEditor<String> createEditor()
	{
		final SetElementEditor<String> seeCommport = new SetElementEditor<>();
		seeCommport.setName("seeCommport");
		return seeCommport;
	}

	@Override
	public void updateLanguage()
	{
		// The label is blank until this first runs.
		m_LabelCommport.setText(Bundle.Device_SerialConnection_Commport());
	}
}
