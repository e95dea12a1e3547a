/*
 * Writes the comparator configuration to the device over Modbus when the configuration holds an
 * IComparatorConfiguration_SubComparators item. For each comparator group it serializes the
 * settings of every sub-comparator little-endian into the shared outBuffer and sends them to a
 * per-group register. It then sends one block of result operation, invert flag and 8-byte name per
 * group to register 32560, and finally an event bit pattern to register 32567. The byte order is
 * restored before those last two writes, so they use the buffer's original order. The item must
 * also implement IBaseComparatorConfiguration_SubComparatorsV2, otherwise the casts throw
 * ClassCastException.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparatorsV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelperV2;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.comparators.ComparatorModbusTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * {@link IConfigDeviceSaverModbus} for UMG 96 PA devices which use {@link IComparatorConfiguration_SubComparators}.
 */
public class SaverComparatorsExtended implements IConfigDeviceSaverModbus {

    /**
     * The array built from this set fixes the group order, and that order fixes the register
     * counter passed for each group, the layout of the name block and the bit positions in the
     * event pattern.
     */
    private static final Set<Types> COMPARATOR_GROUPS = ComparatorHelperV2.COMPARATORS_FROM_01_TO_05;
    /**
     * Only the length of this array is used, as the number of sub-comparators written per group.
     */
    private static final Types[] SUBCOMPARATORS = ComparatorHelperV2.SUBCOMPARATORS;

    /**
     * Passed to ComparatorModbusTools.calcParamAddr to resolve the parameter address of each
     * sub-comparator's measured value.
     */
    private final IValueSpecHelper m_ValueSpecHelper;

    /**
     * Lookup.lookup yields null when no IValueSpecHelper is registered, and that null is then
     * handed on to the address lookup.
     */
    public SaverComparatorsExtended(Lookup loadParameters) {
      m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException
    {
      if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
      {
        IComparatorConfiguration_SubComparators compCfg = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
        final Types[] compArray = COMPARATOR_GROUPS.toArray(new Types[0]);

        // Kept so the finally block can hand the buffer back in the caller's byte order even when
        // a send throws.
        final ByteOrder oldOrder = outBuffer.order();
        try
        {
          outBuffer.order(ByteOrder.LITTLE_ENDIAN);

          int regAddrForGroupCounter = 0;
          for (Types compGroup : compArray)
          {
            // The register comes from the group and its position in compArray, so group 0 uses
            // counter 0, group 1 uses counter 1, and so on.
            short baseModAddr = ComparatorHelperV2.getModbusRegForGroup(compGroup, regAddrForGroupCounter);
            // Each send carries exactly one group: with the 24-byte record from settingsToBuffer,
            // n sub-comparators fill 24 * n bytes.
            outBuffer.clear();
            for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++)
            {
              IComparatorSettings settings = getSubCompSettings(compCfg, compGroup, subCompIdx);
              settingsToBuffer(settings, outBuffer);
            }
            // Flipping sets the limit to the bytes written and the position to 0, so sendData sees
            // only this group's records.
            outBuffer.flip();
            modbusService.sendData(baseModAddr, outBuffer, null);
            regAddrForGroupCounter++;
          }
        }
        finally
        {
          outBuffer.order(oldOrder); //vorherige Byte-Reihenfolge wiederherstellen
        }


        //compCfg to compSettings (except for storing the name of a single comparator setting)
        outBuffer.clear();
        for (Types output : compArray) {
          final ResultOperationType resultopertype = compCfg.getResultOperationType(output).getValue();
          // LOGIC_OR encodes as 0, and every other value, null included, encodes as 1.
          outBuffer.put(ResultOperationType.LOGIC_OR.equals(resultopertype) ? (byte) 0 : (byte) 1);

          final Boolean invert = compCfg.getResultInvert(output).getValue();
          // A null invert value is written as 0, the same as false.
          outBuffer.put(Boolean.TRUE.equals(invert) ? (byte) 1 : (byte) 0);
          String name = ((IBaseComparatorConfiguration_SubComparatorsV2) compCfg).getName(output).getValue();
          // Each group adds 10 bytes (operation, invert, 8-byte name), so five groups would send
          // 50 bytes.
          byte[] nameArray = putNameToBuffer(name, 8);
          outBuffer.put(nameArray);
        }
        outBuffer.flip();
        // Fixed register for the result operation and name block, written after all sub-comparator
        // blocks.
        short baseModAddr = 32560;
        modbusService.sendData(baseModAddr, outBuffer, null);

        outBuffer.clear();
        //compCfg to compSettings (for event handling)
        //Event aktiv für welche Schwellen?
        saveEventSettings(compArray, outBuffer, modbusService, (IBaseComparatorConfiguration_SubComparatorsV2) compCfg, oldOrder);
      }
    }

