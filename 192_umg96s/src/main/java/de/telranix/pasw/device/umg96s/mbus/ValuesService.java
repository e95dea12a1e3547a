/*
 * Answers which Values and Types the device offers by caching a map built from the device's
 * IMBusValuesService. The map is held through a WeakReference, so it can be collected and is then
 * rebuilt on the next query. Rebuilding happens only while DeviceConnectUtils allows a connection;
 * otherwise queries return empty sets. Access to the cache is synchronized on the instance.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.mbusbase.services.IMBusValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Zum Sammeln der Verfügbaren Types und ValueTypes des Gerätes.
 */
public class ValuesService extends BaseService implements IValuesService {
	/**
	 * The reference starts empty, so the first query triggers a load.
	 */
	private WeakReference<Map<Values, Set<Types>>> m_ValueTypMapRef =
			new WeakReference<>(null);

	public ValuesService(IDevice device) {
		super(device);
	}

	@Override
	public void closeService() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public Set<Types> getTypes(Values value) {
		// For a value missing from the map, get returns null, which the Optional turns into an
		// empty set.
		return fetchTypeMap()
			.map(typeMap -> typeMap.get(value))
			.map(Collections::unmodifiableSet)
			.orElseGet(Collections::emptySet);
	}

	@Override
	public Set<Values> getValues() {
		return fetchTypeMap()
			.map(Map::keySet)
			.map(Collections::unmodifiableSet)
			.orElseGet(Collections::emptySet);
	}

	private Optional<Map<Values, Set<Types>>> fetchTypeMap() {
		synchronized (this) {
			Map<Values, Set<Types>> typeMap = m_ValueTypMapRef.get();
			// Nur neu laden, wenn nichts zwischengespeichert ist und das Gerät zur Verfügung steht
			if (typeMap == null &&
					DeviceConnectUtils.isConnectionAllowed(this.getDevice())) {
				typeMap = loadTypeMap();

				m_ValueTypMapRef = new WeakReference<>(typeMap);
			}
			// typeMap is still null when no connection is allowed or no values service exists.
			// Storing a weak reference to null keeps the cache empty, so a later call retries.
			return Optional.ofNullable(typeMap);
		}
	}

	/**
	 * Builds an EnumMap by asking the values service for the types of each value it lists. That
	 * service is closed in finally even if a query throws. The method returns null when the device
	 * has no IMBusValuesService.
	 */
	private Map<Values, Set<Types>> loadTypeMap() {
		IMBusValuesService valService = (IMBusValuesService)
			getDevice().getService(IMBusValuesService.class);
		if (valService != null) {
			Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
			try {
				for (Values value : valService.getValues()) {
					result.put(value, valService.getTypes(value));
				}
			} finally {
				valService.closeService();
			}
			return result;
		}
		return null;
	}

}
