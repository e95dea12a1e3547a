/*
 * Serves values for an unconnected UMG20CM-CT6 from the shared value map and bit map of this
 * device type. Its type map is the base value map plus the analysis values of the UMG20CM-CT6.
 */
package de.telranix.pasw.device.umg20cmct6.noneconnection.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.services.BaseValuesService;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.device.umg20cmct6.valuemaps.BitValueMapUMG20CMCT6;
import de.telranix.pasw.device.umg20cmct6.valuemaps.ValueMapUMG20CMCT6;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

/**
 * Service to get the Values of the UMG20CM-CT6.
 */
public class ValuesServiceUMG20CMCT6 extends BaseValuesService implements IValuesService {
	
	/**
	 * Constructor for ValuesService for UMG20CM_CT6.
	 * 
	 * @param device	Device
	 */
	public ValuesServiceUMG20CMCT6 (IDevice device) {
		super(device, ValueMapUMG20CMCT6.getInstance(), BitValueMapUMG20CMCT6.getInstance());
	}

	@Override
	protected Optional<SetMultimap<Values, Types>> loadTypeMap() {
		// Copies the base entries into a new mutable multimap, so adding the analysis entries
		// leaves the base map unchanged.
		SetMultimap<Values, Types> result = HashMultimap.create(getBaseValueMap());
		// The result is a set multimap, so a value/type pair that is in both maps is kept only
		// once.
		result.putAll(AnalysisValueMap.getValueMap(DeviceType.UMG20CM_CT6));
		// The result is never null at this point, so the returned Optional is always present.
		return Optional.ofNullable (result);	
	}
}
