/*
 * Keeps one average-value map per firmware key. getInstance turns an optional release into a key,
 * and the first request for a key builds the map with AvgValueMapBuilder and the two shared value
 * suppliers. Later releases that give the same key reuse that instance.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Numeric value maps for average values
 */
public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * The value suppliers for this map
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Set.of(
                                                             new ValueSupplierAvgValuesVersion200(),
                                                             new ValueSupplierAvgGriddedMeanValues());
  /**
   * Static instance mapped to the firmware version
   */
  private static final Map<Integer, AvgValueMap> INSTANCE = new ConcurrentHashMap<>();

  /**
   * Constructor
   * @param fwRelease the firmware version
   */
  private AvgValueMap(final float fwRelease) {
    // The builder gets the static supplier set, which is set before any instance can exist, and
    // fills the value list for this release.
    super(new AvgValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }

  /**
   * The static instance
   * @param fwReleaseOpt the firmware version
   * @return a AvgValueMap instance
   */
  public static AvgValueMap getInstance(final Optional<Float> fwReleaseOpt) {
    // An absent release is treated as the largest possible float.
    final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
    // Instances are grouped by this key, not by the exact float.
    final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
    // The map is built at most once per key. The constructor gets key / 100F (a key of 200 gives
    // 2.0F), so it never sees the raw release. The constructor must not call this getInstance,
    // because ConcurrentHashMap forbids updating the map from its own mapping function.
    return INSTANCE.computeIfAbsent(fwKey, key -> new AvgValueMap(key / 100F));
  }
}
