/*
 * Combines the maximum, minimum, average and max-average maps for one firmware release into a
 * single map. Value parameters that RemovePhasorValuesFilter rejects are dropped, and every
 * address range of the four sources is kept. Two shared instances exist, one for the older FFT
 * release and one for the newest known release.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Ermittelt und kapselt die "m_ValueMap" von {@link ValueParams#ValueParams}
 * für einen min/max-wert.
 */
public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams>
{
	private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
	private static final float VERSION_OLD_FFT = VersionConstants.getVersionOldFFT();
	private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

	/**
	 * These come after the version fields so the fields are set before use. Building them also
	 * loads the four source map classes through their getInstance calls.
	 */
	private static final MinMaxValueMap INSTANCE_VERSION_UP_TO_1_12 = new MinMaxValueMap(VERSION_OLD_FFT);
	private static final MinMaxValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new MinMaxValueMap(MAX_KNOWN_VERSION);

	private MinMaxValueMap(float fwRelease)
	{
		// Wrapping the release in Optional.of makes each source's getInstance take the same
		// version branch that this instance stands for.
		super(fillValueList(Optional.of(fwRelease)));
	}

	private static ValueMapsHelper<ValueParams> fillValueList(Optional<Float> fwRelease)
	{
		ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());

		RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
		Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
		valueLists.add(MaxValueMap.getInstance(fwRelease));
		valueLists.add(MinValueMap.getInstance(fwRelease));
		valueLists.add(AvgValueMap.getInstance(fwRelease));
		valueLists.add(MaxAvgValueMap.getInstance(fwRelease));

		// For each source, only the value parameters whose value type passes the filter are
		// copied. Its address ranges are added without filtering.
		valueLists.stream().forEach(valueList ->
										{
											valueList.getValueParams().stream()
											.filter(t -> valueFilter.test(t.getValueType()))
											.forEach(mapsHelper::putValue);

											valueList.getAddressRangeContents().forEach(((BaseValueMapsHelper) mapsHelper)::addAddressRange);
										});
		return mapsHelper;
	}

	public static MinMaxValueMap getInstance( Optional<Float> fwReleaseOpt)
	{
		// An absent release defaults to the newest known version. hasExtendedFFT then picks the
		// newer or the older merged map.
		float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
		return VersionConstants.hasExtendedFFT(relevantVersion) ? INSTANCE_VERSION_AT_LEAST_2_00 : INSTANCE_VERSION_UP_TO_1_12;
	}
}
