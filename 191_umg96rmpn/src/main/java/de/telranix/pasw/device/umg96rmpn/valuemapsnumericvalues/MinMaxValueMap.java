/*
 * Merges the params of the max, min, average and max-average maps into one map, dropping the real
 * and imaginary parts of voltage and current. Building INSTANCE calls the other four getInstance
 * methods, so those maps are initialized first.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {
	private static final MinMaxValueMap INSTANCE = new MinMaxValueMap();
	
	private MinMaxValueMap() {
		super(fillValueList());
	}

	private static ValueMapsHelper<ValueParams> fillValueList() {
		final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
		// Iteration order over this set is not fixed, so the order in which params reach the
		// helper may vary.
		final Set<AbstractNumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
		valueLists.add(MaxValueMap.getInstance());
		valueLists.add(MinValueMap.getInstance());
		valueLists.add(AvgValueMap.getInstance());
		valueLists.add(MaxAvgValueMap.getInstance());
		valueLists.stream()
			.forEach(valueList -> valueList.getValueParams()
					.stream()
					.filter(t -> filterValueType(t))
					.forEach(t -> mapsHelper.putValue(t)));
		return mapsHelper;
	}
	
	/**
	 * Skips the real and imaginary parts of voltage and current.
	 */
	private static boolean filterValueType(final IFloatValueParams valspec) {
		boolean result;
		// Any value type not listed below passes the filter.
		switch (valspec.getValueType().getValue()) {
		case I_Img: 
		case U_Img:
		case I_Real:
		case U_Real: result = false; break;
		default: result = true;
		}
		return result;
	}
	
	public static MinMaxValueMap getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Builds a new set on each call, in the order average, max, min, max-average. A range equal to
	 * one already added is kept only once.
	 */
	public Set<AddressRange> getAddressRanges() {
		final Set<AddressRange> myset = new LinkedHashSet<>(4);
		myset.addAll(AvgValueMap.getInstance().getAddressRangeContents());
		myset.addAll(MaxValueMap.getInstance().getAddressRangeContents());
		myset.addAll(MinValueMap.getInstance().getAddressRangeContents());
		myset.addAll(MaxAvgValueMap.getInstance().getAddressRangeContents());
		return myset;
	}
}
