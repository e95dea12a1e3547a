package de.telranix.pasw.project.ui.device.ui.list.fx;

import org.openide.util.NbBundle;

/**
 * helper class to load the text strings from the resource bundle.
 *
 *
 */
class Bundle {

  /**
   * prompt text in search text field of the device overview
   *
   * @return the string
   */
  static String DeviceOverview_Searchbar_PromptText() {
    // Each method resolves its key against the Bundle.properties of this package through NbBundle,
    // which also picks the locale-specific variant. The key must match the properties file
    // exactly; a missing key makes getMessage throw MissingResourceException instead of returning
    // a default text.
    return NbBundle.getMessage(Bundle.class, "DeviceOverview.Searchbar.PromptText");
  }


	/**
	 * header string of the autosync timeplan column
	 *
	 * @return the string
	 */
	static String table_col_header_autosync_timeplan() {
		// Column texts come in pairs: the header key and the same key with ".tooltip" appended.
		// Adding a column means adding both keys to the properties file and both methods here.
		return NbBundle.getMessage(Bundle.class,"table.col.header.autosync.timeplan");
	}

	/**
	 * tooltip of the autosync timeplan column header
	 *
	 * @return the string
	 */
	static String table_col_header_autosync_timeplan_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.autosync.timeplan.tooltip");
	}

	/**
	 * header string of the connectionstate column
	 *
	 * @return the string
	 */
	static String table_col_header_connectionstate() {
		// The text is fetched again on every call and is not kept in this class, so a caller that
		// stores the result keeps the text of the locale that was active at that moment.
		return NbBundle.getMessage(Bundle.class,"table.col.header.connectionstate");
	}

	/**
	 * tooltip of the connectionstate column header
	 *
	 * @return the string
	 */
	static String table_col_header_connectionstate_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.connectionstate.tooltip");
	}

	/**
	 * header string of the connectiontype column
	 *
	 * @return the string
	 */
	static String table_col_header_connectiontype() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.connectiontype");
	}

	/**
	 * tooltip of the connectiontype column header
	 *
	 * @return the string
	 */
	static String table_col_header_connectiontype_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.connectiontype.tooltip");
	}

	/**
	 * header string of the device online column
	 *
	 * @return the string
	 */
	static String table_col_header_device_online() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.device.online");
	}

	/**
	 * tooltip of the device online column header
	 *
	 * @return the string
	 */
	static String table_col_header_device_online_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.device.online.tooltip");
	}

	/**
	 * header string of the device description column
	 *
	 * @return the string
	 */
	static String table_col_header_devicedescription() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicedescription");
	}

	/**
	 * tooltip of the device description column header
	 *
	 * @return the string
	 */
	static String table_col_header_devicedescription_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicedescription.tooltip");
	}

	/**
	* header string of the device ID column
	*
	* @return the string
	*/
	static String table_col_header_deviceid() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceid");
	}

	/**
	 * tooltip of the device ID column header
	 *
	 * @return the string
	 */
	static String table_col_header_deviceid_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceid.tooltip");
	}

	/**
	 * header string of the device image column
	 *
	 * @return the string
	 */
	static String table_col_header_deviceimage() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceimage");
	}

	/**
	 * tooltip of the device image column header
	 *
	 * @return the string
	 */
	static String table_col_header_deviceimage_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceimage.tooltip");
	}

	/**
	 * header string of the device name column
	 *
	 * @return the string
	 */
	static String table_col_header_devicename() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicename");
	}

	/**
	 * tooltip of the device name column header
	 *
	 * @return the string
	 */
	static String table_col_header_devicename_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicename.tooltip");
	}

	/**
	* header string of the device select column
	*
	* @return the string
	*/
	static String table_col_header_deviceselect() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceselect");
	}

	/**
	 * tooltip of the device select column header
	 *
	 * @return the string
	 */
	static String table_col_header_deviceselect_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceselect.tooltip");
	}

	/**
	 * header string of the serialnumber column
	 *
	 * @return the string
	 */
	static String table_col_header_deviceserial() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceserial");
	}

	/**
	 * tooltip of the device serialnumber column header
	 *
	 * @return the string
	 */
	static String table_col_header_deviceserial_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.deviceserial.tooltip");
	}

	/**
	 * header string of the device type column
	 *
	 * @return the string
	 */
	static String table_col_header_devicetype() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicetype");
	}

	/**
	 * tooltip of the device type column header
	 *
	 * @return the string
	 */
	static String table_col_header_devicetype_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.devicetype.tooltip");
	}

	/**
	 * header string of the firmwareversion column
	 *
	 * @return the string
	 */
	static String table_col_header_firmwareversion() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.firmwareversion");
	}

	/**
	 * tooltip of the firmwareversion column header
	 *
	 * @return the string
	 */
	static String table_col_header_firmwareversion_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.firmwareversion.tooltip");
	}

	/**
	 * header string of the host name column
	 *
	 * @return the string
	 */
	static String table_col_header_hostname() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.hostname");
	}

	/**
	 * tooltip of the host name column header
	 *
	 * @return the string
	 */
	static String table_col_header_hostname_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.hostname.tooltip");
	}

	/**
	 * header string of the last sync column
	 *
	 * @return the string
	 */
	static String table_col_header_lastsync() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.lastsync");
	}

	/**
	 * tooltip of the  last sync column header
	 *
	 * @return the string
	 */
	static String table_col_header_lastsync_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.lastsync.tooltip");
	}

	/**
	 * header string of the mac adress column
	 *
	 * @return the string
	 */
	static String table_col_header_macadress() {
		// The spelling "macadress" is part of the lookup key. Renaming the method changes nothing,
		// but the key string must stay in step with the properties file.
		return NbBundle.getMessage(Bundle.class,"table.col.header.macadress");
	}

	/**
	 * tooltip of the mac adress column header
	 *
	 * @return the string
	 */
	static String table_col_header_macadress_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.macadress.tooltip");
	}

	/**
	 * header string of the modbus ID column
	 *
	 * @return the string
	 */
	static String table_col_header_modbusid() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.modbusid");
	}

	/**
	 * tooltip of the modbus ID column header
	 *
	 * @return the string
	 */
	static String table_col_header_modbusid_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.modbusid.tooltip");
	}

	/**
	 * header string of the next sync column
	 *
	 * @return the string
	 */
	static String table_col_header_nextsync() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.nextsync");
	}

	/**
	 * tooltip of the  next sync column header
	 *
	 * @return the string
	 */
	static String table_col_header_nextsync_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.nextsync.tooltip");
	}

	/**
	 * header string of the server id column
	 *
	 * @return the string
	 */
	static String table_col_header_serverid() {
		// This column shows the server name, or the plain server ID when no server matches, as
		// filled in by DeviceListModel.
		return NbBundle.getMessage(Bundle.class,"table.col.header.serverid");
	}

	/**
	 * tooltip of the  server id column header
	 *
	 * @return the string
	 */
	static String table_col_header_serverid_tooltip() {
		return NbBundle.getMessage(Bundle.class,"table.col.header.serverid.tooltip");
	}

	/**
	 * info text displayed above the device list
	 * @arg[0] : Count of selected devices
	 * @arg[1] : Count of total devices
	 *
	 * @return the string
	 */
	static String table_info_devicecount(Object Count_of_selected_devices, Object Count_of_total_devices) {
		// The arguments fill placeholders {0} and {1} of the pattern through MessageFormat,
		// selected count first and total second. With 3 and 10, {0} becomes "3" and {1} becomes
		// "10". A plain {0} given a Number uses the locale's number format, so 1234 may appear as
		// "1,234". Passing the counts in the wrong order swaps them in the text.
		return NbBundle.getMessage(Bundle.class,"table.info.devicecount",Count_of_selected_devices, Count_of_total_devices);
	}

	private void Bundle() {

	}

}
