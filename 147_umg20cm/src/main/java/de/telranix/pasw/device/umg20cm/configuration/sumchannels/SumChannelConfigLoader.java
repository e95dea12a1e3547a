package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.analyzechannel.AnalyzeChannelConfigReader;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Class to load the sum channels configuration to PASW.
 */
public class SumChannelConfigLoader extends BaseSumChannelConfigTransfer {

  /**
   * Each sum channel has one 32-bit source pattern.
   */
  private static final int BYTES_PER_INTEGER = 4;

  private final ISumChannelConfig m_SumChannelConfig;

  private final IModbusService m_ModbusService;

  private final ByteBuffer m_InBuffer;

  private final IDeviceType m_DeviceType;

  /**
   * Constructor of loader.
   *
   * @param sumChannelConfig interface of using configuration.
   * @param deviceType device type of device.
   * @param modbusService modbus communication interface calls.
   * @param inBuffer buffer for reading data from device.
   */
  public SumChannelConfigLoader(
          final ISumChannelConfig sumChannelConfig,
          final IDeviceType deviceType,
          final IModbusService modbusService,
          final ByteBuffer inBuffer) {
    m_SumChannelConfig = sumChannelConfig;
    m_ModbusService = modbusService;
    m_InBuffer = inBuffer;
    m_DeviceType = deviceType;
  }

  /**
   * Entry point to load the configuration of sum and analyze channel.
   *
   * @throws IOException from modbus service.
   */
  public void loadConfig() throws IOException {
    // Sum channels are read through m_InBuffer. The analyze channel is read by its own request.
    loadSumChannels();
    loadAnalyzeChannel();
  }
  
  /**
   * This method loads the configuration of sum channels.
   *
   * @throws IOException from modbus service.
   */
  private void loadSumChannels() throws IOException {
    m_InBuffer.clear();
    // This must be the same order the saver writes in, i.e. the device's getSumChannels list with
    // duplicates removed.
    final Set<Types> sumChannels = SumChannelDeclarations.getSumChannels(m_DeviceType);
    // The limit allows one int per sum channel, e.g. 4 channels give 16 bytes.
    m_InBuffer.limit(sumChannels.size() * BYTES_PER_INTEGER);
    m_ModbusService.readData(getBaseAddressSumChannelConfig(), m_InBuffer, null);
    for (final Types sumChannel : sumChannels) {
      final Element<Set<ISumSourceType>> typeSelEle = m_SumChannelConfig.getSelectedSources(sumChannel);
      decodeInputPattern(typeSelEle);
    }
  }
  
  private void decodeInputPattern(final Element<Set<ISumSourceType>> typesSelEle) {
    // The int is consumed before the null check, so later channels still read their own word even
    // when this channel has no element.
    final int bitPattern = m_InBuffer.getInt();
    if (typesSelEle != null) {
      final Set<ISumSourceType> result = ChannelPatternTools.decodeInputPattern(bitPattern, m_DeviceType);
      typesSelEle.setInitialValue(result);
    }
  }

  /**
   * This method loads the analyze channel configuration.
   *
   * @throws IOException from modbus service.
   */
  private void loadAnalyzeChannel() throws IOException {
    final Types analyzeChannel = SumChannelDeclarations.getAnalyzeChannel();
    final Element<Set<ISumSourceType>> typesSelEle = m_SumChannelConfig.getSelectedSources(analyzeChannel);
    if (typesSelEle != null) {
      final MeasValueType analyzeMeasVType = AnalyzeChannelConfigReader.readAnalyzeChannelConfig(m_ModbusService);
      ISumSourceType analyzeChannelSource = SumChannelDeclarations.convertMeasVType2AnalyzeChannelSource(analyzeMeasVType);
      // A device value with no mapped source gives an empty selection, never null.
      final Set<ISumSourceType> analyzeSrc = Optional.ofNullable(analyzeChannelSource).map(Collections::singleton).orElseGet(Collections::emptySet);
      typesSelEle.setInitialValue(analyzeSrc);
    }
  }
}
