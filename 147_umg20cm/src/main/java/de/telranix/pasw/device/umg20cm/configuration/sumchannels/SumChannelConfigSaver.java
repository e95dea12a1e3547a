package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Class to save the sum channels configuration to the device.
 */
public class SumChannelConfigSaver extends BaseSumChannelConfigTransfer {

  private final ISumChannelConfig m_SumChannelConfig;

  private final IDeviceType m_DeviceType;

  private final IModbusService m_ModbusService;

  private final ByteBuffer m_OutBuffer;

  /**
   * Constructor of saver.
   *
   * @param sumChannelConfig interface of using configuration.
   * @param deviceType device type of device.
   * @param modbusService modbus communication interface calls.
   * @param outBuffer buffer for writing data to device.
   */
  public SumChannelConfigSaver(
          final ISumChannelConfig sumChannelConfig,
          final IDeviceType deviceType,
          final IModbusService modbusService, 
          final ByteBuffer outBuffer) {
    m_SumChannelConfig = sumChannelConfig;
    m_DeviceType = deviceType;
    m_ModbusService = modbusService;
    m_OutBuffer = outBuffer;
  }

  /**
   * entry point to save sum and analyze channel configuration to device.
   *
   * @throws IOException throws from modbus
   */
  public void saveConfig(final ConfigSaveState configSaveState) throws IOException {
    // Every configuration part has to be called, because there is no lazy evaluation at the |=
    boolean hasChanged = saveSumChannels();
    hasChanged |= saveAnalyzeChannel();
    if (hasChanged) {
      // Acquired at most once per save, and only when some part was sent.
      configSaveState.acquireSaveSettings();
    }
  }

  private boolean saveSumChannels() throws IOException {
    boolean hasChanged = false;
    m_OutBuffer.clear();
    // Even if not every sum channel is supported by device, we need for each
    // supported sum channel 32bit as configuration value.
    final List<Types> sumChannels = m_DeviceType.getSumChannels();
    for (final Types sumChannel : sumChannels) {
      final Element<Set<ISumSourceType>> selectSetEle = m_SumChannelConfig.getSelectedSources(sumChannel);
      // A missing element counts as unchanged, but it still writes a 0 word below, so later
      // channels keep their offsets.
      hasChanged |= (selectSetEle != null) && selectSetEle.hasChanged();
      encodeInputPattern(selectSetEle);
    }
    // The flip makes the written words the readable range for sendData.
    m_OutBuffer.flip();
    // When any channel changed, the whole block is sent, including unchanged channels.
    if (hasChanged) {
      m_ModbusService.sendData(getBaseAddressSumChannelConfig(), m_OutBuffer, null);
    }
    return hasChanged;
  }
  
  private void encodeInputPattern(final Element<Set<ISumSourceType>> typeSelEle) {
    final Set<ISumSourceType> typeSelSet = Optional.ofNullable(typeSelEle).map(Element::getValue).orElse(null);
    final int bitPattern = ChannelPatternTools.encodeInputPattern(typeSelSet);
    m_OutBuffer.putInt(bitPattern);
  }

  private boolean saveAnalyzeChannel() throws IOException {
    final Types analyzeChannel = SumChannelDeclarations.getAnalyzeChannel();
    final Element<Set<ISumSourceType>> typesSelEle = m_SumChannelConfig.getSelectedSources(analyzeChannel);
    boolean hasChanged = Optional.ofNullable(typesSelEle).map(Element::hasChanged).orElse(false);
    if (hasChanged) {
      // Clear resets the limit left by the earlier flip, so the short fits even when no sum
      // channel words were written.
      m_OutBuffer.clear();      
      // The analyze source is sent as one 16-bit index, unlike the 32-bit sum patterns.
      short idxCode = calcAnalyzeChannelSourceIdx(typesSelEle);
      m_OutBuffer.putShort(idxCode);
      m_OutBuffer.flip();
      m_ModbusService.sendData(getAddressAnalyzeChannelConfig(), m_OutBuffer, null);
    }
    return hasChanged;
  }

  private short calcAnalyzeChannelSourceIdx(final Element<Set<ISumSourceType>> typesSelEle) {
    final Set<ISumSourceType> typeSelSet = (typesSelEle == null) ? null : typesSelEle.getValue();
    // Only the first source the set's iterator returns is sent. Any further sources are ignored.
    final ISumSourceType anlzChnlSrc = (typeSelSet != null) && !typeSelSet.isEmpty() ? typeSelSet.iterator().next() : null;
    final Integer idxCode = SumChannelDeclarations.convertAnalyzeChannelSource2Idx(anlzChnlSrc);
    // No selection or an unmapped source is sent as 0. An index above Short.MAX_VALUE would wrap.
    return (idxCode == null) ? 0 : idxCode.shortValue();
  }
}
