/*
 * Gives static access to the localized texts of the change-devices panels. Each method looks up
 * one key with NbBundle relative to this class, which resolves it in the Bundle properties
 * resource of this package. A missing key makes the lookup throw at call time, not when the class
 * loads, and the lookup runs again on every call.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.changedevices;

import org.openide.util.NbBundle;

class Bundle
{

	static String ChangeDevicesPanel_Column_DeviceId()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Column.DeviceId");
	}


	static String ChangeDevicesPanel_Column_Devicedescription()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Column.Devicedescription");
	}


	static String ChangeDevicesPanel_Column_NewDeviceType()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Column.NewDeviceType");
	}


	static String ChangeDevicesPanel_Column_Serialnumber()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Column.Serialnumber");
	}


	static String ChangeDevicesPanel_Label_DeviceType()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Label.DeviceType");
	}


	static String ChangeDevicesPanel_Label_SerialNumber()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Label.SerialNumber");
	}


	static String ChangeDevicesPanel_Name()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevicesPanel.Name");
	}


	static String ChangeDevices_checkbox_Hint()
	{
		return NbBundle.getMessage(Bundle.class, "ChangeDevices.checkbox.Hint");
	}


	static String HintPanel_Hint()
	{
		return NbBundle.getMessage(Bundle.class, "HintPanel.Hint");
	}


	/**
	 * Private so the class is never instantiated and only the static getters are used.
	 */
	private Bundle()
	{
	}
}
