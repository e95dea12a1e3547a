/*
 * Looks up value parameters across an ordered set of numeric value maps supplied by subclasses
 * through getValueLists. Each lookup asks the maps in order and takes the first non-null answer,
 * so an earlier map shadows later ones holding the same key; no match gives null. Default formats
 * are found by type and a normalized subtype in which ACTMEASVALUE and a missing subtype both
 * stand for MEASVALUE.
 */
package de.telranix.pasw.device.valuelist.valuespecification;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public abstract class AbstractValueSpecHelper implements IValueSpecHelper
{
	/**
	 * Searches only the given maps, not those from getValueLists, returning null when none knows
	 * the type.
	 */
	protected Integer searchModbusAddressInLists(ValueType vType, INumericValueMap<ValueParams>... valueListArray)
	{
		List<INumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);
		return valueLists.stream().map(list -> list.findModbusAddress(vType)).filter(Objects::nonNull).findFirst().orElse(null);
	}

	@Override
	public ValueParams getValueParams(int modbusAddress)
	{
		List<INumericValueMap<ValueParams>> valueLists = getValueLists();
		return valueLists.stream().map(list -> list.findValueParams(modbusAddress)).filter(Objects::nonNull).findFirst().orElse(null);
	}

	protected abstract List<INumericValueMap<ValueParams>> getValueLists();

	public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType)
	{
		ValueParams result = getValueParamsWithDefFormat(vType, vSubType);
		return Optional.ofNullable(result).map(valParams -> valParams.getValueFormat()).orElse(null);
	}

	private ValueParams getValueParamsWithDefFormat(ValueType vType, ValueSubType vSubType)
	{
		return getValueLists().stream().map(valueList -> valueList.getValueParams(vType, getValueSubTypeInternal(vSubType))).filter(Objects::nonNull).findFirst().orElse(null);
	}

	private ValueSubType getValueSubTypeInternal(ValueSubType valSubType)
	{
		ValueSubType result;
		// A null subtype is switched on as MEASVALUE, so the default branch never sees null; for
		// example ACTMEASVALUE and null both become MEASVALUE, while any other subtype passes
		// through unchanged.
		switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE))
		{
			case MEASVALUE:
			case ACTMEASVALUE:
				result = ValueSubType.MEASVALUE;
				break;

			default:
				result = valSubType;
				break;
		}
		return result;
	}
}
