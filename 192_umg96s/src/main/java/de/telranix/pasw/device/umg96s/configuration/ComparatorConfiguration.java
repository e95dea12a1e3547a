/*
 * Holds the comparator settings of two comparator groups, each with three sub-comparators, and
 * moves them between this object and the device over Modbus. The constructor creates the
 * sub-comparators with their settings objects, and per group one result-operation element and one
 * invert element. setDefaults fills in default values. loadComparatorConfiguration decodes
 * register blocks into initial values, and saveComparatorConfiguration encodes the current values
 * into the same layouts. loadConfig wraps the base class reader so that a value type read without
 * a subtype ends up with ACTMEASVALUE.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg96s.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ComparatorConfiguration
  extends BaseComparatorConfig_SubComparators
{
  /**
   * Iteration over this EnumSet follows the enum's declaration order; callers get the same
   * unmodifiable set on every call.
   */
  private final static Set<Types> COMPARATORS;
  /**
   * The array position is the group index used for buffer offsets: ComparatorGroup01 starts at
   * byte 0 of a block, and ComparatorGroup02 starts at byte 30 (or byte 6 in the lead-time block).
   */
  private final static Types[] COMPARATORSARRAY;
  /**
   * Only OR and AND are offered, because the device stores the logic as one byte: 0 means OR and
   * any other value means AND.
   */
  private final static Set<ResultOperationType> RESULTOPERATIONTYPES;
  /**
   * Maps each group to its three sub-comparators; a TreeSet keeps them in the natural ordering of
   * SubComparator.
   */
  private final Map<Types,Set<ISubComparator>> m_TypesSubComparators = new EnumMap<>(Types.class);
  /**
   * Keyed by the same SubComparator instances that are stored in m_TypesSubComparators, so each
   * sub-comparator listed there has a settings entry.
   */
  private final Map<ISubComparator,IComparatorSettings> m_ComparatorSettings = new HashMap<>();
  /**
   * Per group, these elements are also registered by name with putElement in the constructor.
   */
  private final Map<Types,Element<ResultOperationType>> m_ResultOperationType = new EnumMap<>(Types.class);
  private final Map<Types,Element<Boolean>> m_ResultInvert = new EnumMap<>(Types.class);

  static
  {
    Set<Types> comparators = EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02);
    COMPARATORS = Collections.unmodifiableSet(comparators);
    COMPARATORSARRAY = new Types[]{Types.ComparatorGroup01, Types.ComparatorGroup02};

    Set<ResultOperationType> resultOperationTypeSet = EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR);
    RESULTOPERATIONTYPES = Collections.unmodifiableSet(resultOperationTypeSet);
  }

  public ComparatorConfiguration()
  {
    super();
    for (Iterator<Types> typeit = COMPARATORS.iterator(); typeit.hasNext(); )
    {
      Types type = typeit.next();
      // A TreeSet without a comparator requires SubComparator to be Comparable; otherwise add
      // throws ClassCastException.
      Set<ISubComparator> myset = new TreeSet<>();
      for (int i = 1; i <= 3; i++)
      {
        // Sub-comparator i gets the Types constant i-1 places after ComparatorA, so 1 maps to
        // ComparatorA itself and 3 maps to the constant two places later. This relies on those
        // constants being declared next to each other.
        Types subtype = Types.values()[Types.ComparatorA.ordinal() + i - 1];
        SubComparator comparator = new SubComparator(type, i, subtype);
        myset.add(comparator);
        SubComparatorUMG96S subComparatorSettings = new SubComparatorUMG96S(type, i);
        m_ComparatorSettings.put(comparator, subComparatorSettings);
      }
      m_TypesSubComparators.put(type, myset);

      // The name is the prefix followed by the group name, for example
      // COMPARATOR_RESULTOPERATIONTYPEComparatorGroup01, so each group gets its own distinct
      // element name.
      Element<ResultOperationType> resultOperationElement = new Element<>("COMPARATOR_RESULTOPERATIONTYPE" +
                                                                                               type.name(),
                                                                                               getPropertyChangeSupport());
      m_ResultOperationType.put(type, resultOperationElement);
      this.putElement(resultOperationElement.getName(), resultOperationElement);
      resultOperationElement.setDefaultValue(ResultOperationType.LOGIC_OR);
      // The initial value copies the default, so a new instance starts with OR, and the invert
      // element below starts with false.
      resultOperationElement.setInitialValue(resultOperationElement.getDefaultValue());

      Element<Boolean> resultInvertElement = new Element<>("COMPARATOR_RESULTINVERT" + type.name(), getPropertyChangeSupport());
      m_ResultInvert.put(type, resultInvertElement);
      this.putElement(resultInvertElement.getName(), resultInvertElement);
      resultInvertElement.setDefaultValue(false);
      resultInvertElement.setInitialValue(resultInvertElement.getDefaultValue());
    }
  }

  @Override
  public Set<IComparatorAction> getSelectableActions(Types comparator)
  {
    // This device offers no comparator actions. getSelectedActions and getRCMHint return null, so
    // callers must allow for null.
    return Collections.emptySet();
  }

  @Override
  public Element<Set<IComparatorAction>> getSelectedActions(Types comparator)
  {
    return null;
  }

  @Override
  public Element<String> getRCMHint()
  {
    return null;
  }

  @Override
  public Set<Types> getComparators()
  {
    return COMPARATORS;
  }

  @Override
  public Set<ISubComparator> getSubComparators(Types comparator)
  {
    // Returns null for any Types value that is not one of the two groups.
    return m_TypesSubComparators.get(comparator);
  }

  public void setDefaults()
  {
    for (Iterator<Types> typeit = this.getComparators().iterator(); typeit.hasNext(); )
    {
      Types type = typeit.next();
      for (Iterator<ISubComparator> subit = this.getSubComparators(type).iterator(); subit.hasNext(); )
      {
        ISubComparator subcomp = subit.next();
        IComparatorSettings settings = m_ComparatorSettings.get(subcomp);
        // The lookup cannot miss for sub-comparators from getSubComparators, because the
        // constructor fills both maps together. Only default values change here, not current
        // values.
        settings.getValueType().setDefaultValue(null);
        settings.getValueSubType().setDefaultValue(null);
        settings.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        settings.getThreshold().setDefaultValue(0.0);
        settings.getVorlaufzeit().setDefaultValue(1);
        settings.getMinActTime().setDefaultValue(1);
      }
      this.getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
      this.getResultInvert(type).setDefaultValue(false);
    }
  }

  @Override
  public IComparatorSettings getSubComparatorSettings(ISubComparator subitem)
  {
    return m_ComparatorSettings.get(subitem);
  }

  @Override
  public Set<ResultOperationType> getResultOperationTypes(Types comparator)
  {
    return RESULTOPERATIONTYPES;
  }

  @Override
  public Element<ResultOperationType> getResultOperationType(Types comparator)
  {
    return m_ResultOperationType.get(comparator);
  }

  @Override
  public Element<Boolean> getResultInvert(Types comparator)
  {
    return m_ResultInvert.get(comparator);
  }

  /**
   * Does nothing if the configuration has no sub-comparator item. The buffer needs a capacity of
   * at least 68 bytes, and all reads use absolute offsets. Each group occupies 30 bytes as three
   * 10-byte records: a threshold int at +0, a value id at +4, the minimum activation time at +6
   * and the direction at +8. Bytes 60 to 67 hold 4 bytes per group.
   */
  public static void loadComparatorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException
  {
    if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
    {
      IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);

      inbuffer.clear();
      // The limit bounds the buffer to the 68-byte block that is decoded below.
      inbuffer.limit(68);
      modbusService.readData((short) 0x000D, inbuffer, null);

      for (int i = 0; i < 2; i++)
      {
        Types output = COMPARATORSARRAY[i];
        // For example, group 1, sub-comparator j=2 has its record at 30 + 20 = 50 and its value id
        // at byte 54.
        int index = i * 30;
        Set<ISubComparator> subcomps = comparatorConfig.getSubComparators(output);
        for (int j = 0; j < 3; j++)
        {
          ISubComparator subcomp = getSubcompByIndex(subcomps, j);

          int threshold = inbuffer.getInt(index + j * 10);
          // Masking with 0xFFFF reads the short as unsigned, so 0xFFFF becomes 65535 rather than
          // -1.
          int eintragid = (int)inbuffer.getShort(index + j * 10 + 4) & 0xFFFF;

          ValueSubType valuesubtype = ValueIdMap.convertValueId2ValueSubType(eintragid);
          ValueType valuetype = ValueIdMap.convertValueId2ValueType(eintragid, valuesubtype);

          IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
          settings.getValueType().setInitialValue(valuetype);
          settings.getValueSubType().setInitialValue(valuesubtype);

          // If either mapping gives null, the sub-comparator is loaded as NOTUSED, whatever the
          // direction word says.
          boolean comparatorenabled = (valuetype != null) && (valuesubtype != null);

          int minacttime = (int)inbuffer.getShort(index + j * 10 + 6) & 0xFFFF;
          settings.getMinActTime().setInitialValue(minacttime);

          // A direction of 0 means above the threshold; any other value means below it.
          int dir = (int)inbuffer.getShort(index + j * 10 + 8) & 0xFFFF;

          if (!comparatorenabled)
            settings.getComparatorType().setInitialValue(ComparatorType.NOTUSED);
          else if (dir == 0)
            settings.getComparatorType().setInitialValue(ComparatorType.ABOVETHRESHOLD);
          else
            settings.getComparatorType().setInitialValue(ComparatorType.BELOWTHRESHOLD);

          // Cos phi thresholds are stored in hundredths, so a raw value of 95 becomes 0.95. All
          // other thresholds are taken unscaled.
          if ((valuetype != null) && Values.CosPhi_IND_CAP.equals(valuetype.getValue()))
            settings.getThreshold().setInitialValue(threshold * 0.01);
          else
            settings.getThreshold().setInitialValue(threshold * 1.0);
        }

        // The logic byte is at offset 61 for group 0 and 65 for group 1; the invert bytes below
        // are at 63 and 67.
        byte logictype = inbuffer.get(60 + i * 4 + 1);
        if (logictype == 0)
          comparatorConfig.getResultOperationType(output).setInitialValue(ResultOperationType.LOGIC_OR);
        else
          comparatorConfig.getResultOperationType(output).setInitialValue(ResultOperationType.LOGIC_AND);
        byte invert = inbuffer.get(60 + i * 4 + 3);
        if (invert == 0)
          comparatorConfig.getResultInvert(output).setInitialValue(Boolean.FALSE);
        else
          comparatorConfig.getResultInvert(output).setInitialValue(Boolean.TRUE);
      }


      // The second block has one 2-byte lead time per sub-comparator, 6 bytes per group. For
      // example, group 1, sub-comparator 3 is at 6 + 4 = 10.
      inbuffer.clear();
      inbuffer.limit(12);
      modbusService.readData((short) 0x0040, inbuffer, null);

      for (int i = 0; i < 2; i++)
      {
        Types output = COMPARATORSARRAY[i];
        int index = i * 6;
        Set<ISubComparator> subcomps = comparatorConfig.getSubComparators(output);
        for (int j = 0; j < 3; j++)
        {
          ISubComparator subcomp = getSubcompByIndex(subcomps, j);

          IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
          int leadtime = (int)inbuffer.getShort(index + j * 2) & 0xFFFF;
          settings.getVorlaufzeit().setInitialValue(leadtime);
        }
      }
    }
  }

  /**
   * Writes three blocks: 60 bytes of threshold records at 0x000D, 8 bytes of logic and invert
   * flags at 0x002B, and 12 bytes of lead times at 0x0040. This is the reverse of
   * loadComparatorConfiguration.
   */
  public static void saveComparatorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException
  {
    if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
    {
      IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);

      outbuffer.clear();
      // Only the 60 record bytes go to 0x000D. The flags that load reads from bytes 60 to 67 are
      // written separately. Sixty bytes are 30 16-bit registers, and 0x000D + 30 = 0x002B.
      outbuffer.limit(60);
      for (int i = 0; i < 2; i++)
      {
        Types output = COMPARATORSARRAY[i];
        int index = i * 30;

        Set<ISubComparator> subcomps = comparatorConfig.getSubComparators(output);
        for (int j = 0; j < 3; j++)
        {
          ISubComparator subcomp = getSubcompByIndex(subcomps, j);

          IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);

          ValueType valuetype = settings.getValueType().getValue();
          ValueSubType valuesubtype = settings.getValueSubType().getValue();

          int threshold = 0;
          // This is the reverse of the load scaling: 0.95 gives round(95.0) = 95. Other thresholds
          // are rounded to the nearest integer, so 12.6 becomes 13.
          if ((valuetype != null) && Values.CosPhi_IND_CAP.equals(valuetype.getValue()))
            threshold = (int)Math.round((double)settings.getThreshold().getValue() * 100.0);
          else
            threshold = (int)Math.round((double)settings.getThreshold().getValue());

          outbuffer.putInt(index + j * 10, threshold);

          ComparatorType comptype = settings.getComparatorType().getValue();
          Integer paramaddr = null;
          // A value address is written only for a used sub-comparator that has both a value type
          // and a subtype; in every other case, including no mapping, 0 is written.
          if (!ComparatorType.NOTUSED.equals(comptype))
          {
            if ((valuetype != null) && (valuesubtype != null))
              paramaddr = ValueIdMap.getModbusAddress(valuetype, valuesubtype);
          }
          if (paramaddr == null)
            paramaddr = 0;
          // shortValue keeps the low 16 bits. An address above 32767 goes out as a negative short,
          // and the 0xFFFF mask in load turns it back into the unsigned value.
          outbuffer.putShort(index + j * 10 + 4, paramaddr.shortValue());

          int minacttime = (int)settings.getMinActTime().getValue();
          outbuffer.putShort(index + j * 10 + 6, (short) minacttime);

          // NOTUSED is written with direction 0, just like ABOVETHRESHOLD. On load, NOTUSED comes
          // back from an unmapped value id, not from the direction.
          if (ComparatorType.ABOVETHRESHOLD.equals(comptype) || ComparatorType.NOTUSED.equals(comptype))
          {
            outbuffer.putShort(index + j * 10 + 8, (short) 0);
          }
          else
          {
            outbuffer.putShort(index + j * 10 + 8, (short) 1);
          }
        }
      }

      modbusService.sendData((short) 0x000D, outbuffer, null);

      outbuffer.clear();
      outbuffer.limit(8);
      for (int i = 0; i < 2; i++)
      {
        Types output = COMPARATORSARRAY[i];

        ResultOperationType resultOperation = comparatorConfig.getResultOperationType(output).getValue();
        // Each group uses a 4-byte slot: bytes 0 and 2 are always 0, byte 1 holds the logic and
        // byte 3 holds the invert flag. Any value other than OR, including null, is written as 1
        // (AND). Any invert value other than FALSE, including null, is written as 1.
        outbuffer.put(i * 4, (byte) 0);
        if (ResultOperationType.LOGIC_OR.equals(resultOperation))
          outbuffer.put(i * 4 + 1, (byte) 0);
        else
          outbuffer.put(i * 4 + 1, (byte) 1);

        Boolean invert = comparatorConfig.getResultInvert(output).getValue();
        outbuffer.put(i * 4 + 2, (byte) 0);
        if (Boolean.FALSE.equals(invert))
          outbuffer.put(i * 4 + 3, (byte) 0);
        else
          outbuffer.put(i * 4 + 3, (byte) 1);
      }
      modbusService.sendData((short) 0x002B, outbuffer, null);

      outbuffer.clear();
      outbuffer.limit(12);
      for (int i = 0; i < 2; i++)
      {
        Types output = COMPARATORSARRAY[i];
        int index = i * 6;
        Set<ISubComparator> subcomps = comparatorConfig.getSubComparators(output);
        for (int j = 0; j < 3; j++)
        {
          ISubComparator subcomp = getSubcompByIndex(subcomps, j);

          IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);

          // Only the low 16 bits of the lead time are sent.
          int leadtime = (int)settings.getVorlaufzeit().getValue();
          outbuffer.putShort(index + j * 2, (short) leadtime);
        }
      }
      modbusService.sendData((short) 0x0040, outbuffer, null);
    }
  }

  /**
   * Searches linearly for the sub-comparator whose number is index + 1, converting the 0-based
   * loop index to the 1-based numbering the constructor assigns. Returns null if none matches.
   */
  private static ISubComparator getSubcompByIndex(Set<ISubComparator> subcomps, int index)
  {
    ISubComparator subcomp = null;
    for (Iterator<ISubComparator> subcompItr = subcomps.iterator(); subcompItr.hasNext(); )
    {
      ISubComparator candidate = subcompItr.next();
      if (candidate.getSubComparator() == index + 1)
      {
        subcomp = candidate;
        break;
      }
    }
    return subcomp;
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    for (Iterator<Types> typeit = this.getComparators().iterator(); typeit.hasNext(); )
    {
      Types type = typeit.next();
      for (Iterator<ISubComparator> subit = this.getSubComparators(type).iterator(); subit.hasNext(); )
      {
        ISubComparator subcomp = subit.next();
        IComparatorSettings settings = this.getSubComparatorSettings(subcomp);
        settings.getValueSubType().setValue(null); //nur falls keiner angegeben ist
      }
    }
    super.loadConfig(reader, errList);

    for (Iterator<Types> typeit = this.getComparators().iterator(); typeit.hasNext(); )
    {
      Types type = typeit.next();
      for (Iterator<ISubComparator> subit = this.getSubComparators(type).iterator(); subit.hasNext(); )
      {
        ISubComparator subcomp = subit.next();
        IComparatorSettings settings = this.getSubComparatorSettings(subcomp);
        if ((settings.getValueType().getValue() != null) && (settings.getValueSubType().getValue() == null))
          settings.getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
      }
    }
  }
}
