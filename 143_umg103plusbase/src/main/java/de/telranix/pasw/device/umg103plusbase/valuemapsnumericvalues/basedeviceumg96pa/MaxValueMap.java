/*
 * Keeps one max-value map per firmware key. getInstance turns an optional release into a key, and
 * the first request for a key builds the map with MaxValueMapBuilder and an unmodifiable set of
 * two max-value suppliers. Later releases that give the same key share that instance.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Value map for max numeric values
 */
public class MaxValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * The value suppliers
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
        Collections.unmodifiableSet(Sets.newHashSet(new ValueSupplierMaxValuesVersion200(),
                                                    new ValueSupplierMaxGriddedMeanValues()));
  /**
   * Static instance mapped to the firmware version
   */
  private static final Map<Integer, MaxValueMap> INSTANCE = new ConcurrentHashMap<>();

  /**
   * Constructor
   * @param fwRelease the firmware version
   */
  private MaxValueMap(final float fwRelease) {
    // The shared supplier set is passed to the builder, which produces the value list for the
    // release derived from the key. The superclass keeps that list.
    super(new MaxValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }

  /**
   * Returns a instance
   * @param fwReleaseOpt the firmware version
   * @return a MaxValueMap instance
   */
  public static MaxValueMap getInstance(final Optional<Float> fwReleaseOpt) {
    // Without a release, Float.MAX_VALUE is used, so a key is always computed.
    final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
    // Different releases that give the same key get the same map.
    final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
    // Built once per key. For example, a key of 200 builds the map for 2.0F. Creating
    // MinMaxValueMap calls this from its own computeIfAbsent, which works because that is a
    // different map.
    return INSTANCE.computeIfAbsent(fwKey, key -> new MaxValueMap(key / 100F));
  }
}
