/*
 * Builds, once at class load, a static lookup from each mapped S0 value type back to the device
 * value type it comes from, and at runtime reads a device's S0 configuration to produce the mapped
 * values with their scaling. getMappedValueParams gets the Modbus service from the device, reads
 * the configuration through S0ConfigReader, and only when the holder reports S0 inputs walks every
 * ValueKind and each of those inputs to collect one MappedValue per mapped value type. The service
 * is closed in a finally block, whether the read succeeds or throws.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps the UMG96RM-E device specific ValueTypes for the S0 inputs.
 */
public class ValueTypeMapperUMG96RME implements IValueTypeMapper {

	/**
	 * Keys are mapped value types and values are the device value type for the same input; the map
	 * cannot be changed after the static block.
	 */
	private static final Map<ValueType, ValueType> MAPPEDVTYPE2DEVICESVTYPE;

	static {
		final Map<ValueType, ValueType> mappedvtype2devicesvtype = new HashMap<ValueType, ValueType>(10);

		// Covers every digital input and every ValueKind, whatever the device is configured to, so
		// findOrigValueType works without reading the device.
		for (final Types type : DigInOutHelper.getDigitalInputs()) {
			for (final ValueKind valuekind : ValueKind.values()) {
				addMappedValue(valuekind, type, mappedvtype2devicesvtype);
			}
		}

		MAPPEDVTYPE2DEVICESVTYPE = Collections.unmodifiableMap(mappedvtype2devicesvtype);
	}

	private static void addMappedValue(final ValueKind valuekind, final Types type,
			final Map<ValueType, ValueType> mappedvtype2devicesvtype) {
		// A ValueKind with no originating device value gives null here and adds nothing to the
		// map.
		final Values devicesValue = DigInOutHelper.getS0OrigValue(valuekind); //the originating device value for the given ValueKind

		if (devicesValue != null) {
			final ValueType devicesVType = ValueType.valueOf(devicesValue, type);

			// Several mapped values of one kind all point to the same device value type; if two
			// kinds produced the same mapped type, the later put would overwrite the earlier one.
			S0InCoding.getMappedValues(valuekind).stream().map(mappedvalue -> ValueType.valueOf(mappedvalue, type)).forEach(
					mappedVType -> mappedvtype2devicesvtype.put(mappedVType, devicesVType)
			);
		}
	}

	@Override
	public ValueType findOrigValueType(ValueType mappedValueType) {
		// Returns null for a value type that is not in the static map.
		return MAPPEDVTYPE2DEVICESVTYPE.get(mappedValueType);
	}

	@Override
	public Map<ValueType, MappedValue> getMappedValueParams(final IDevice device) throws IOException {

		final Map<ValueType, MappedValue> mappedValues = new HashMap<>();

		final IModbusService modbusService = device.getService(IModbusService.class);

		try {
			final S0ConfigReader s0ConfigReader = new S0ConfigReader();

			final S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);

			// When the holder reports no S0 inputs, the returned map is empty.
			if (s0Config.hasS0Inputs()) {
				registerValueMapping(s0Config.getS0Inputs(), s0Config.getS0InParamSettings(), mappedValues);
			}
		} finally {
			// Runs after a successful read and after an exception alike, so the service is closed
			// in both cases.
			modbusService.closeService();
		}

		return mappedValues;
	}

	private void registerValueMapping(final Set<Types> s0Inputs, final S0InParamSettings s0InParams,
			final Map<ValueType, MappedValue> mappedValues) {
		for (final ValueKind valuekind : ValueKind.values()) {
			// Kinds for which the settings return null are skipped.
			final Values devicesValues = s0InParams.getDeviceValues(valuekind); //the device value configured for the given ValueKind

			if (devicesValues != null) {
				//for the mapped value, add a MappedValue for every S0 Input
				s0Inputs.stream().map(input -> ValueType.valueOf(devicesValues, input)).forEach(
						vTypeDevice -> addMappedValue(s0InParams, vTypeDevice, mappedValues)
				);
			}
		}
	}

	private void addMappedValue(final S0InParamSettings s0InParams, final ValueType vTypeOrig,
			final Map<ValueType, MappedValue> mappedValues) {
		// Null when the settings hold no parameters for that device value type; that input then
		// adds nothing.
		final MappedValueParams valueParams = s0InParams.getMappedValueParams(vTypeOrig);

		if (valueParams != null) {
			final float scaling = valueParams.getScaling();
			final ValueType vTypeMapped = valueParams.getVTypeMapped();

			final MappedValue mappedValue = new MappedValue(vTypeMapped, scaling);

			// Keyed by the mapped type, so a duplicate mapped type keeps only the last
			// MappedValue.
			mappedValues.put(vTypeMapped, mappedValue);
		}
	}

}
