/*
 * Resolves the OPC path of a value for this module, replacing the inherited lookup. UserDefined
 * values are first swapped for the physical value their stored user entry points to. The result is
 * then matched against the digital input, digital output, comparator group and comparison paths,
 * in that order. Any value left over falls to the voltage-group path of the device's
 * ValuesAndPathsProviderService, which is closed on every exit.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801basemodule.connection.parent.ValuesAndPathsProviderService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

public class OnlineDataService extends de.telranix.pasw.device.umg801.services.OnlineDataService {

	public OnlineDataService(IDevice device) {
		super(device);
	}

	@Override
	public Optional<String> path(ValueType originalValueType) {

		// The cast requires the registered provider to be this module's
		// ValuesAndPathsProviderService. The finally block closes it even when a digital or
		// comparator branch returns early.
		ValuesAndPathsProviderService pathProvider = (ValuesAndPathsProviderService) getDevice().getService(IValuesAndPathsProviderService.class);
		try {
			ValueType valueType = originalValueType;
			if (Values.UserDefined.equals(originalValueType.getValue())) {
				// user defined values are resolved to the physical value they stand for
				valueType = mapUserDefinedValue(originalValueType);
			}
			// The first matching category wins, so the order of these checks decides which path a
			// value gets.
			if (DigitalInputPaths.isDigitalInput(valueType)) {
				return Optional.ofNullable(DigitalInputPaths.path(valueType));
			}
			if (DigitalOutputPaths.isDigitalOutput(valueType)) {
				return Optional.ofNullable(DigitalOutputPaths.path(valueType));
			}
			if (ComparatorGroupPaths.isComparator(valueType)) {
				return Optional.ofNullable(ComparatorGroupPaths.path(valueType));
			}
			if (ComparisonPaths.isComparison(valueType)) {
				return ComparisonPaths.path(valueType, getDevice());
			}
			return pathProvider.pathForVoltageGroup(valueType);
		} finally {
			pathProvider.closeService();
		}
	}

	@Override
	protected int mapHarmonicIndex(int harmonicFromValueType) {
		return harmonicFromValueType;
	}

	/**
	 * Looks up the global or user entry by value name and closes the value service. It then builds
	 * a ValueType from the entry's value type and the Types parsed from its device name, carrying
	 * over the user name and unit.
	 */
	private ValueType mapUserDefinedValue(ValueType valueType) {
		IDeviceValueService usrValService = getDevice().getService(IDeviceValueService.class);
		IUserValue usrValue = usrValService.getGlobalOrUser(valueType.getValueName());
		usrValService.closeService();
		Types physicalType = Types.valueOfFixed(usrValue.getDeviceName());
		ValueType mappedValueType = ValueType.valueOf(usrValue.getValueType().getValue(), physicalType);
		mappedValueType.setName(usrValue.getUserName());
		mappedValueType.setUnit(usrValue.getUnit());
		return mappedValueType;
	}

}
