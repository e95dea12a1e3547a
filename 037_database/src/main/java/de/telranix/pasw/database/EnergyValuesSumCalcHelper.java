/*
 * Sums energy over a time range for one device and value type. getValuesSum builds a fetch request
 * over fixed timebases, fetches the values and passes them to calcSumHelper. calcSumHelper picks
 * an interval calculator or a max/avg calculator, depending on whether the list's value type is
 * among the interval values. The device and value type come either from an IValue, through the
 * default lookup bridge and its device tag, or straight from the second constructor. Each
 * calculator gets its start and end set before calc and getResult.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.database.energy.IEnergyCalculator;
import de.telranix.pasw.database.energy.IntervalEnergyCalculator;
import de.telranix.pasw.database.energy.MaxOrAvgEnergyCalculator;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

public class EnergyValuesSumCalcHelper {

	/**
	 * Timebases the fetch may draw values from, listed in descending order.
	 */
	private static final int[] TIMEBASES = new int[] { 3600, 1800, 900, 600, 300, 60};
	private final DeviceInformation m_Device;
	private final ValueType m_ValueType;

	/**
	 * Throws IllegalArgumentException when the bridge yields no value type, or when the value
	 * carries no device tag whose device lookup holds a DeviceInformation.
	 */
	public EnergyValuesSumCalcHelper(IValue value) throws IllegalArgumentException {
		Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(value);
		
		if(!valueType.isPresent()) {
			throw new IllegalArgumentException("ValueType not found. IValue: " + String.valueOf(value));
		}
		this.m_ValueType = valueType.get();
		this.m_Device = 
				value.lookup(IDeviceTag.class)
				.map(IDeviceTag::getDevice)
				.map(d -> d.getLookup().lookup(DeviceInformation.class))
				.orElse(null);
		
		if (m_Device == null) {
			throw new IllegalArgumentException("IValue with  tagged device needed, but got " + String.valueOf(value));
		}
	}
	
	/**
	 * Takes both arguments without null checks; getValuesSum uses them directly.
	 */
	public EnergyValuesSumCalcHelper(DeviceInformation devInfo, ValueType valueType) {
		this.m_Device = devInfo;
		this.m_ValueType = valueType;
	}
	
	public float getValuesSum(long start, long end) throws StorageException {
		IValueFetchHelper fetchHelper;
		float sumAvg = 0f;

		FetchHelperBuilder builder = new FetchHelperBuilder(m_Device, start, end);
		builder.setValueTypes(m_ValueType);
		builder.setTimebases(TIMEBASES);

		// This test uses the helper's own value type, while createCalculator later tests the type
		// of the fetched list.
		if (Values.getIntervalValues().contains(m_ValueType.getValue())) {
			fetchHelper = builder.build();
		} else {
			// non-interval values also need the interval value preceding the start
			builder.setIncludePrevIntVal(true);
			fetchHelper = builder.build();
		}
		IValueList ivl = fetchHelper.fetchValues();

		// A null list leaves the sum at 0.
		if (ivl != null) {
			sumAvg = (EnergyValuesSumCalcHelper.calcSumHelper(ivl, start, end));
		}

		return sumAvg;
	}

	public static float calcSumHelper(IValueList ivl, long start, long end) {
		IEnergyCalculator calculator;
		
		calculator = createCalculator(ivl);
		calculator.setStartTime(start);
		calculator.setEndTime(end);
		calculator.calc();
		
		return calculator.getResult();
	}

	private static IEnergyCalculator createCalculator(IValueList vList) {
		IEnergyCalculator result;
		if(isIntervallList(vList)){
			result = new IntervalEnergyCalculator(vList);
		}else {
			result = new MaxOrAvgEnergyCalculator(vList);
		}
		return result;
	}

	private static boolean isIntervallList(IValueList vList) {
		return Values.getIntervalValues().contains(vList.getValueType().getValue());
	}
}
