/*
 * Fetches the current online values for the devices of an online value request and turns each one
 * into an output item with timestamp, min, max, unit, scaled value and prefix. The devices come
 * from OnlineValueRequestContext.getIds(), and each is queried on its own through its adapter. A
 * device whose query throws AutoOnlineException is logged and left out of the result.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue;

import com.google.common.base.Joiner;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.OnlineValueUnitModel;
import de.telranix.pasw.energy.wars.rest.dao.onlinevalue.util.OnlineValueRequestContext;
import de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueItemOut;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineValueDao {

	/**
	 * @param onlineValueRequest
	 * @return the online values of the requested devices
	 */
	public static ArrayList<OnlineValueItemOut> getOnlineValues(OnlineValueRequest onlineValueRequest) {
		ArrayList<OnlineValueItemOut> response = new ArrayList<>();
		OnlineValueRequestContext onlineValueRequestContext = new OnlineValueRequestContext(onlineValueRequest);
		final List<BaseRestServiceAdapter> onlineValueDevices = onlineValueRequestContext.getIds();
		// Request the online values for the devices in the list
		for (BaseRestServiceAdapter baseRestServiceAdapter : onlineValueDevices) {
			OnlineValueItemOut onlineValueData = new OnlineValueItemOut();
			ArrayList<String> value = new ArrayList<>();
			DeviceValueCommon deviceValueCommon = baseRestServiceAdapter.getDeviceValueCommon();
			// The query id has the form deviceId;value;type, for example "d1;v2;T". The returned
			// maps key that id with dots instead, "d1.v2.T", which is why the semicolons are
			// replaced below.
			String deviceId = Joiner.on(";").join(deviceValueCommon.getDeviceId(), deviceValueCommon.getValue(),
					deviceValueCommon.getType());
			value.add(deviceId);
			//Key for the onlineValueMap
			String onlineValueMapDeviceIdKey = deviceId.replaceAll(";", ".");
			try {
				// Get online values from the value server
				OnlineValueMap onlineValueMap = baseRestServiceAdapter.getOnlineValues(value, true, 500, 60000);
				// The time, value and value type maps are all read with the same dotted key built
				// above.
				long date = onlineValueMap.getTime().get(onlineValueMapDeviceIdKey) / 1000000;
				onlineValueData.setTimestamp(date);
				onlineValueData.setMax(onlineValueMap.getValue().get(onlineValueMapDeviceIdKey));
				onlineValueData.setMin(onlineValueMap.getValue().get(onlineValueMapDeviceIdKey));
				onlineValueData.setUnit(onlineValueMap.getValueType().get(onlineValueMapDeviceIdKey).getUnit());
				Double onlineValue = onlineValueMap.getValue().get(onlineValueMapDeviceIdKey);
				// formatUnit scales the raw value. Its value and prefix go into the output, while
				// min and max hold the unscaled value from the map.
				OnlineValueUnitModel onlineValueAndUnit = baseRestServiceAdapter.formatUnit(onlineValue.floatValue());
				String prefix = onlineValueAndUnit.getPrefix();
				onlineValueData.setValue(onlineValueAndUnit.getValue());
				onlineValueData.setPrefix(prefix);
				response.add(onlineValueData);
			} catch (AutoOnlineException e) {
				// Only AutoOnlineException is caught. The device is skipped and the loop moves on,
				// so the response can be shorter than the adapter list.
				Logger.getLogger(OnlineValueDao.class.getName()).log(Level.INFO, "An Error occured in OnlineValueDao",
						e);
			}

		}

		return response;
	}
}
