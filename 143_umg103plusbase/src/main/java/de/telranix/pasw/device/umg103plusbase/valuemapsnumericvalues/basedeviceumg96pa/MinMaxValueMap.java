package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Value map for min and max numeric values for this device
 *
 */
public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * Static instance mapped to the firmware version
   */
  private static final Map<Integer, MinMaxValueMap> INSTANCE = new ConcurrentHashMap<>();

  /**
   * Constructor
   * @param fwRelease the firmware version
   */
  private MinMaxValueMap(final float fwRelease) {
    // The key-derived release is wrapped again, so the component maps resolve their own keys from
    // this same value.
    super(fillValueList(Optional.of(fwRelease)));
  }

  /**
   * Fill the value maps with content
   * @param fwReleaseOpt the firmware version
   * @return the value maps helper object
   */
  private static ValueMapsHelper<ValueParams> fillValueList(final Optional<Float> fwReleaseOpt) {
    final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
    final RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
    // HashSet iteration order is unspecified, so the merge below must not depend on which map is
    // processed first.
    final Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
    valueLists.add(MaxValueMap.getInstance(fwReleaseOpt));
    valueLists.add(MinValueMap.getInstance(fwReleaseOpt));
    valueLists.add(AvgValueMap.getInstance(fwReleaseOpt));
    // This map ignores the release, so its content is the same for every key.
    valueLists.add(MaxAvgValueMap.getInstance(fwReleaseOpt));
    valueLists.stream().forEach(valueList -> {
      // Only value params accepted by the phasor filter are copied into the merged map.
      valueList.getValueParams().stream()
          .filter(t -> valueFilter.test(t.getValueType()))
          .forEach(mapsHelper::putValue);
      // Address ranges are copied from every map without filtering.
      valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
    });
    return mapsHelper;
  }

  /**
   * Returns a instance
   * @param fwReleaseOpt the firmware version
   * @return a MinMaxValueMap instance
   */
  public static MinMaxValueMap getInstance(final Optional<Float> fwReleaseOpt) {
    final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
    final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
    // An empty release means Float.MAX_VALUE. The constructor calls the four component getInstance
    // methods, which use their own caches, so building inside computeIfAbsent never updates this
    // map recursively.
    return INSTANCE.computeIfAbsent(fwKey, key -> new MinMaxValueMap(key / 100F));
  }
}
