/*
 * Supplies the localized captions for the connection-settings rows in this package. Each static
 * method passes one fixed key to NbBundle.getMessage with Bundle.class, so the text comes from the
 * Bundle resource in this class's package for the current locale. Each method name is its key with
 * every dot written as an underscore, a pattern to keep when adding entries. A key missing from
 * the resource makes NbBundle throw MissingResourceException at call time, not at startup. Because
 * the class is package-private, code outside the package reaches these strings only through
 * wrappers such as CommonTranslation.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import org.openide.util.NbBundle;

class Bundle
{
	/**
	 * Read twice by DeviceFeaturePreselectSeparatorRow, once for the separator it builds and again
	 * in updateLanguage, so both must stay on this key.
	 */
	static String ConnectionSettings_HeaderDeviceFeatureSettings()
	{
		return NbBundle.getMessage(Bundle.class, "ConnectionSettings.HeaderDeviceFeatureSettings");
	}

	static String ConnectionSettings_HeaderModuleSettings()
	{
		return NbBundle.getMessage(Bundle.class, "ConnectionSettings.HeaderModuleSettings");
	}

	static String Connection_Admin_Password()
	{
		return NbBundle.getMessage(Bundle.class, "Connection.Admin.Password");
	}

	/**
	 * The only entry exposed outside the package, through
	 * CommonTranslation.getUnitStringMsekShort.
	 */
	static String Device_ConnectionConfig_Millisek_Short()
	{
		return NbBundle.getMessage(Bundle.class, "Device.ConnectionConfig.Millisek.Short");
	}

	static String Device_Connection_DeviceFeatures()
	{
		// Caption read by DeviceFeaturePreselectRow.updateLanguage.
		return NbBundle.getMessage(Bundle.class, "Device.Connection.DeviceFeatures");
	}

	static String Device_Connection_DeviceModule()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.DeviceModule");
	}

	static String Device_Connection_FieldBusSlaveAddress()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.FieldBusSlaveAddress");
	}

	static String Device_Connection_SmartPort()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.SmartPort");
	}

	static String Device_Connection_TimeOut()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.TimeOut");
	}

	static String Device_Connection_TimeOutModbus()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.TimeOutModbus");
	}

	static String Device_Connection_TimeOutTelnet()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Connection.TimeOutTelnet");
	}

	static String Device_RestClientConnection_DeviceSelectCriteria()
	{
		return NbBundle.getMessage(Bundle.class, "Device.RestClientConnection.DeviceSelectCriteria");
	}

	static String Device_RestClientConnection_DeviceSelection()
	{
		return NbBundle.getMessage(Bundle.class, "Device.RestClientConnection.DeviceSelection");
	}

	/**
	 * Caption read by BaudrateRow.updateLanguage each time the language is refreshed.
	 */
	static String Device_SerialConnection_Baudrate()
	{
		return NbBundle.getMessage(Bundle.class, "Device.SerialConnection.Baudrate");
	}

	/**
	 * Caption read by CommportRow.updateLanguage.
	 */
	static String Device_SerialConnection_Commport()
	{
		return NbBundle.getMessage(Bundle.class, "Device.SerialConnection.Commport");
	}

	static String Device_SerialConnection_Parity()
	{
		return NbBundle.getMessage(Bundle.class, "Device.SerialConnection.Parity");
	}

	static String Device_SerialConnection_StopBits()
	{
		return NbBundle.getMessage(Bundle.class, "Device.SerialConnection.StopBits");
	}

	static String Device_UpdateInterval()
	{
		return NbBundle.getMessage(Bundle.class, "Device.UpdateInterval");
	}

	/**
	 * Caption read by LoginGatewayRow.updateLanguage.
	 */
	static String EasyGatewayConnection_GatewayLogin()
	{
		return NbBundle.getMessage(Bundle.class, "EasyGatewayConnection.GatewayLogin");
	}

	static String EasyGatewayConnection_GatewayPassword()
	{
		return NbBundle.getMessage(Bundle.class, "EasyGatewayConnection.GatewayPassword");
	}

	static String EasyGatewayConnection_GatewaySerenum()
	{
		return NbBundle.getMessage(Bundle.class, "EasyGatewayConnection.GatewaySerenum");
	}

	/**
	 * Caption read by EncryptionModeRow.updateLanguage.
	 */
	static String IPConnection_Encryption()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.Encryption");
	}

	/**
	 * Caption read by FilePathRow.updateLanguage.
	 */
	static String IPConnection_FilePath()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.FilePath");
	}

	/**
	 * Caption read by HostNameRow.updateLanguage.
	 */
	static String IPConnection_HostName()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.HostName");
	}

	/**
	 * Caption read by HostURLRow.updateLanguage through the label it gets from getCaptionLabel.
	 */
	static String IPConnection_HostURL()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.HostURL");
	}

	/**
	 * Caption read by LoginRow.updateLanguage.
	 */
	static String IPConnection_LoginName()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.LoginName");
	}

	static String IPConnection_Password()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.Password");
	}

	static String IPConnection_PortNumber()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.PortNumber");
	}

	static String IPConnection_PortNumberModbus()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.PortNumberModbus");
	}

	static String IPConnection_PortNumberTelnet()
	{
		return NbBundle.getMessage(Bundle.class, "IPConnection.PortNumberTelnet");
	}

	static String ModTCPConnection_ModbusProtocolType()
	{
		return NbBundle.getMessage(Bundle.class, "ModTCPConnection.ModbusProtocolType");
	}

	static String ModbusConnection_MaxRetryCount()
	{
		return NbBundle.getMessage(Bundle.class, "ModbusConnection.MaxRetryCount");
	}

	static String OpcUaConnection_OpcUAProtocolType()
	{
		return NbBundle.getMessage(Bundle.class, "OpcUaConnection.OpcUAProtocolType");
	}

	static String RestClientConnection_RemoteProject()
	{
		return NbBundle.getMessage(Bundle.class, "RestClientConnection.RemoteProject");
	}

	/**
	 * Blocks creating instances, since every member is static.
	 */
	private Bundle()
	{
	}
}
