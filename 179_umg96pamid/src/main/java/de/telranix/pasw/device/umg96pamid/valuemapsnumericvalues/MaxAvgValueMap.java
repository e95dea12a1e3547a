/*
 * Provides a single shared max-average value map, built once at class load by
 * MaxAvgValueMapBuilder for the older FFT release.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxAvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Ermittelt und kapselt die "m_ValueMap" von {@link ValueParams#ValueParams}
 * für einen avg.wert (immer mit alter FFT).
 */
public class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams>
{
	private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap(VersionConstants.getVersionOldFFT());

	private MaxAvgValueMap(float fwRelease)
	{
		super( new MaxAvgValueMapBuilder().fillValueList( fwRelease));
	}

	public static MaxAvgValueMap getInstance( Optional<Float> fwReleaseOpt)
	{
		// The release argument is ignored. Every caller gets the same older-FFT instance, whether
		// or not a release is given.
		return INSTANCE;
	}

}
