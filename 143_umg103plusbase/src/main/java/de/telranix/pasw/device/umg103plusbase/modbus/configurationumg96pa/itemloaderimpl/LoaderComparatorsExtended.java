package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparatorsV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelperV2;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103PlusV2;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.comparators.ComparatorModbusTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * configuration loader for comparators (including sub-comparators)
 */
public class LoaderComparatorsExtended implements IConfigDeviceLoaderModbus
{
  /**
   * Groups of comparators
   */
  private static final Set<Types> COMPARATOR_GROUPS = ComparatorHelperV2.COMPARATORS_FROM_01_TO_05;
  /**
   * The sub-comparators in each group
   */
  private static final Types[] SUBCOMPARATORS = ComparatorHelperV2.SUBCOMPARATORS;

  private final IValueSpecHelper m_ValueSpecHelper;

  /**
   * Number of bytes holding a comparator name
   */
  private static final int BYTES_NAME_COMPARATOR = 8;

  /**
   * Creates the loader, taking the value spec helper from the load parameters.
   */
  public LoaderComparatorsExtended (Lookup loadParameters)
  {
    m_ValueSpecHelper = loadParameters.lookup (IValueSpecHelper.class);
  }

  @Override
  public void loadDeviceConfig (IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
          List<String> errMessages) throws IOException
  {
    if (config.hasConfigurationItem (IComparatorConfiguration_SubComparators.class))
    {
      // get configuration to write
      BaseComparatorConfigurationUMG103PlusV2 compCfg = (BaseComparatorConfigurationUMG103PlusV2) config
              .getConfigurationItem (IComparatorConfiguration_SubComparators.class);

      // The array is built once so every loop sees the groups in the same order. Byte offsets and
      // event bit positions both follow this order.
      Types[] compArray = COMPARATOR_GROUPS.toArray (new Types[0]);
      final ByteOrder oldOrder = inBuffer.order ();
      try
      {
        inBuffer.order (ByteOrder.LITTLE_ENDIAN); // we use little endian to fill the inBuffer

        int regAddrForGroupCounter = 0;
        for (Types compGroup : compArray)
        {
          // address of first sub-comparator (later they are successive)
          short baseModAddr = ComparatorHelperV2.getModbusRegForGroup (compGroup, regAddrForGroupCounter);

          // prepare inBuffer
          inBuffer.clear ();
          // Each sub-comparator record is 24 bytes: threshold float 4, hysteresis float 4, value
          // type 2, minActTime 2, vorlaufzeit 2, comparator type 2 and name 8. If this layout
          // changes, settingsFromBuffer must change with it.
          int bytesTotal = SUBCOMPARATORS.length * 24;
          // The limit bounds the buffer to this group's records, so reading past them raises
          // BufferUnderflowException.
          inBuffer.limit (bytesTotal);

          // setup Hashmap for minimum comparator number validation
          HashMap<String, Integer> enabledSettingsCount = new HashMap<> ();
          // There is one counter per group, starting at 0. The key must exist, because it is
          // unboxed when incremented.
          enabledSettingsCount.put (compGroup.name (), 0);

          // fill inBuffer
          modbusService.readData (baseModAddr, inBuffer, null);

          // Sub-comparators are read one after another, and the index order must match the
          // register order.
          for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++)
          {
            // get configuration for a particular comparator
            IComparatorSettings settings = ComparatorModbusTools.getSubCompSettings (compCfg, compGroup, subCompIdx);
            // fill the settings from buffer
            settingsFromBuffer (inBuffer, settings, enabledSettingsCount, compGroup.name ());
          }

          // validate minimum active sub-comparators (if all subcomparators are disabled)
          ComparatorModbusTools.enablesMinimumComparatorNumber (enabledSettingsCount, compCfg, compGroup,
                  compGroup.name (), SUBCOMPARATORS);

          regAddrForGroupCounter++;
        }
      }
      finally
      {
        // The caller's byte order is restored even when a read throws.
        inBuffer.order (oldOrder);
      }

      // *** ResultOperationType, ResultInvert, Name - 10 bytes per group -------- start
      inBuffer.clear ();
      // Each group entry is 10 bytes: operation type 1, polarity 1 and name 8. Five groups need 50
      // bytes.
      int bytesToRead = 10 * COMPARATOR_GROUPS.size ();
      inBuffer.limit (bytesToRead);
      modbusService.readData ((short) 32560, inBuffer, null);

      // ResultOperationType (IBaseComparatorConfiguration_SubComparatorsV2)
      for (Types compGroup : compArray)
      {
        // The groups are read in order, so each group consumes its 10 bytes in turn.
        ResultOperationType resultOperType = ComparatorModbusTools.decodeOperationType (inBuffer.get ());
        compCfg.getResultOperationType (compGroup).setInitialValue (resultOperType);
        // Name, ResultInvert
        boolean polarity = ComparatorModbusTools.decodePolarity (inBuffer.get ());
        compCfg.getResultInvert (compGroup).setInitialValue (polarity);
        String name = fetchNameFromBuffer (inBuffer, BYTES_NAME_COMPARATOR); // 8
        ((IBaseComparatorConfiguration_SubComparatorsV2) compCfg).getName (compGroup).setInitialValue (name);
      }
      // *** ResultOperationType, ResultInvert, Name ------------ end

      // *** Events on comparators from 32567 and further ------- start

      loadEventSettings (compArray, inBuffer, modbusService, compCfg, oldOrder);

    }
  }

  /**
   * Loads the events on the comparator groups
   *
   * @param compArray - the comparator groups (where the events are defined on groups events and sub-comparators events
   * @param inBuffer - the input buffer with the 2 bytes storing the event mapping bit field
   * @param modbusService - the modbus service
   * @param compCfg - the comparator configuration to fill with values
   * @throws IOException if there is an IO error
   */
  private void loadEventSettings (Types[] compArray, ByteBuffer inBuffer, IModbusService modbusService,
          BaseComparatorConfigurationUMG103PlusV2 compCfg, ByteOrder oldOrder) throws IOException
  {
    int regAddrForGroupCounter = 0;
    inBuffer.clear ();
    inBuffer.limit (2);
    modbusService.readData ((short) 32567, inBuffer, null);
    // The bit field is read as unsigned 16 bits in the caller's byte order, because the little
    // endian order was restored before this.
    int bitPattern = Short.toUnsignedInt (inBuffer.getShort ());

    // This mask walks the event bit field from bit 0. Group bits come first, and the
    // sub-comparator bits carry on from where they stop. With five groups having both items, the
    // group bits use masks 1 to 16 and the others use 32 to 512.
    int bitPatternToCheck = 1;

    for (Types compGroup : compArray)
    {
      // *** IsEventOnTriggeringComparator for Group
      if (compCfg.getIsEventOnTriggeringComparatorGroup (compGroup) != null)
      {
        Boolean isEventOnTriggeringComparatorGroup = ComparatorModbusTools
                .decodeEventOnTriggeringComparatorGroup (bitPattern & bitPatternToCheck);
        compCfg.getIsEventOnTriggeringComparatorGroup (compGroup)
                .setInitialValue (isEventOnTriggeringComparatorGroup);
        // The mask only moves on for a group whose item exists, so missing items take no bit.
        bitPatternToCheck *= 2;
      }
      regAddrForGroupCounter++;
    }

    // *** IsEventOnTriggeringComparator
    regAddrForGroupCounter = 0;
    // The mask is not reset here, so these bits follow straight after the group bits.
    for (Types compGroup : compArray)
    {
      if (compCfg.getIsEventOnTriggeringComparator (compGroup) != null)
      {
        Boolean isEventOnTriggeringComparator = ComparatorModbusTools
                .decodeEventOnTriggeringComparator (bitPattern & bitPatternToCheck);
        compCfg.getIsEventOnTriggeringComparator (compGroup).setInitialValue (isEventOnTriggeringComparator);
        bitPatternToCheck *= 2;
      }
      regAddrForGroupCounter++;
    }

  }

  /**
   * Loads a comparator settings from buffer
   *
   * @param inBuffer - the buffer with the data, read in the buffer's current byte order.
   * @param settings - the target settings to write
   * @throws BufferUnderflowException if the buffer is at its limit and has no more bytes to read
   */
  private void settingsFromBuffer (ByteBuffer inBuffer, IComparatorSettings settings,
          HashMap<String, Integer> enabledSettingsCount, String comparatorName) throws BufferUnderflowException
  {

    // Threshold is read first but scaled later, because the scale depends on the value type
    // decoded from the bytes after it.
    float threshold = inBuffer.getFloat ();
    float hysteresis = inBuffer.getFloat ();

    // Multiplying by 1.0 widens the float to a double.
    settings.getHysteresis ().setInitialValue (hysteresis * 1.0);
    ComparatorModbusTools.decodeValueType (settings, readUInt16 (inBuffer), m_ValueSpecHelper);

    ValueSubType valuesubtype = settings.getValueSubType ().getValue ();
    ValueType vType = settings.getValueType ().getValue ();

    // Cos phi thresholds are stored times 100. For example, a raw 95 becomes 0.95.
    final double thresholdFactor = isCosPhi (vType) ? 0.01 : 1.0;
    settings.getThreshold ().setInitialValue (threshold * thresholdFactor);
    // This relies on decodeValueType having set both the type and the subtype.
    final boolean comparatorEnabled = vType != null && valuesubtype != null;
    // minActTime (integer, RL)
    settings.getMinActTime ().setInitialValue (readUInt16 (inBuffer));
    // vorlaufzeit
    settings.getVorlaufzeit ().setInitialValue (readUInt16 (inBuffer));
    // comparator type
    ComparatorModbusTools.decodeComparatorType (settings, comparatorEnabled, readUInt16 (inBuffer));

    // name of sub-comparator
    settings.getName ().setInitialValue (fetchNameFromBuffer (inBuffer, BYTES_NAME_COMPARATOR)); // 8

    // Enabled is derived from comparing the settings against their defaults, so it must come after
    // every field has been set.
    settings.getEnabled ().setInitialValue (!ComparatorModbusTools.isSettingsWithDefaultValues (settings));

    // count enabled sub-comparators
    if (settings.getEnabled ().getInitialValue ())
    {
      enabledSettingsCount.put (comparatorName, enabledSettingsCount.get (comparatorName) + 1);
    }
  }

  /**
   * Reads a string of specified byte count from the buffer
   *
   * @param buffer - the buffer with the byte data
   * @param byteCount - how many bytes to read as string
   * @return String representing the read bytes as string
   */
  private static String fetchNameFromBuffer (ByteBuffer buffer, int byteCount)
  {
    // All 8 bytes are always consumed, even for a shorter name, which keeps the next record
    // aligned.
    byte[] nameArray = new byte[byteCount];
    buffer.get (nameArray);
    return ReaderTools.buffer2string (ByteBuffer.wrap (nameArray));
  }

  /**
   * Whether the given value type is cosphi
   *
   * @param vType - the Valuetype to decide cosphi on
   * @return true if the value type is cosphi
   */
  private static boolean isCosPhi (ValueType vType)
  {
    // A null type counts as not cos phi.
    return vType != null && Values.CosPhi.equals (vType.getValue ());
  }

  /**
   * Reads a uint16 as int
   *
   * @param inBuffer the buffer
   * @return the value
   */
  private int readUInt16 (ByteBuffer inBuffer)
  {
    // The mask yields 0 to 65535. For example, 0xFFFF gives 65535 rather than -1.
    return inBuffer.getShort () & 0xFFFF;
  }

}