    /**
     * Packs all event flags into one 16-bit word. The group-level flags take the low bits first,
     * then the per-comparator flags continue the numbering. A bit is used up only when the getter
     * returns non-null, so a null entry moves every later flag down by one. Example with five
     * groups, all non-null: group flags take bits 0 to 4 and comparator flags bits 5 to 9. If the
     * group flags of groups 1 and 3 are true, the pattern is 0b01010 = 10.
     */
    private void saveEventSettings(final Types[] compArray, ByteBuffer outBuffer, IModbusService modbusService, IBaseComparatorConfiguration_SubComparatorsV2 compCfg, ByteOrder oldOrder) throws IOException {
      int bitPattern = 0;
      int regAddrForGroupCounter = 0;
      int bitPatternToSet = 1;
      for (Types compGroup : compArray) {
        if (compCfg.getIsEventOnTriggeringComparatorGroup(compGroup) != null) {
          final Boolean propVal = compCfg.getIsEventOnTriggeringComparatorGroup(compGroup).getValue();
          if (Boolean.TRUE.equals(propVal)) {
            //event on triggering
            bitPattern |= bitPatternToSet;
          }
          //Shift for next bit:
          bitPatternToSet *= 2;
        }
        regAddrForGroupCounter++;
      }
      regAddrForGroupCounter = 0;
      for (Types compGroup : compArray) {
        if (compCfg.getIsEventOnTriggeringComparator(compGroup) != null) {
          final Boolean propVal = compCfg.getIsEventOnTriggeringComparator(compGroup).getValue();
          if (Boolean.TRUE.equals(propVal)) {
            //event on triggering
            bitPattern |= bitPatternToSet;
          }
          //Shift for next bit:
          bitPatternToSet *= 2;
        }
        regAddrForGroupCounter++;
      }
      // The int is cast to short, so only bits 0 to 15 reach the device.
      outBuffer.putShort((short) bitPattern);
      outBuffer.flip();
      modbusService.sendData((short) 32567, outBuffer, null);
    }

    /**
     * Appends one 24-byte record per sub-comparator: float threshold, float hysteresis, int16
     * parameter address, int16 minimum active time, int16 lead time, int16 type flag, and an
     * 8-byte name.
     */
    private void settingsToBuffer(final IComparatorSettings settings, ByteBuffer outBuffer) {
      //1 float Schwellwert
      final ValueType vType = settings.getValueType().getValue();
      final ValueSubType vSubType = settings.getValueSubType().getValue();
      // The threshold is not the raw setting; ComparatorModbusTools derives the transmitted float
      // from the value type and the settings.
      final float threshold = ComparatorModbusTools.calcThresholdToTransmit(vType, settings);
      outBuffer.putFloat(threshold);

      //hysteresis
      final Element<Double> hysteresis = settings.getHysteresis();

      // Vorerst immer float:
      final float testDataAsFloat = hysteresis.getValue().floatValue();
      // The hysteresis value is unboxed here, so it has to be non-null.
      outBuffer.putFloat(testDataAsFloat);

      ComparatorType comptype = settings.getComparatorType().getValue();
      final Optional<Integer> paramAddr = ComparatorModbusTools.calcParamAddr(comptype, vType, vSubType, getValueSpecHelper());
      // When no parameter address is found, 0 is written; a found address is cut to its low 16
      // bits.
      storeInt16(outBuffer, paramAddr.map(Integer::shortValue).orElse((short) 0));

      //Minimale Zeit, wie lange der Wert der Messgröße anliegen muss, bevor der Vergleicher
      int minActTime = Optional.ofNullable(settings.getMinActTime().getValue()).orElse(0);
      // A null time is written as 0; values above 32767 wrap when cast to short.
      storeInt16(outBuffer, (short) minActTime);

      //Vorlaufzeit
      int vorlauf = Optional.ofNullable(settings.getVorlaufzeit().getValue()).orElse(0);
      storeInt16(outBuffer, (short) vorlauf);

      //Flag für den Komparator-Typ
      int compTypeFlag = !ComparatorType.ABOVETHRESHOLD.equals(comptype) && !ComparatorType.NOTUSED.equals(comptype)
              ? 1 //bei jedem komp-Typ außer ">" und "nicht benutzt" 1 schreiben.
              : 0;
      // A null comparator type also yields 1, because equals on the constants returns false for
      // null.
      outBuffer.putShort((short) compTypeFlag);

      //Name (8 Bytes)
      String name = settings.getName().getValue();
      byte[] nameArray = putNameToBuffer(name, 8);
      outBuffer.put(nameArray);
    }


    /**
     * Gives the name a fixed width: string2buffer writes into a wrapped array of byteCount bytes,
     * and any bytes it leaves untouched stay 0.
     */
    private static byte[] putNameToBuffer(String name, final int byteCount) {
      final byte[] nameArray = new byte[byteCount];
      ReaderTools.string2buffer(name, ByteBuffer.wrap(nameArray));
      return nameArray;
    }

    /**
     * The cast keeps the low 16 bits of the value.
     */
    private void storeInt16(ByteBuffer outBuffer, final int value) {
      outBuffer.putShort((short) value);
    }

    /**
     * Sub-comparators are numbered from 1 in the configuration, so loop index 0 selects
     * sub-comparator 1.
     */
    private IComparatorSettings getSubCompSettings(IComparatorConfiguration_SubComparators comparatorConfig, final Types output, int subCompIdx) {
      final ISubComparator subcomp = getSubComparator(comparatorConfig, output, subCompIdx + 1);
      return comparatorConfig.getSubComparatorSettings(subcomp);
    }

    /**
     * Returns the first sub-comparator whose number equals index, or null when the group has none
     * with that number.
     */
    private static ISubComparator getSubComparator(IComparatorConfiguration_SubComparators comparatorConfig, final Types output, int index) {
      return comparatorConfig.getSubComparators(output).stream()
              .filter(subComp -> subComp.getSubComparator() == index)
              .findFirst()
              .orElse(null);
    }

    public IValueSpecHelper getValueSpecHelper() {
      return m_ValueSpecHelper;
    }
}
