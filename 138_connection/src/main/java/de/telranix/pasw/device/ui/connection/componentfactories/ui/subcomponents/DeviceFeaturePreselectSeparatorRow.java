package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.separatorComponent.BaseSeparator;

/**
 * A separator-row used in the connection-settings-panel's table.
 *
 * @see BaseSeparator
 * @see RowEnumeration#DEVICE_FEATURE_SEPARATOR
 */
public class DeviceFeaturePreselectSeparatorRow extends ComponentRow<Void>
{
	private static final int POSITION = RowEnumeration.DEVICE_FEATURE_SEPARATOR.getRowPosition();

	private final BaseSeparator m_Separator;

	/**
	 * Creates a new DeviceFeaturePreselectSeparatorRow.
	 */
	public DeviceFeaturePreselectSeparatorRow()
	{
		// The separator gets its heading in the current locale at construction; later locale
		// changes go through updateLanguage.
		this(POSITION, new BaseSeparator(Bundle.ConnectionSettings_HeaderDeviceFeatureSettings()));
	}

	/**
	 * Creates a new {@code DeviceFeaturePreselectSeparatorRow} with an instance
	 * of {@link BaseSeparator} at the given {@code position}.
	 */
	private DeviceFeaturePreselectSeparatorRow(int position, BaseSeparator separator)
	{
		// A single-component row: the separator fills the whole row, with no caption or editor.
		super(position, separator);
		this.m_Separator = separator;
	}

	@Override
	public void updateLanguage()
	{
		m_Separator.setText(Bundle.ConnectionSettings_HeaderDeviceFeatureSettings());
	}

	/**
	 * No element is bound to a separator, so there is nothing to release.
	 */
	@Override
	public void closeConfig()
	{
		// Currently there is nothing to do here...
	}
}
