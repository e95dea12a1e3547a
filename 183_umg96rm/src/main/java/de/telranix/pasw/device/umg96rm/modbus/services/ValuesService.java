/*
 * Provides a map from each value to its available types, built by querying the device's
 * IUMG96RMValuesService. The map is held only through a weak reference, so it may be reclaimed and
 * is rebuilt on the next request. The open, close and invalidate methods do no work.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.services.BaseValuesService;
import de.telranix.pasw.device.umg96rm.services.IUMG96RMValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class ValuesService extends BaseValuesService {

	private WeakReference<Map<Values, Set<Types>>> m_ValueTypeMapRef;

	public ValuesService(IDevice device) {
		super(device);
		// Starts with an empty referent, so the first fetch always builds the map.
		m_ValueTypeMapRef = new WeakReference<>(null);
	}

	@Override
	protected synchronized Map<Values, Set<Types>> fetchVTypeMap() {
		// The local variable holds a strong reference, so the map cannot be reclaimed between
		// building it and returning it.
		var tempMap = m_ValueTypeMapRef.get();
		if (tempMap == null) {
			tempMap = buildVTypeMap();
			m_ValueTypeMapRef = new WeakReference<>(tempMap);
		}
		return tempMap;
	}

	private synchronized Map<Values, Set<Types>> buildVTypeMap() {
		Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
		var valService = getDevice().getService(IUMG96RMValuesService.class);
		// If the service is missing, an empty EnumMap is returned and cached like a real one. When
		// the service is present, it is closed even if a query throws.
		if (valService != null) {
			try {
				for (de.telranix.pasw.value.core.legacy.api.Values value : valService.getValues()) {
					result.put(value, valService.getTypes(value));
				}
			} finally {
				valService.closeService();
			}
		}
		return result;
	}

	@Override
	public void closeService() {
	}

	public boolean openService() {
		return true;
	}

	public void invalidate() {
	}

}
