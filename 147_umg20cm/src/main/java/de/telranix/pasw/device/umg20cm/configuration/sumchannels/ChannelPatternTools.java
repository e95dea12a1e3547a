package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;

import java.util.HashSet;
import java.util.Set;

/**
 * This class contains helper methods to calculate with multiple sum sources.
 */
public final class ChannelPatternTools {

  private ChannelPatternTools() {}

  /**
   * This method decodes the device value of a source selection to its set of {@see ISumSourceType}.
   *
   * @param bitPattern device specific value of source selection
   * @param deviceType {@see IDeviceType} of connected device.
   * @return set of {@see ISumSourceType}
   */
  public static Set<ISumSourceType> decodeInputPattern(final int bitPattern, final IDeviceType deviceType) {
    // Only sources of the given device are tested, so set bits for inputs the device lacks are
    // dropped.
    final Set<ISumSourceType> sumSrcs = SumChannelDeclarations.getSourcesSum(deviceType);
    final Set<ISumSourceType> result = new HashSet<>(sumSrcs.size());
    for (ISumSourceType sumSrc : sumSrcs) {
      final Integer pattern = SumChannelDeclarations.convertSumChannelSource2Pattern(sumSrc);
      // Sources without a pattern never match. For example, bitPattern 5 (binary 101) selects the
      // sources whose patterns are 1 and 4.
      if ((pattern != null) && ((bitPattern & pattern.intValue()) != 0)) {
        result.add(sumSrc);
      }
    }
    return result;
  }

  /**
   * This method encodes internal representation value of {@see ISumSourceType} from user interface to device equivalent value.
   *
   * @param sumSources set of {@see ISumSourceType}.
   * @return device specific value of source selection
   */
  public static int encodeInputPattern(final Set<ISumSourceType> sumSources) {
    int bitPattern = 0;
    // A null or empty selection encodes as 0, meaning no source is selected.
    if (sumSources != null) {
      for (final ISumSourceType sumSrcType : sumSources) {
        final Integer pattern = SumChannelDeclarations.convertSumChannelSource2Pattern(sumSrcType);
        if (pattern != null) {
          bitPattern |= pattern.intValue();
        }
      }
    }
    return bitPattern;
  }
}
