/*
 * Row in the connection-settings panel for choosing an EncryptionMode with a SetElementEditor,
 * placed at the DEVICE_ENCRYPTION_MODE position. The public constructor builds the label and
 * editor before delegating, so the private one can keep the label that updateLanguage later fills
 * with the IPConnection_Encryption text.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;

import javax.swing.JLabel;

public class EncryptionModeRow extends SetElementRow<EncryptionMode>
{
	private static final int POSITION = RowEnumeration.DEVICE_ENCRYPTION_MODE.getRowPosition();

	private final JLabel m_LabelEncryptionMode;

	public EncryptionModeRow()
	{
		this(POSITION, createLabel(), createEditor());
	}

	private EncryptionModeRow(int position, JLabel captionLabel, SetElementEditor<EncryptionMode> editor)
	{
		// No description label is passed.
		super(position, captionLabel, null, editor);
		this.m_LabelEncryptionMode = captionLabel;
	}

	private static JLabel createLabel()
	{
		final JLabel labelEncryptionMode = new JLabel();
		// A fixed component name that lets this label be found among the panel's components.
		labelEncryptionMode.setName("lbEncryptionMode");
		return labelEncryptionMode;
	}

	private static SetElementEditor<EncryptionMode> createEditor()
	{
		final SetElementEditor<EncryptionMode> seeEncryptionMode = new SetElementEditor<>();
		seeEncryptionMode.setName("seeEncryptionMode");
		return seeEncryptionMode;
	}

	@Override
	public void updateLanguage()
	{
		m_LabelEncryptionMode.setText(Bundle.IPConnection_Encryption());
	}
}
