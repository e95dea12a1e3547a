/*
 * Provides the measured-value map of a UMG96PAMIDPlus with RCM module for one firmware release,
 * mapping each Values entry to a set of Types. getInstance turns the release into an integer key
 * and returns a cached instance for that key, building one only the first time the key is seen.
 * Building hands the shared supplier set and the release to ValueMapBuilderUMG103PlusBase, whose
 * result feeds both the superclass and the internal map that getValueMap exposes read-only.
 */
package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.modulercm;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMeasValuesModuleRCM;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierEnergyMID;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValueMapUMG96PAMIDWithModuleRCM extends AbstractNumericValueMap<ValueParams> {
	
	
	//##############################################################################################
	//# - Constants
	//##############################################################################################	
	//The highest firmware version which is known to this specific implementation
	private static final float MAX_KNOWN_VERSION = 3.41f;
	
	/**
	 * The same seven suppliers are handed to the builder for every release; the set cannot be
	 * modified after this line, and as a HashSet it has no defined iteration order.
	 */
	private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.unmodifiableSet(Sets.newHashSet(
															new ValueSupplierBaseDeviceUMG96PA(),
															new ValueSupplierEnergyMID(MIDType.UMG96PAMIDPlus),
															new ValueSupplierMeasValuesVersion200(),
															new ValueSupplierMeasValuesModuleRCM(),
															new ValueSupplierAlarmFlags(MIDType.UMG96PAMIDPlus),
															new ValueSupplierDragIndicator(),
															new ValueSupplierGriddedMeanValues()));
	
	
	//##############################################################################################
	//# - Instance & Constructor
	//##############################################################################################
	//only a little optimization to enhance the speed
	private static final Map<Integer, ValueMapUMG96PAMIDWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();
	

	//The internal value map for the BFW
	private final Map<Values, Set<Types>>  m_ValueMapInternal;
	
	/**
	 * Fills the value list for the given release and passes the resulting helper on to the other
	 * constructor.
	 */
	private ValueMapUMG96PAMIDWithModuleRCM(final float fwRelease){
		this(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(fwRelease));
	}	
	
	/**
	 * The superclass receives the whole helper, while only its value map is kept here for
	 * getValueMap.
	 */
	private ValueMapUMG96PAMIDWithModuleRCM(final ValueMapsHelperExt<ValueParams> maps) {
		super(maps);
		m_ValueMapInternal = maps.getValueMap();
	}	

	

	//##############################################################################################
	//# - getInstance / Value
	//##############################################################################################
	
	/**
	 * @deprecated Please use {@link #getInstance(float)} instead
	 */
	@Deprecated
	public static ValueMapUMG96PAMIDWithModuleRCM getInstance(final Optional<Float> fwReleaseOpt) {
		// An empty Optional falls back to 3.41f; a null argument throws NullPointerException when
		// orElse is called.
		return getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION).floatValue());
	}
		
	/**
	 * @return a {@link ValueMapUMG96PAMIDWithModuleRCM} instance that has full support of the highest known firmware release
	 */
	public static ValueMapUMG96PAMIDWithModuleRCM getInstance() {
		return getInstance(MAX_KNOWN_VERSION);
	}
	

	public static ValueMapUMG96PAMIDWithModuleRCM getInstance(final float fwRelease) {
		
		final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
		
		// computeIfAbsent runs the constructor only while the key is absent, and the map is built
		// from key / 100 rather than from fwRelease itself, so a key of 341 yields a map built for
		// 3.41f.
		return INSTANCE.computeIfAbsent(fwKey, (key) -> new ValueMapUMG96PAMIDWithModuleRCM(key.intValue() / 100.0f));
	}

	
	
	//##############################################################################################
	//# - AbstractValueMap-Implementations
	//##############################################################################################	
	public Map<Values, Set<Types>> getValueMap() {
		// Each call wraps the cached map in a new read-only view, so callers sharing this instance
		// cannot change it through this method.
		return Collections.unmodifiableMap(m_ValueMapInternal);
	}
}
