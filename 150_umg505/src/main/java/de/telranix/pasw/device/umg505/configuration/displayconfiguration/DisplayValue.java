package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.BaseDisplayValue;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link IDisplayValue} for a {@link BaseDisplayValue}.
 * <P>
 * {@link ValueType} of value is mapped to a value id for the device. This value id is different {@link ValueSubType}.
 * This means same {@link ValueType} object with same {@link ValueType} id is mapped to value ids.
 * 
 */
public class DisplayValue extends BaseDisplayValue {
	/**
	 * Mapping object of a special {@link ValueType} of a {@link ValueSubType} value id.
	 */
	private final static Map<ValueSubType, IValueMap> VALUEMAPS;

	/**
	 * Init map.
	 */
	static {
		final Map<ValueSubType, IValueMap> map = new HashMap<ValueSubType, IValueMap>();

		IValueMap valueMap;
		// set value to value id Map
		valueMap = new ValueMap();
		// The map is keyed by each map's own sub type, so every map added here must report a
		// different ValueSubType or a later put replaces an earlier map.
		map.put(valueMap.getValueSubType(), valueMap);
		valueMap = new AvgValueMap();
		map.put(valueMap.getValueSubType(), valueMap);
		valueMap = new MaxValueMap();
		map.put(valueMap.getValueSubType(), valueMap);
		valueMap = new MaxAvgValueMap();
		map.put(valueMap.getValueSubType(), valueMap);
		valueMap = new MinValueMap();
		map.put(valueMap.getValueSubType(), valueMap);
		valueMap = new SpecValueMap();
		map.put(valueMap.getValueSubType(), valueMap);
		// Only this read-only view is kept, so the set of maps is fixed once the class is loaded.
		VALUEMAPS = Collections.unmodifiableMap(map);
	}

	/**
	 * Create new display value
	 * 
	 * @param valueneType
	 *            Type of value
	 * @param valueSubType
	 *            Sub type of value.
	 */
	public DisplayValue(final ValueType valueneType, final ValueSubType valueSubType) {
		super(valueneType, valueSubType);
	}

	/**
	 * Create a new displayvalue with an initial values.
	 * 
	 * @param valueId
	 *            Id of value.
	 */
	public DisplayValue(final int valueId) {
		ValueType valueType = null;
		ValueSubType valueSubType = null;

		// HashMap iteration order is unspecified, so an id must belong to only one map for the
		// lookup to give a fixed result. The first map that returns a non-null type wins.
		for (final IValueMap valueMap : VALUEMAPS.values()) {
			valueType = valueMap.convertValueID2ValueType(valueId);
			if (valueType != null) {
				valueSubType = valueMap.getValueSubType();
				break;
			}
		}

		// set values
		setValueType(valueType);
		// An id that no map knows leaves both fields null, which getDisplayString shows as "not
		// assigned".
		setValueSubType(valueSubType);
	}

	/**
	 * Create a new {@link IDisplayValue} object for a {@link ValueSubType} and {@link ValueType} object.
	 * 
	 * @param displayValue
	 *            {@link ValueType} and {@link ValueSubType} as an {@link IDisplayValue} object
	 */
	public DisplayValue(final IDisplayValue displayValue) {
		super(displayValue);
	}

	/**
	 * Will get the value id of this display value for a device
	 * 
	 * @return Value id of value.
	 */
	public short getValueId() {
		// 32768 does not fit in a short. The cast at the return turns it into -32768 (bit pattern
		// 0x8000), which is sent when there is no sub type or no map for it.
		int id = 32768; // transferred for an invalid value
		final ValueSubType valueSubType = getValueSubType();
		final ValueType valueType = getValueType();

		if (valueSubType != null) {
			if (VALUEMAPS.get(valueSubType) != null) {
				id = VALUEMAPS.get(valueSubType).convertValueType2ValueId(valueType);
			}
		}

		// Ids above 32767 would wrap to negative values here. The 16-bit pattern is kept, not the
		// sign.
		return (short) id;
	}

	/**
	 * Get a new {@link IDisplayValue} object form an existing {@link IDisplayValue} object.
	 * 
	 * @param displayValue
	 *            Template value.
	 * @return New {@link IDisplayValue} object or null
	 */
	static IDisplayValue createNewDisplayValue(final IDisplayValue displayValue) {
		DisplayValue result = null;

		if (displayValue != null) {
			// A template without a value type yields null, so unassigned entries are never copied.
			if (displayValue.getValueType() != null) {
				result = new DisplayValue(displayValue);
			}
		}
		return result;
	}

