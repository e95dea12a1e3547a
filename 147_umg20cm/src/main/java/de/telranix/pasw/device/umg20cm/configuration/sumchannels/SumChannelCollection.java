/*
 * Creates at class load one sum source per current input and maps each to a single-bit device
 * pattern derived from that input's index. getSourcesSum narrows the sources to those a given
 * device type has, keeping creation order, and getSumChannels copies the device's sum channel
 * list. The pattern lookup lets callers OR several sources into one int selection mask or test its
 * bits.
 */
package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.umg20cm.commons.CommonDeclarations;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sum channel declarations of the UMG 20 CM.
 */
public final class SumChannelCollection {

  private static final List<ValueTypeSource> SUMINPUTS;

  private static final Map<ISumSourceType, Integer> SUMSOURCE2PATTERN;

  static {
    final Set<Types> typeSetI = CommonDeclarations.getCurrentInputs();
    final List<ValueTypeSource> sumInputs = new ArrayList<>(typeSetI.size());
    final Map<ISumSourceType, Integer> sumSrc2Pattern = new HashMap<>(typeSetI.size());
    for (Types type : typeSetI) {
      addSumSource(sumInputs, sumSrc2Pattern, type);
    }
    SUMINPUTS = sumInputs;
    SUMSOURCE2PATTERN = sumSrc2Pattern;
  }

  private SumChannelCollection() {
  }

  private static void addSumSource(final List<ValueTypeSource> sumSrcs, final Map<ISumSourceType, Integer> sumSrc2Idx, final Types type) {
    final ValueTypeSource vTypeSrc = new ValueTypeSource(type);
    sumSrcs.add(vTypeSrc);
    int chnlIdx = CommonDeclarations.calcCurrentInputIndex(type);
    // For example, input index 3 yields pattern 8 (binary 1000); indices must stay within 0 to 31,
    // because Java masks int shift distances to five bits.
    int pattern = 1 << chnlIdx;
    sumSrc2Idx.put(vTypeSrc, pattern);
  }
  
  public static Set<Types> getSumChannels(final IDeviceType deviceType) {
    // A new set in the device's order; duplicate channels collapse and changes to it leave the
    // device type untouched.
    return new LinkedHashSet<>(deviceType.getSumChannels());
  }

  public static Set<ISumSourceType> getSourcesSum(final IDeviceType deviceType) {
    final Set<Types> deviceCurrInputs = new LinkedHashSet<>(deviceType.getCurrentInputs());
    final Set<ISumSourceType> result = new LinkedHashSet<>();
    // Keeps SUMINPUTS order while dropping sources whose current input the device lacks.
    SUMINPUTS.stream().filter(source -> deviceCurrInputs.contains(source.getType())).forEach(result::add);
    return result;
  }
  
  public static Integer convertSumChannelSource2Pattern(final ISumSourceType channelSource) {
    return SUMSOURCE2PATTERN.get(channelSource);
  }
}
