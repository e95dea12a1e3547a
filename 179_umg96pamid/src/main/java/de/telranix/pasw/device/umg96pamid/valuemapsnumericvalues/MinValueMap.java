/*
 * Serves one of two shared minimum-value maps, each built once by MinValueMapBuilder: one for the
 * older FFT release and one for the newest known release. The firmware release decides which one a
 * caller gets.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Ermittelt und kapselt die "m_ValueMap" von {@link ValueParams#ValueParams}
 * für einen min.wert.
 */
public class MinValueMap extends AbstractNumericValueMap<ValueParams>
{
	private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
	private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

	/**
	 * Must stay below VERSION_NEW_FFT, since the newer instance reads that field during static
	 * initialization.
	 */
	private static final MinValueMap INSTANCE_UP_TO_VERSION_1_12 =
		new MinValueMap(VersionConstants.getVersionOldFFT());
	private static final MinValueMap INSTANCE_VERSION_AT_LEAST_2_00 =
		new MinValueMap(VERSION_NEW_FFT);

	private MinValueMap(float fwRelease)
	{
		super( new MinValueMapBuilder().fillValueList( fwRelease));
	}

	public static MinValueMap getInstance( Optional<Float> fwReleaseOpt)
	{
		// A missing release is taken as the newest known version.
		float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
		// Every release that hasExtendedFFT accepts maps to the newer instance, and every other
		// release maps to the older-FFT instance.
		return VersionConstants.hasExtendedFFT(relevantVersion) ? INSTANCE_VERSION_AT_LEAST_2_00 : INSTANCE_UP_TO_VERSION_1_12;
	}

}
