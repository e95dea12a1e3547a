package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.Set;

/**
 * This class provides methods to determine and convert the sum channel descriptions.
 */
public final class SumChannelDeclarations {

  private SumChannelDeclarations() {}
  
  /**
   * This method returns all supported sum channels of the concrete UMG 20 CM.
   *
   * @return set of sum channels.
   */
  public static Set<Types> getSumChannels(final IDeviceType deviceType) {
    // Returns a fresh copy on each call.
    return SumChannelCollection.getSumChannels(deviceType);
  }
  
  /**
   * This method returns the analysis channel.
   *
   * @return analysis channel.
   */
  public static Types getAnalyzeChannel() {
    return AnalyzeChannelCollection.getAnalyzeChannel();
  }
  
  /**
   * This method returns all sources for summation of current channels.
   *
   * @return set of sum sources.
   */
  public static Set<ISumSourceType> getSourcesSum(final IDeviceType deviceType) {
    return SumChannelCollection.getSourcesSum(deviceType);
  }

  /**
   * This method returns all sources for analysis.
   *
   * @return set of analyze sources.
   */
  public static Set<ISumSourceType> getSourcesAnalyze(final IDeviceType deviceType) {
    return AnalyzeChannelCollection.getSourcesAnalyze(deviceType);
  }

  /**
   * Sum channels offer current sources. The analyze channel offers current and voltage sources
   * plus no-assign. Any other channel gets an empty set. The sum check runs first, so it takes
   * precedence.
   */
  public static Set<ISumSourceType> getSelectableSources(final Types resultChannel, final IDeviceType deviceType) {
    Set<ISumSourceType> result;
    if (getSumChannels(deviceType).contains(resultChannel)) {
      result = getSourcesSum(deviceType);
    }
    else if (getAnalyzeChannel().equals(resultChannel)) {
      result = getSourcesAnalyze(deviceType);
    }
    else {
      result = Collections.emptySet();
    }
    return result;
  }
  
  /**
   * This method returns Id to no assign an internal data.
   *
   * @return channel source of no input assigned.
   */
  public static ISumSourceType getNoAssignSource() {
    return AnalyzeChannelCollection.getNoAssignSource();
  }
  
  /**
   * This method converts {@see MeasValueType} to its analyze channel source.
   *
   * @param measVType {@see MeasValueType} to convert.
   * @return converted analyze channel source.
   */
  public static ISumSourceType convertMeasVType2AnalyzeChannelSource(final MeasValueType measVType) {
    return AnalyzeChannelCollection.convertMeasVType2AnalyzeChannelSource(measVType);
  }
    
  /**
   * This method converts an analyze channel source to its device equivalent.
   *
   * @param channelSource channel source to convert.
   * @return device value to select the type as analysis source.
   */
  public static Integer convertAnalyzeChannelSource2Idx(final ISumSourceType channelSource) {
    // Gives null for sources without a device index.
    return AnalyzeChannelCollection.convertAnalyzeChannelSource2Idx(channelSource);    
  }
  
  /**
   * This method converts source of sum channel to corresponding device equivalent pattern.
   *
   * @param channelSource channel source to convert.
   * @return to device equivalent value.
   */
  public static Integer convertSumChannelSource2Pattern(final ISumSourceType channelSource) {
    // Gives null for sources that are not current sum sources.
    return SumChannelCollection.convertSumChannelSource2Pattern(channelSource);
  }
}
