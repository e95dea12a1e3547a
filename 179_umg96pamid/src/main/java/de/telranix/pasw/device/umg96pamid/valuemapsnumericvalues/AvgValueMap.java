/*
 * Hands out one of two shared average-value maps, each built once at class load by
 * AvgValueMapBuilder: one for the older FFT release and one for the newest known release.
 * getInstance only picks between them by firmware release.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Ermittelt und kapselt die "m_ValueMap" von {@link ValueParams#ValueParams}
 * für einen avg.wert.
 */
public class AvgValueMap extends AbstractNumericValueMap<ValueParams>
{
	private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
	private static final float VERSION_OLD_FFT = VersionConstants.getVersionOldFFT();
	private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

	/**
	 * These must stay below the version fields. Static fields initialize in textual order, and
	 * these method-derived floats would still read 0.0 if the instances came first.
	 */
	private static final AvgValueMap INSTANCE_VERSION_UP_TO_1_12 = new AvgValueMap(VERSION_OLD_FFT);
	private static final AvgValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new AvgValueMap(MAX_KNOWN_VERSION);

	private AvgValueMap(float fwRelease)
	{
		super( new AvgValueMapBuilder().fillValueList( fwRelease));
	}

	public static AvgValueMap getInstance(  Optional<Float> fwReleaseOpt)
	{
		// An absent release falls back to the newest known version.
		float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
		// Any release for which hasExtendedFFT holds gets the newer map, and any other gets the
		// older one.
		return VersionConstants.hasExtendedFFT(relevantVersion) ? INSTANCE_VERSION_AT_LEAST_2_00 : INSTANCE_VERSION_UP_TO_1_12;
	}

}
