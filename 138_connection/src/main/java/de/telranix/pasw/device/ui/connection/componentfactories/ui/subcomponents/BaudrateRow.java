package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to configure a baudrate for a
 * serial-connection to a PASW-device.
 */
public class BaudrateRow extends SetElementRow<Integer>
{
	/**
	 * Row slot comes from RowEnumeration, so the order of rows in the panel is defined there.
	 */
	private static final int POSITION = RowEnumeration.BAUDRATE.getRowPosition();

	private final JLabel m_LabelBaudrate;

	/**
	 * Creates a new {@code BaudrateRow}.
	 */
	public BaudrateRow()
	{
		this(POSITION, createLabel(), createEditor());
	}

	/**
	 * Creates a new {@code BaudrateRow} as specialization of the
	 * {@link SetElementRow}--class with a {@link JLabel} to display the name
	 * of an {@link Element}, and the {@link SetElementEditor} with controlls to
	 * edit/configure the element.
	 */
	private BaudrateRow(int position, JLabel captionLabel, SetElementEditor<Integer> editor)
	{
		// No description label; the caption label is also kept locally so updateLanguage can
		// retext it.
		super(position, captionLabel, null, editor);
		this.m_LabelBaudrate = captionLabel;
	}

	private static JLabel createLabel()
	{
		final JLabel labelBaudrate = new JLabel();
		// The component name is fixed here; keep it stable if anything looks the label up by name.
		labelBaudrate.setName("lbBaudrate");
		return labelBaudrate;
	}

	private static SetElementEditor<Integer> createEditor()
	{
		final SetElementEditor<Integer> seeBaudrate = new SetElementEditor<>();
		seeBaudrate.setName("seeBaudrate");
		return seeBaudrate;
	}

	@Override
	public void updateLanguage()
	{
		// The label is created without text, so it stays blank until this runs.
		m_LabelBaudrate.setText(Bundle.Device_SerialConnection_Baudrate());
	}
}
