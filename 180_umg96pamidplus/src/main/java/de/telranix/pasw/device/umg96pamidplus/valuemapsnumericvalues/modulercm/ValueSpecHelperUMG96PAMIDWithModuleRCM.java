/*
 * Supplies BaseValueSpecHelper with the five numeric value maps (measured, average, maximum
 * average, minimum and maximum) of a UMG96PAMIDPlus with RCM module, all for one firmware release
 * fixed when the helper is created. Each getter fetches its map from that map class's getInstance
 * on every call, passing the stored release. Any caching is left to those classes, and getInstance
 * here creates a new helper every time.
 */
package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.AvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MinValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public final class ValueSpecHelperUMG96PAMIDWithModuleRCM extends BaseValueSpecHelper {
	
	
	//##############################################################################################
	//# - Constants
	//##############################################################################################	
	//The highest firmware version which is known to this specific implementation
	private static final float MAX_KNOWN_VERSION = Float.MAX_VALUE;
	
	
	
	//##############################################################################################
	//# - Constructor
	//##############################################################################################
	private final float m_FWRelease;
	
	/**
	 * Reached only through getInstance(float), which stores the release as given, without rounding
	 * or a range check.
	 */
	private ValueSpecHelperUMG96PAMIDWithModuleRCM(final float fwRelease) {
		m_FWRelease = fwRelease;
	}
	
	
	
	//##############################################################################################
	//# - getInstance / Value
	//##############################################################################################	
	/**
	 * @deprecated Please use {@link #getInstance(float)} instead
	 */
	@Deprecated
	public static IValueSpecHelper getInstance(final Optional<Float> fwReleaseOpt) {
		// An empty Optional selects Float.MAX_VALUE; a null Optional throws NullPointerException.
		return getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION).floatValue());
	}
	
	/**
	 * @return a {@link IValueSpecHelper} instance that has full support of the highest known firmware release
	 */
	public static IValueSpecHelper getInstance() {
		return getInstance(MAX_KNOWN_VERSION);
	}
	
	public static IValueSpecHelper getInstance(float fwRelease) {
		// Every call returns a separate helper, even for equal releases.
		return new ValueSpecHelperUMG96PAMIDWithModuleRCM(fwRelease);
	}

	@Override
	protected INumericValueMap<ValueParams> getMeasValueMap() {
		// Uses the float overload, while the other four getters wrap the release in Optional.of
		// for the Optional overloads of their map classes.
		return ValueMapUMG96PAMIDWithModuleRCM.getInstance(m_FWRelease);
	}

	@Override
	protected INumericValueMap<ValueParams> getAvgValueMap() {
		// The raw INumericValueMap cast drops the returned map's type argument so it compiles
		// against the declared INumericValueMap<ValueParams> return type; the three getters below
		// use the same cast.
		return (INumericValueMap) AvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
	}

	@Override
	protected INumericValueMap<ValueParams> getMaxAvgValueMap() {
		return (INumericValueMap) MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
	}

	@Override
	protected INumericValueMap<ValueParams> getMinValueMap() {
		return (INumericValueMap) MinValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
	}

	@Override
	protected INumericValueMap<ValueParams> getMaxValueMap() {
		return (INumericValueMap) MaxValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
	}	
}
