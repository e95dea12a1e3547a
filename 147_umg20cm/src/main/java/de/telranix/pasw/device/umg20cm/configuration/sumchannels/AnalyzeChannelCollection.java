/*
 * Builds, once at class load, the fixed list of analysis-channel sources and two lookup maps, then
 * answers queries against them. The list is the no-assign source first, then one source per
 * current input, then one per voltage input. Each source is also mapped by measurement type and to
 * its device index, but only when the device index lookup yields a value. getSourcesAnalyze
 * filters the list down to one device type's inputs. The two conversion methods are plain map
 * lookups that return null for anything unmapped.
 */
package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.umg20cm.analyzechannel.AnalyzeChannelDeclarations;
import de.telranix.pasw.device.umg20cm.commons.CommonDeclarations;
import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Sum channel declarations for analyze channel of the UMG 20 CM.
 */
public final class AnalyzeChannelCollection {

  private static final Types ANALYZECHANNEL = Types.AnalysisChannel;

  /**
   * Ordered as no-assign, currents, voltages; getSourcesAnalyze keeps this order through its
   * LinkedHashSet.
   */
  private static final List<ValueTypeSource> ANALYZESOURCES;

  /**
   * Holds only sources that received a device index, so lookups for other sources return null.
   */
  private static final Map<ISumSourceType, Integer> ANALYZESOURCE2IDX;

  private static final Map<MeasValueType, ValueTypeSource> MEASVTYPE2ANALYZESOURCE;

  /**
   * Created with a null source type and a null Types value, so it matches no device input.
   */
  private static final ValueTypeSource NOASSIGNSOURCE;

  static {
    final Set<Types> typeSetI = CommonDeclarations.getCurrentInputs();
    final Set<Types> typeSetU = CommonDeclarations.getVoltageInputs();
    final List<ValueTypeSource> analyzeSources = new ArrayList<>(typeSetI.size());
    final Map<MeasValueType, ValueTypeSource> measVType2AnalyzeSrc = new HashMap<>(typeSetI.size() + typeSetU.size());
    final Map<ISumSourceType, Integer> analyzeSrc2Idx = new HashMap<>(/*no assign*/1 + typeSetI.size() + typeSetU.size());
    // Created first so that it heads the source list and is shared by every filtered result.
    NOASSIGNSOURCE = addAnalyseSource(analyzeSources, measVType2AnalyzeSrc, analyzeSrc2Idx, null, null);
    for (Types type : typeSetI) {
      addAnalyseSource(analyzeSources, measVType2AnalyzeSrc, analyzeSrc2Idx, EInputSourceType.CURRENT, type);
    }
    for (Types type : typeSetU) {
      addAnalyseSource(analyzeSources, measVType2AnalyzeSrc, analyzeSrc2Idx, EInputSourceType.VOLTAGE, type);
    }
    ANALYZESOURCES = analyzeSources;
    ANALYZESOURCE2IDX = analyzeSrc2Idx;
    MEASVTYPE2ANALYZESOURCE = measVType2AnalyzeSrc;
  }

  private AnalyzeChannelCollection() {
  }

  private static ValueTypeSource addAnalyseSource(final List<ValueTypeSource> analyzeSrcs, final Map<MeasValueType, ValueTypeSource> idx2AnalyzeSrc, 
          final Map<ISumSourceType, Integer> analyzeSrc2Idx, final EInputSourceType srcType, final Types type) {
    final ValueTypeSource vTypeSrc = new ValueTypeSource(srcType, type);
    analyzeSrcs.add(vTypeSrc);
    // A null index means the device has no selector value for this source; the source still goes
    // into the list but not into either map.
    final Integer index = AnalyzeChannelDeclarations.convertAnalyzeChannelSource2Idx(new MeasValueType(srcType, type));
    // Sources without a device index are not mapped
    if (index != null) {
      // The key is a fresh MeasValueType, so later lookups with other instances depend on its
      // equals and hashCode.
      idx2AnalyzeSrc.put(new MeasValueType(srcType, type), vTypeSrc);
      analyzeSrc2Idx.put(vTypeSrc, index);
    }
    return vTypeSrc;
  }
  
  public static Types getAnalyzeChannel() {
    return ANALYZECHANNEL;
  }
  
  public static Set<ISumSourceType> getSourcesAnalyze(final IDeviceType deviceType) {
    // The device's current and voltage inputs together form the filter; sources for inputs this
    // device lacks are dropped.
    final List<Types> deviceMeasInputs = new ArrayList<>(deviceType.getCurrentInputs());
    deviceMeasInputs.addAll(deviceType.getVoltageInputs());
    final Set<ISumSourceType> result = new LinkedHashSet<>();
    // The no-assign source has no input type, so the explicit equality test keeps it in every
    // result regardless of the device's inputs.
    ANALYZESOURCES.stream().filter(source -> deviceMeasInputs.contains(source.getType()) || Objects.equals(source, NOASSIGNSOURCE)).forEach(source -> {
      result.add(source);
    });
    return result;
  }
  
  public static ISumSourceType getNoAssignSource()  {
    return NOASSIGNSOURCE;
  }
  
  public static ISumSourceType convertMeasVType2AnalyzeChannelSource(final MeasValueType measVType) {
    // Returns null when the measurement type has no mapped analysis source.
    return MEASVTYPE2ANALYZESOURCE.get(measVType);
  }
  
  public static Integer convertAnalyzeChannelSource2Idx(final ISumSourceType channelSource) {
    // Returns null for sources without a device index, including sources not created here.
    return ANALYZESOURCE2IDX.get(channelSource);
  }
}
