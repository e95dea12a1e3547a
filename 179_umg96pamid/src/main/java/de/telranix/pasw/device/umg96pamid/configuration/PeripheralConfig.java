/*
 * Builds the input/output configuration for this device. The first constructor picks channel list
 * builders and a map from IO type names to channel indices, then hands them to the second
 * constructor. That constructor passes the builders and the S0 out index to the base class, then
 * switches off editing of the fields this device does not let the user change. The object serves
 * as its own configuration item, and its connector queries read the stored map.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeripheralConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralchannels.IIOChannelListBuilder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelListBuilderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralchannels.ChannelsForIOTypes;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.S0OutSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.PulseWidthValidator;
import de.telranix.pasw.device.umg96pamid.configuration.peripherals.ConnUsageHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PeripheralConfig extends BasePeripheralConfig
   implements IConfigItemFactory<IPeripheralsConfig> {

  /**
   * One channel index shared by the base constructor, the pulse width lookups and
   * getConnectorsForS0PulseWidth, so all of them refer to the same S0 out channel.
   */
  private static final IInOutChannelIndex INDEX_FOR_S0OUT =
                         InOutHelper.getIndexS0OutPulseWidth();
  private static final int DEFAULT_S0OUT_PULSEWIDTH_MSEK =
                            S0OutSettings.getDefaultPulseWidthS0OutMilliSek();

  /**
   * Maps an IO type name to its channel indices; the key set answers getConnectorTypes and each
   * value answers getConnectorsForIOType. The map is stored as given, not copied.
   */
  private final Map<String, Set<IInOutChannelIndex>> m_ChannelsForIOTypes;

  public PeripheralConfig(
     IDevice device, Optional<IDeviceModule> moduleOpt,
        Optional<Float> fwReleaseOpt) {

    // Builders are chosen from the device, the optional module and the optional firmware release,
    // using this package's connection usage defaults, and are paired with the fixed IO type map.
    this(new ChannelListBuilderFactory().createChannelListBuilder(
            device, moduleOpt, fwReleaseOpt,
            ConnUsageHelper.getInstance()),
         ChannelsForIOTypes.getChannelsForIOTypes());
  }

  public PeripheralConfig(
     List<IIOChannelListBuilder> chnlListBuilder,
     Map<String, Set<IInOutChannelIndex>> chnlsForIOtypes) {

    // Java requires this call first, and the elements disabled below are reached through inherited
    // lookups, so they are only touched after the base class is set up.
    super(chnlListBuilder, INDEX_FOR_S0OUT);

    // No Config support for S0Out pulse width
    getS0PulseWidth(INDEX_FOR_S0OUT).setEnabled(false);

    // Disable config of pulse weight for S0 out pulse, because it is fix set
    // to active energy in UMG96PA Devices
    IInOutChannelIndex chnlIdxOutChnl1 = InOutHelper.getIndexDigitalOut1();
    // Digital output 1 is the S0 output. Its connection usage, polarity and pulse weight are each
    // locked below.
    IInOut2ConfigChannel outChannel1 = getIOConfig(chnlIdxOutChnl1);
    outChannel1.getConnUsage().setEnabled(false); // Output => not changeable
    outChannel1.getOutputPolarity(chnlIdxOutChnl1).setEnabled(false);
    outChannel1.getS0OutSettings(chnlIdxOutChnl1).getS0OutPulseWeight().setEnabled(false);

    // Assigned last because only the connector queries below read the map.
    m_ChannelsForIOTypes = chnlsForIOtypes;
  }

  @Override
  public Class<IPeripheralsConfig> getConfigClass() {
    return IPeripheralsConfig.class;
  }

  @Override
  public IPeripheralsConfig getItem() {
    return this;
  }

  @Override
  public Set<String> getConnectorTypes() {
    return Collections.unmodifiableSet(m_ChannelsForIOTypes.keySet());
  }

  @Override
  public Set<IInOutChannelIndex> getConnectorsForIOType(String ioType) {
    // Copies the indices into a new HashSet before wrapping it, so callers get a read-only
    // snapshot that does not follow later changes to the set held in the map.
    return Collections.unmodifiableSet(Sets.newHashSet(m_ChannelsForIOTypes.get(ioType)));
  }

  @Override
  public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
    // Exactly one connector carries a pulse width: the S0 out index.
    return Collections.singleton(INDEX_FOR_S0OUT);
  }

  @Override
  protected boolean validatePulseWidth(IPeripheralsConfig ioConfig) {
    // The range check is handed to the shared validator, which inspects the whole peripherals
    // config.
    return PulseWidthValidator.validatePulseWidth(ioConfig);
  }

  /**
   * Gives the pulse width a default even though the constructor disables editing it, so the value
   * still has a defined setting.
   */
  @Override
  protected void setDefaultS0OutPulseWidth() {
    // Set default pulse width S0OUT
    getS0PulseWidth(INDEX_FOR_S0OUT).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH_MSEK);
  }
}
