/*
 * Supplies the set of known values and, per value, its types by copying them once from the
 * device's IProphiValuesService into a map held through a weak reference. getTypes and getValues
 * share the same lazy load: when the reference is empty or collected, loadTypeMap rebuilds the map
 * and closes the source service afterwards.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.prophi.services.IProphiValuesService;
import de.telranix.pasw.device.services.IValuesService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of the IValuesService.<br>
 * 
 */
public class ValuesService extends BaseService implements IValuesService {

	/** A reference to the map with the value to type mappings */
	private WeakReference<Map<Values, Set<Types>>> m_ValueTypMapRef = new WeakReference<Map<Values, Set<Types>>>(
			null);

	/**
	 * @param device The device containing the service.
	 */
	public ValuesService(IDevice device) {
		super(device);
	}

	/**
	 * @see de.telranix.pasw.device.services.IValuesService#getTypes(de.telranix.pasw.device.Values)
	 */
	public Set<Types> getTypes(Values value) {
		Map<Values, Set<Types>> valueMap = m_ValueTypMapRef.get();
		if (valueMap == null) {
			valueMap = loadTypeMap();
		}
		// A value missing from the map yields an empty set, never null.
		Set<Types> day = valueMap.get(value);
		if (day == null) {
			day = Collections.<Types> emptySet();
		}
		return day;
	}

	/**
	 * @see de.telranix.pasw.device.services.IValuesService#getValues()
	 */
	public Set<Values> getValues() {
		Map<Values, Set<Types>> valueMap = m_ValueTypMapRef.get();
		if (valueMap == null) {
			valueMap = loadTypeMap();
		}
		// The unmodifiable view is backed by the map, so it keeps the map reachable while the
		// caller holds it.
		return Collections.unmodifiableSet(valueMap.keySet());
	}

	/**
	 * load the value type map<br>
	 */
	private Map<Values, Set<Types>> loadTypeMap() {
		Map<Values, Set<Types>> valueMap = new HashMap<Values, Set<Types>>();
		IProphiValuesService modbean = getDevice().getService(IProphiValuesService.class);
		// Without the service the empty map is returned and not cached, so the next call tries the
		// load again.
		if (modbean != null) {
			try {
				for (Values value : modbean.getValues()) {
					valueMap.put(value, modbean.getTypes(value));
				}
				// Cached only after every value has been copied; if the loop throws, nothing is
				// cached and the service is still closed.
				m_ValueTypMapRef = new WeakReference<Map<Values, Set<Types>>>(valueMap);
			} finally {
				modbean.closeService();
			}

		}
		return valueMap;
	}
}
