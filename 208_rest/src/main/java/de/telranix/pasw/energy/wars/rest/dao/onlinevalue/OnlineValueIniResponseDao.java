/*
 * Wraps the per-device settings from OnlineValueIniDeviceDao into an OnlineValuesIniResponse. All
 * device lookup, pinging and prefix selection happen there; this class only sets the list on the
 * response.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue;

import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueIniRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueIniData;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValuesIniResponse;

import java.util.ArrayList;

public class OnlineValueIniResponseDao {

	public static OnlineValuesIniResponse getOnlineValueIniResponse(OnlineValueIniRequest onlineValueIniRequest) {
		// Get the settings of the given devices
		ArrayList<OnlineValueIniData> onlineValueDevicesSettings = OnlineValueIniDeviceDao.getOnlineValueIniDevices(onlineValueIniRequest);

		OnlineValuesIniResponse onlineValueIniResponse = new OnlineValuesIniResponse();
		// The list is set as returned and can be empty when no device adapters were produced.
		onlineValueIniResponse.setOnlineValueDevicesSettings(onlineValueDevicesSettings);
		return onlineValueIniResponse;
	}
}
