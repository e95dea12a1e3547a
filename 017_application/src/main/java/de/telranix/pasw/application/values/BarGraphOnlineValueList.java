/*
 * Keeps one bar per value type of a bar graph value and reads live readings for them from the
 * device's online data service. registerOnlineDataService opens the service, adds the listener,
 * registers it with the shared manager and subscribes every bar's value type;
 * unregisterOnlineDataService undoes these steps and closes the service. Register must come first,
 * since unregister works on the service that register stored.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("compatibility:3744582232914615692")
public class BarGraphOnlineValueList extends AbstractBarGraphValueList {
	private final DeviceInformation m_DeviceInformation;
	private IOnlineDataService m_OnlineDataService = null;
	private final List<OnlineBarGraphValue> m_List;

	/**
	 * Bars follow the order of getValueTypeList, and each bar gets the ordinal value of its type.
	 */
	public BarGraphOnlineValueList(DeviceInformation deviceInfo, ValueType valueListValueType, IBarGraphValue barGraphValue) {
		super(valueListValueType);
		m_DeviceInformation = deviceInfo;
		ValueType[]		types	= barGraphValue.getValueTypeList();
		m_List = new ArrayList<OnlineBarGraphValue>(types.length);
		for (ValueType type : types) {
			float value = barGraphValue.getOrdinalValue(type);
			OnlineBarGraphValue bgValue = new OnlineBarGraphValue(type, value);

			m_List.add(bgValue);
		}
	}

	public DeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}

	/**
	 * Opens a new service on each call and overwrites the stored one.
	 */
	public void registerOnlineDataService(PropertyChangeListener listener) {
		m_OnlineDataService = de.telranix.pasw.application.device.CoreDevice.of(getDeviceInformation()).getService(IOnlineDataService.class);

		m_OnlineDataService.addPropertyChangeListener(listener);
		OnlineDataServiceManager.getOnlineDataServiceManager().registerOnlineDataService(m_OnlineDataService);
		for (OnlineBarGraphValue value : m_List) {
			m_OnlineDataService.addValueType(value.getValueType());
		}
	}

	public void unregisterOnlineDataService(PropertyChangeListener listener) {
		m_OnlineDataService.removePropertyChangeListener(listener);
		OnlineDataServiceManager.getOnlineDataServiceManager().unregisterOnlineDataService(m_OnlineDataService);
		for (OnlineBarGraphValue value : m_List) {
			m_OnlineDataService.removeValueType(value.getValueType());
		}
		// Closing comes last, after the listener, the manager entry and the value types have been
		// removed.
		m_OnlineDataService.closeService();
	}

	/**
	 * Returns NaN until a service has been registered.
	 */
	public float getOnlineValue(ValueType valueType) {
		return (m_OnlineDataService == null) ? Float.NaN : m_OnlineDataService.getValue(valueType);
	}

	public List<OnlineBarGraphValue> getOnlineValueList() {
		return m_List;
	}

	@Override
	public List<? extends AbstractBarGraphValue> getValueList() {
		return m_List;
	}
}
