/*
 * Keeps one min-value map per firmware key. getInstance turns an optional release into a key, and
 * the first request for a key builds the map with MinValueMapBuilder and an unmodifiable set of
 * two min-value suppliers. Later calls that give the same key return the cached instance.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Value map for min numeric values
 */
public class MinValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * The value suppliers
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
        Collections.unmodifiableSet(Sets.newHashSet(new ValueSupplierMinValuesVersion200(),
                                                    new ValueSupplierMinGriddedMeanValues()));
  /**
   * Static instance mapped to the firmware version
   */
  private static final Map<Integer, MinValueMap> INSTANCE = new ConcurrentHashMap<>();

  /**
   * Constructor
   * @param fwRelease the firmware version
   */
  private MinValueMap(final float fwRelease) {
    // The builder combines the shared suppliers' values for this release into the value list that
    // the superclass holds.
    super(new MinValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }

  /**
   * Returns a instance
   * @param fwReleaseOpt the firmware version
   * @return a MinValueMap instance
   */
  public static MinValueMap getInstance(final Optional<Float> fwReleaseOpt) {
    // An empty Optional becomes Float.MAX_VALUE, so the key lookup always has a number.
    final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
    // Releases that give equal keys share one map.
    final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
    // computeIfAbsent creates the map only when the key is missing. key / 100F turns the key back
    // into a float (a key of 200 gives 2.0F). The constructor must not call getInstance again on
    // this map.
    return INSTANCE.computeIfAbsent(fwKey, key -> new MinValueMap(key / 100F));
  }
}
