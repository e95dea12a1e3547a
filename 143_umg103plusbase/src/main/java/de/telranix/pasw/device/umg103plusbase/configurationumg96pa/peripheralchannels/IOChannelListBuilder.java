/*
 * Fills a caller's map and ordered index list with configuration channels for the digital outputs,
 * digital inputs and analogue output. The constructor captures the value map, value spec helper,
 * connection usage helper, firmware release and device. buildChannelList then creates one channel
 * per index and records each through addIOChannel, so map keys and list entries stay in step. List
 * order follows creation order: all digital outputs, then all digital inputs, then the analogue
 * output.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.AnalogueOutConfigChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.DigitalInCfgChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.DigitalOutCfgChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.List;
import java.util.Map;

public class IOChannelListBuilder implements IIOChannelListBuilder {
  
  /**
   * Channel indices are read once at class load and shared by all instances.
   */
  private static final IInOutChannelIndex ANALOGUE_OUT = InOutHelper.getIndexAnalogueOut();
  private static final List<IInOutChannelIndex> DIGITAL_OUT = InOutHelper.getIndexListDigitalOutputs();
  private static final List<IInOutChannelIndex> DIGITAL_IN = InOutHelper.getIndexListDigitalInputs();

  private final INumericValueMap<ValueParams> m_ValueMap;
  private final IValueSpecHelper m_ValueSpecHelper;
  private final IConnUsageHelper m_ConnUsageHelper;
  private final IDevice m_Device;
  /**
   * Null when the factory had no firmware release.
   */
  private final Float m_FwRelease;

  public IOChannelListBuilder(INumericValueMap<ValueParams> valueMap, IValueSpecHelper valueSpecHelper, IConnUsageHelper connUsageHelper,
      Float fwRelease, IDevice device) {

    m_ValueSpecHelper = valueSpecHelper;
    m_ConnUsageHelper = connUsageHelper;
    m_ValueMap = valueMap;
    m_FwRelease = fwRelease;
    m_Device = device;
  }

  /**
   * Fills the connMap and channelIndexSorted with digital outputs, digital inputs and analogue out.
   */
  @Override
  public void buildChannelList(final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, final List<IInOutChannelIndex> channelIndexSorted) {

    // Outputs are added first so they lead channelIndexSorted, and swapping these lines changes
    // that order.
    DIGITAL_OUT.stream().forEach(conn -> addIOChannel(conn, new DigitalOutCfgChannel(conn, m_ConnUsageHelper), connMap, channelIndexSorted));
    // The event detection feature flag is evaluated once for each digital input, from the same
    // device and release.
    DIGITAL_IN.stream().forEach(conn -> addIOChannel(conn, new DigitalInCfgChannel(conn, m_ConnUsageHelper,
            FeatureFWRelCheckUtils.isConditionMetForFeature(m_Device, FeatureDescriptions.EVENT_DETECT_AND_RECORD, m_FwRelease)), connMap, channelIndexSorted));
    // Only the analogue output uses the value map and the value spec helper.
    addIOChannel(ANALOGUE_OUT, new AnalogueOutConfigChannel(ANALOGUE_OUT, m_ValueMap, m_ValueSpecHelper), connMap, channelIndexSorted);
  }

  private static <T extends IInOut2ConfigChannel> void addIOChannel(final IInOutChannelIndex channelIndex, final T cfgChannel,
      final Map<IInOutChannelIndex, IInOut2ConfigChannel> connMap, final List<IInOutChannelIndex> channelIndexSorted) {

    // A repeated index would replace its map entry but appear twice in the list.
    connMap.put(channelIndex, cfgChannel);
    channelIndexSorted.add(channelIndex);
  }
}
