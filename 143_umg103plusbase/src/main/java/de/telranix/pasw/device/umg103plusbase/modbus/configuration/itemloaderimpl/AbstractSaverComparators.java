/*
 * Writes the comparator configuration to the device over Modbus, if the configuration holds a
 * sub-comparator item. The outputs are read once into an array, and four passes then walk that
 * same array in the same order: per-sub-comparator settings blocks, the per-output logic operator
 * and invert flags, lead times, and thresholds. Each pass refills the shared output buffer and
 * sends it to its own start register. Subclasses supply only the value spec helper, which is used
 * to resolve the parameter address of each compared value.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.comparators.ComparatorModbusTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Saver for comparator settings
 */
public abstract class AbstractSaverComparators
    implements IConfigDeviceSaverModbus
{
  /**
   * Outputs whose comparators are written; its iteration order fixes the order of every block sent
   * below.
   */
  private static final Set<Types> COMPARATORS = ComparatorHelper.getComparators();
  /**
   * Only the length of this array is used, as the number of sub comparators per output.
   */
  private static final Types[] SUBCOMPARATORS = ComparatorHelper.getSubComparators();

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
      throws IOException
  {
    if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
      IComparatorConfiguration_SubComparators compCfg = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);

      // Converted once so that all four passes use one fixed output order and their per-output
      // blocks line up on the device.
      Types[] compArray = COMPARATORS.toArray(new Types[COMPARATORS.size()]);
      // For example, with two sub comparators per output, the first output writes at 15 and 20 and
      // the second at 25 and 30.
      int addrIndex = 0; // address step of 5 per sub comparator
      //-- store comparator settings -----
      for (Types output : compArray) {
        for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++ ) {
          IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
          // Each settings block is sent alone, so the buffer is reset before writing and flipped
          // so that sending reads exactly the bytes just written.
          outBuffer.clear();
          settingsToBuffer(settings, outBuffer);
          outBuffer.flip();
          modbusService.sendData((short) (15 + addrIndex), outBuffer, null);
          addrIndex += 5;
        }
      }
      //-- store logic operator-----------
      outBuffer.clear();
      // Two words per output: the result operation is 0 for LOGIC_OR and 1 otherwise, including
      // null, and the invert flag is 0 only for FALSE, so a null invert writes 1.
      for (Types output : compArray) {
        ResultOperationType resultopertype = compCfg.getResultOperationType(output).getValue();
        int operType = ResultOperationType.LOGIC_OR.equals(resultopertype) ? 0 : 1;
        storeByteAsWord(outBuffer, (byte) operType);
        Boolean invert = compCfg.getResultInvert(output).getValue();
        int polarityFlag = Boolean.FALSE.equals(invert) ? 0 : 1;
        storeByteAsWord(outBuffer, (byte) polarityFlag);
      }
      outBuffer.flip();
      modbusService.sendData((short) 43, outBuffer, null);

      //-- storing lead times
      storeLeadTimes(compCfg, compArray, modbusService, outBuffer);

      //------- store threshold ---------
      storeThresholds(compCfg, compArray, modbusService, outBuffer);
    }

  }


  /**
   * Sends one 16-bit lead time per sub comparator, output by output, as a single block starting at
   * register 64; a null lead time is sent as 0.
   */
  private void storeLeadTimes(IComparatorConfiguration_SubComparators compCfg,
                              Types[] compArray, IModbusService modbusService, ByteBuffer outBuffer)
      throws IOException
  {
    outBuffer.clear();
    for (Types output : compArray) {
      for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++ ) {
        IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
        int leadtime = Optional.ofNullable(settings.getVorlaufzeit().getValue()).orElse(0);
        storeInt16(outBuffer, leadtime);
      }
    }
    outBuffer.flip();
    modbusService.sendData((short) 64, outBuffer, null);
  }


  /**
   * Sends one float per sub comparator, output by output, as one block at register 74, so each
   * threshold takes two registers; ComparatorModbusTools derives the transmitted value from the
   * value type and settings.
   */
  private void storeThresholds(IComparatorConfiguration_SubComparators compCfg,
                               Types[] compArray,
                               IModbusService modbusService, ByteBuffer outBuffer)
      throws IOException
  {
    outBuffer.clear();
    for (Types output : compArray) {
      for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++ ) {

        IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
        //calculate threshold value that has to be transmitted
        ValueType vType = settings.getValueType().getValue();
        float threshold = ComparatorModbusTools.calcThresholdToTransmit(vType, settings);

        outBuffer.putFloat(threshold);
      }//for
    }
    outBuffer.flip();
    modbusService.sendData((short) 74, outBuffer, null);
  }


  /**
   * Writes three 16-bit words: the parameter address of the compared value, or 0 if none can be
   * derived; the minimum activation time, with null as 0; and a type flag that is 0 for
   * ABOVETHRESHOLD or NOTUSED and 1 for any other type.
   */
  private void settingsToBuffer(IComparatorSettings settings, ByteBuffer outBuffer)
  {
    ValueType vType = settings.getValueType().getValue();
    ValueSubType vSubType = settings.getValueSubType().getValue();
    ComparatorType comptype = (settings.getComparatorType().getValue());
    Optional<Integer> paramAddr = ComparatorModbusTools.calcParamAddr(comptype, vType, vSubType, getValueSpecHelper());
    storeInt16(outBuffer, paramAddr.map(Integer::shortValue).orElse((short) 0));
    int minActTime = Optional.ofNullable(settings.getMinActTime().getValue()).orElse(0);
    storeInt16(outBuffer, (short) minActTime);
    int compTypeFlag =
        (ComparatorType.ABOVETHRESHOLD.equals(comptype)
         || ComparatorType.NOTUSED.equals(comptype))
        ? 0 : 1;
    outBuffer.putShort((short) compTypeFlag);
  }

  protected abstract IValueSpecHelper getValueSpecHelper();

  /**
   * Keeps only the low 16 bits, so for example 70000 is written as 4464.
   */
  private void storeInt16(ByteBuffer outBuffer, int value)
  {
    outBuffer.putShort((short) value);
  }


  /**
   * Writes a byte as a full register so each flag takes one 16-bit word, with a zero first byte.
   */
  private void storeByteAsWord(ByteBuffer outBuffer, int value)
  {
    outBuffer.put((byte) 0); //high byte = 0
    outBuffer.put((byte) value);
  }


  /**
   * Sub comparators are numbered from 1 in the configuration, so the zero-based loop index is
   * shifted by one.
   */
  private IComparatorSettings getSubCompSettings(IComparatorConfiguration_SubComparators comparatorConfig, int subCompIdx, Types output)
  {
    ISubComparator subcomp = getSubComparator(comparatorConfig, subCompIdx + 1, output);
    return comparatorConfig.getSubComparatorSettings(subcomp);
  }

  /**
   * Returns the first sub comparator of the output with the given number, or null if the output
   * has none with that number.
   */
  private static ISubComparator getSubComparator(IComparatorConfiguration_SubComparators comparatorConfig, int index,
      Types output)
  {
    return comparatorConfig.getSubComparators(output).stream()
        .filter(subComp -> subComp.getSubComparator() == index)
        .findFirst()
        .orElse(null);
  }

}
