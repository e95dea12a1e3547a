package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * NumericValueMap for Device UMG103-plus
 *
 */
public class ValueMapUMG103Plus extends AbstractNumericValueMap<ValueParams> {

  /**
   * Declared ahead of the instances because static fields initialize in textual order and the
   * constructors read this set.
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = ImmutableSet.of(new ValueSupplierMeasValuesVersion200(),
      new ValueSupplierDragIndicator());

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * The maximum known firmware release of ValueMapUMG103Plus
   */
  private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;


  /**
   * ValueMapUMG103Plus for firmware versions up to v1.12
   */
  private static final ValueMapUMG103Plus INSTANCE_VERSION_UP_TO_112 = new ValueMapUMG103Plus(VersionConstants.getVersionOldFFT());

  /**
   * ValueMapUMG103Plus for firmware versions later or equal than v2.00
   */
  private static final ValueMapUMG103Plus INSTANCE_VERSION_AT_LEAST_2_00 = new ValueMapUMG103Plus(VERSION_NEW_FFT);

  /**
   * The value-to-phase mapping taken from the builder output. It is exposed only as a read-only
   * view.
   */
  private final Map<Values, Set<Types>> m_ValueMapInternal;

  /**
   * Constructor (private for Singleton)
   *
   * @param fwRelease
   *          The firmware release (e.g. 130.18)
   */
  private ValueMapUMG103Plus(float fwRelease) {

    // Chains through the second constructor so a single builder result can feed both super and
    // m_ValueMapInternal, since super must be the first call.
    this(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }

  /**
   * 
   * @param values
   *          the populated value maps
   */
  private ValueMapUMG103Plus(ValueMapsHelperExt<ValueParams> values) {
    super(values);
    m_ValueMapInternal = values.getValueMap();
  }


  /**
   * Get the instance of the Map for measured values for specified firmware release.<br>
   * If firmware release is not specified (i.e. <code>Empty</code>) the Map for handling the
   * firmware-version with the most features (up to known versions) is returned.
   *
   * @param fwReleaseOpt
   *          the firmware release of the device (e.g. 137.48) or <code>Empty</code>
   * @return Map for this firmware version. Never null.
   */
  public static ValueMapUMG103Plus getInstance(Optional<Float> fwReleaseOpt) {
    // Without a known firmware release the max known firmware release is assumed.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    // The 0.005 tolerance absorbs float rounding just below the new-FFT release. An empty Optional
    // always selects the newer map.
    return relevantVersion >= VERSION_NEW_FFT - 0.005F
        ? INSTANCE_VERSION_AT_LEAST_2_00
        : INSTANCE_VERSION_UP_TO_112;
  }


  /**
   * Returns the Mapping Values to Phases
   */
  public Map<Values, Set<Types>> getValueMap() {
    // Callers cannot modify the map through this view.
    return Collections.unmodifiableMap(m_ValueMapInternal);
  }


}
