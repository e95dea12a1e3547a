/*
 * Returns localized UI strings for this package, one static accessor per resource key. NbBundle
 * resolves each key against the Bundle properties file in this class's package and throws
 * MissingResourceException when a key is absent.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import org.openide.util.NbBundle;

class Bundle
{

	static String BusyPanelFetchingData()
	{
		return NbBundle.getMessage(Bundle.class, "BusyPanelFetchingData");
	}

	static String DeviceOverview_StatisticInformation()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceOverview.StatisticInformation");
	}

	static String DeviceOverview_TimePlanServerCaption()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceOverview.TimePlanServerCaption");
	}

	static String DeviceTime()
	{
		return NbBundle.getMessage(Bundle.class, "DeviceTime");
	}

	static String Device_Statistics_DeviceIsOffline()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Statistics.DeviceIsOffline");
	}

	static String ERR()
	{
		return NbBundle.getMessage(Bundle.class, "ERR");
	}

	static String JasicOverviewPane_DeviceIsOffline()
	{
		return NbBundle.getMessage(Bundle.class, "JasicOverviewPane.DeviceIsOffline");
	}

	/**
	 * The two arguments fill the {0} and {1} placeholders of the message pattern through
	 * MessageFormat, in the order given.
	 */
	static String JasicOverviewPane_GpDeleteAction_Message(Object number_of_program_to_delete, Object name_of_program_to_delete)
	{
		return NbBundle.getMessage(Bundle.class, "JasicOverviewPane.GpDeleteAction.Message", number_of_program_to_delete, name_of_program_to_delete);
	}

	static String RS232()
	{
		return NbBundle.getMessage(Bundle.class, "RS232");
	}

	static String RS485()
	{
		return NbBundle.getMessage(Bundle.class, "RS485");
	}

	static String RX()
	{
		return NbBundle.getMessage(Bundle.class, "RX");
	}

	static String ResetRcmAction_Label()
	{
		return NbBundle.getMessage(Bundle.class, "ResetRcmAction.Label");
	}

	static String TX()
	{
		return NbBundle.getMessage(Bundle.class, "TX");
	}

	private void Bundle()
	{
	}

    /**
     * Unlike most accessors above, this key and the next are spelled with underscores, so the
     * properties file must contain exactly this spelling.
     */
    static String DeviceOverview_AlarmStateInformation() {
        return NbBundle.getMessage(Bundle.class, "DeviceOverview_AlarmStateInformation");
    }

    static String Device_AlarmStateOverview_DeviceIsOffline() {
        return NbBundle.getMessage(Bundle.class, "Device_AlarmStateOverview_DeviceIsOffline");
    }
}