	/**
	 * Get the string to display in gui.
	 * 
	 * @return String to display in gui.
	 */
	public String getDisplayString() {
		final String displayString;

		final ValueType valueType = getValueType();
		final ValueSubType valueSubType = getValueSubType();

		// Both parts unset means the slot is empty, and the resource text is shown instead of a
		// value name.
		if (valueType == null && valueSubType == null) {
			displayString = ResourceTool.getResource("DisplayConfiguration.UMG503.NotAssigned");
		}

		else if (valueSubType != null && !(ValueSubType.SPECVALUE.equals(valueSubType))) {
			// Reached only with a non-null sub type other than SPECVALUE. A null or SPECVALUE sub
			// type falls to the last else and shows only the type name.
			switch (valueType.getValue()) {
				case AnalogueIn: {
					// Example layout: "<sub type> <value resource> (<short type resource>)".
					displayString = String.format("%s %s (%s)", valueSubType.toString(), ResourceTool.getResource(valueType.getValue()), ResourceTool.getResourceShort(valueType.getType()));
					break;
				}

				case AnalogueOut: {
					displayString = ResourceTool.getResourceShort(valueType.getType());
					break;
				}

				case PowerEmax: {
					// The actual measured value shows the bare name. Every other sub type is put
					// in front of it.
					if (valueSubType != null && !ValueSubType.ACTMEASVALUE.equals(valueSubType)) {
						displayString = String.format("%s %s", valueSubType, valueType);
					} else {
						displayString = valueType.toString();
					}
					break;
				}

				// string without subtypes
				case EmaxTrend:
				case EmaxSetPoint:
				case EmaxRestzeit:
				case EmaxMaxValue:
				case EmaxMinValue: {
					displayString = valueType.toString();
					break;
				}

				// binary values without sub type
				case BinInp_State:
				case BinInp_Counter:
				case BinOutput_State: {
					displayString = valueType.toString();
					break;
				}

				// string without values subtypes
				case Dir_Drehfeld:
				case ActiveEnergy:
				case ActiveEnergy_Tariff1:
				case ActiveEnergy_Tariff2:
				case ActiveEnergy_Tariff3:
				case ActiveEnergy_Tariff4:
				case ActiveEnergyConsumed:
				case ActiveEnergyConsumed_Tariff1:
				case ActiveEnergyConsumed_Tariff2:
				case ActiveEnergyConsumed_Tariff3:
				case ActiveEnergyConsumed_Tariff4:
				case ActiveEnergySupplied:
				case ActiveEnergySupplied_Tariff1:
				case ActiveEnergySupplied_Tariff2:
				case ActiveEnergySupplied_Tariff3:
				case ActiveEnergySupplied_Tariff4:

				case ReactiveEnergy:
				case ReactiveEnergy_Tariff1:
				case ReactiveEnergy_Tariff2:
				case ReactiveEnergy_Tariff3:
				case ReactiveEnergy_Tariff4:
				case ReactiveEnergyInd:
				case ReactiveEnergyInd_Tariff1:
				case ReactiveEnergyInd_Tariff2:
				case ReactiveEnergyInd_Tariff3:
				case ReactiveEnergyInd_Tariff4:
				case ReactiveEnergyCap:
				case ReactiveEnergyCap_Tariff1:
				case ReactiveEnergyCap_Tariff2:
				case ReactiveEnergyCap_Tariff3:
				case ReactiveEnergyCap_Tariff4:

				case ApparentEnergy:
				case ApparentEnergy_Tariff1:
				case ApparentEnergy_Tariff2:
				case ApparentEnergy_Tariff3:
				case ApparentEnergy_Tariff4:
				case Runtime_WhVAh:
				case Runtime_WhVAh_Tariff1:
				case Runtime_WhVAh_Tariff2:
				case Runtime_WhVAh_Tariff3:
				case Runtime_WhVAh_Tariff4:
				case Runtime_Qh:
				case Runtime_Qh_Tariff1:
				case Runtime_Qh_Tariff2:
				case Runtime_Qh_Tariff3:
				case Runtime_Qh_Tariff4: {
					displayString = valueType.toString();
					break;
				}

				default: {
					// Any value not listed above is shown as "<sub type> <type>", both via
					// toString.
					displayString = String.format("%s %s", valueSubType, valueType);
					break;
				}
			}
		} else {
			// Here getValueType() must not be null. Only the case where both parts are null is
			// handled above.
			displayString = valueType.toString();
		}

		return displayString;
	}
}
