package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.ui.connection.genericmodbus.ConnectionTestParamPanel;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

/**
 * A nested {@link ComponentRow} for the modbus connection-test parameters.
 *
 * @see ConnectionTestParamPanel
 * @see RowEnumeration#MODBUS_CONNTEST_STARTADDRESS
 */
public class ModbusConnTestParamsRow extends ComponentRow<Void>
{
	/**
	 * Placed at the Modbus connection-test start-address slot; the whole parameter panel is one
	 * nested row.
	 */
	private static final int POSITION = RowEnumeration.MODBUS_CONNTEST_STARTADDRESS.getRowPosition();

	private final ConnectionTestParamPanel m_ParamPanel;

	/**
	 * Creates a new {@code ModbusConnTestParamsRow}.
	 */
	public ModbusConnTestParamsRow()
	{
		this(POSITION, createParamPanel());
	}

	/**
	 * Creates a new {@code ModbusConnTestParamsRow} at the given
	 * {@code position} holding the given {@link ConnectionTestParamPanel}.
	 */
	private ModbusConnTestParamsRow(int position, ConnectionTestParamPanel connectionTestParamPanel)
	{
		// The panel fills the row on its own, with no caption or editor of the row itself.
		super(position, connectionTestParamPanel);
		this.m_ParamPanel = connectionTestParamPanel;
	}

	private static ConnectionTestParamPanel createParamPanel()
	{
		return new ConnectionTestParamPanel();
	}

	/**
	 * Sets the connection-type which parameters are supposed to be configured
	 * here.
	 */
	public void setConnectionType(IConnectionType connType)
	{
		// The parameters belong to the connection type given here; the panel does all the work.
		this.m_ParamPanel.setConnectionType(connType);
	}

	@Override
	public void updateLanguage()
	{
		// The row has no labels of its own, so language changes go straight to the panel.
		this.m_ParamPanel.updateLanguage();
	}

	@Override
	public void closeConfig()
	{
		// Closing is left entirely to the panel.
		this.m_ParamPanel.closeConfig();
	}

}
