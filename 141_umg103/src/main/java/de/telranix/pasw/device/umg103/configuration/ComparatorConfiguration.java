/*
 * Keeps the comparator settings for two comparator groups, each with three numbered
 * sub-comparators, and copies them to and from the device over Modbus. The constructor builds one
 * SubComparator and one SubComparatorUMG103 settings object per slot, plus a result-operation
 * Element and a result-invert Element per group. These are all held in maps keyed by group or
 * sub-comparator, and the getters only look them up. The static load and save methods work on
 * whichever IComparatorConfiguration_SubComparators the given configuration holds: they find each
 * slot by group and number through getSubComparator and copy values between its Elements and fixed
 * byte offsets in the caller's buffer. loadConfig wraps the inherited reader-based load so that
 * missing value subtypes get filled in.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
import de.telranix.pasw.device.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg103.configuration.valuemaps.ValueIdMap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ComparatorConfiguration extends BaseComparatorConfig_SubComparators
{

    /**
     * The two groups this class supports. getComparators returns this set, and the constructor
     * creates one map entry per member, so any other type gets null from every per-group getter.
     */
    private static final Set<Types> COMPARATORS = Collections.unmodifiableSet(EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02));

    /**
     * Only AND and OR are offered, and getResultOperationTypes returns this same set whatever
     * group it is asked about.
     */
    private static final Set<ResultOperationType> RESULTOPERATIONTYPES = Collections.unmodifiableSet(EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR));
    
    /**
     * All six slots of both groups; the per-group sets below hold the same objects.
     */
    private final Set<SubComparator> m_SubComparators = new HashSet<>();
    /**
     * For each group, its three slots in TreeSet order, as iterated by setDefaults and loadConfig.
     */
    private final Map<Types, Set<SubComparator>> m_TypesSubComparators = new HashMap<>();
    /**
     * Maps each slot to its settings object, so getSubComparatorSettings finds the settings from
     * the SubComparator alone.
     */
    private final Map<SubComparator, IComparatorSettings> m_ComparatorSettings = new HashMap<>();
    
    private final Map<Types, Element<ResultOperationType>> m_ResultOperationType = new HashMap<>();
    private final Map<Types, Element<Boolean>> m_ResultInvert = new HashMap<>();
    
    public ComparatorConfiguration() {
        for (final Types type: COMPARATORS)
        {
            final Set<SubComparator> myset = new TreeSet<>();
            for (int i = 1; i <= 3; i++)
            {
                // Takes the constant i-1 places after ComparatorA in the enum, so slots 1, 2 and 3
                // get ComparatorA and the two constants after it; this depends on their
                // declaration order.
                final Types subtype = Types.values()[Types.ComparatorA.ordinal() + i - 1];
                final SubComparator subcomp = new SubComparator(type, i, subtype);
                m_SubComparators.add(subcomp);
                myset.add(subcomp);
                
                final SubComparatorUMG103 subcompimpl = new SubComparatorUMG103(type, i);
                m_ComparatorSettings.put(subcomp, subcompimpl);
            }
            
            m_TypesSubComparators.put(type, myset);

            // The name joins a fixed prefix with the group name, for example
            // COMPARATOR_RESULTOPERATIONTYPEComparatorGroup01, so each group's Elements get
            // distinct keys in putElement.
            final Element<ResultOperationType> resultOperationElement = new Element<>("COMPARATOR_RESULTOPERATIONTYPE" + type.name(), getPropertyChangeSupport());
            m_ResultOperationType.put(type, resultOperationElement);
            putElement(resultOperationElement.getName(), resultOperationElement);
            // The default and the initial value both start as OR here, and as false for invert
            // below.
            resultOperationElement.setDefaultValue(ResultOperationType.LOGIC_OR);
            resultOperationElement.setInitialValue(resultOperationElement.getDefaultValue());

            final Element<Boolean> resultInvertElement = new Element<>("COMPARATOR_RESULTINVERT" + type.name(), getPropertyChangeSupport());
            m_ResultInvert.put(type, resultInvertElement);
            putElement(resultInvertElement.getName(), resultInvertElement);
            resultInvertElement.setDefaultValue(Boolean.FALSE);
            resultInvertElement.setInitialValue(resultInvertElement.getDefaultValue());
        }
    }

    @Override
    public Set<Types> getComparators()
    {
        return COMPARATORS;
    }
    
    @Override
    public Set<SubComparator> getSubComparators(final Types comparator) 
    {
        
        // Returns null for any type that is not one of the two groups.
        return m_TypesSubComparators.get(comparator);
    }

    /**
     * Sets default values only. Each slot defaults to no value type or subtype, NOTUSED, threshold
     * 0, and a lead time and minimum activation time of 1. Each group defaults to OR without
     * inversion. Configuration calls this right after construction.
     */
    void setDefaults() 
    {
        for (final Types type: getComparators())
        {
            for (final SubComparator subcomp: getSubComparators(type))
            {
                final IComparatorSettings settings = m_ComparatorSettings.get(subcomp);
                settings.getValueType().setDefaultValue(null);
                settings.getValueSubType().setDefaultValue(null);
                settings.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
                settings.getThreshold().setDefaultValue(0d);
                settings.getVorlaufzeit().setDefaultValue(1);
                settings.getMinActTime().setDefaultValue(1);
            }
            getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
            getResultInvert(type).setDefaultValue(Boolean.FALSE);
        }
    }

    @Override
    public IComparatorSettings getSubComparatorSettings(final SubComparator subitem) 
    {
        return m_ComparatorSettings.get(subitem);
    }

    @Override
    public Set<ResultOperationType> getResultOperationTypes(Types comparator) 
    {
        // The comparator argument is ignored; every group allows the same two operations.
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
     * Sets the initial values of every slot from two reads. The first reads 68 bytes from address
     * 13: six 10-byte slot records in the first 60 bytes, then one 4-byte logic block per group.
     * The second reads 12 bytes of lead times from address 64. Each read first clears the buffer
     * and limits it to the expected length. Nothing happens when the configuration holds no
     * comparator item.
     */
    public static void loadComparatorConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException
    {
        if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
        {
            final IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            //first read comparator settings for each two comparator groups
            inbuffer.clear();
            inbuffer.limit(/* 2 comparatorgroups * 34 Bytes per group */ 2 * 34);
            modbusService.readData((short) 13, inbuffer, null);
            for (int i = 0; i < 2; i++)
            {
                final Types output = i == 0 ? Types.ComparatorGroup01 : Types.ComparatorGroup02;
                // Group i's three records start at i*30, so the second group starts at byte 30.
                final int index = i * 30;
                SubComparator subcomp = null;
                for (int j = 0; j < 3; j++)
                {
                    subcomp = getSubComparator(comparatorConfig, j + 1, output);
                    // Each 10-byte record holds a 32-bit threshold at +0, the value id at +4, the
                    // minimum activation time at +6 and the direction at +8; for example, group 2,
                    // slot 3 starts at 30 + 20 = 50.
                    final int threshold = inbuffer.getInt(index + j * 10);
                    // Masking with 0xFFFF reads the short as unsigned, so a raw 0xFFFF gives 65535
                    // rather than -1; the other 16-bit fields are read the same way.
                    final int eintragid = inbuffer.getShort(index + j * 10 + 4) & 0xFFFF;
                    final ValueSubType valuesubtype = ValueIdMap.convertValueId2ValueSubType(eintragid);
                    final ValueType valuetype = ValueIdMap.convertValueId2ValueType(eintragid, valuesubtype);
                    final IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
                    settings.getValueType().setInitialValue(valuetype);
                    settings.getValueSubType().setInitialValue(valuesubtype);
                    // An id that maps to no type or no subtype marks the slot unused, whatever its
                    // direction field holds.
                    final boolean comparatorenabled = valuetype != null && valuesubtype != null;
                    final int minacttime = inbuffer.getShort(index + j * 10 + 6) & 0xFFFF;
                    settings.getMinActTime().setInitialValue(minacttime);
                    final int dir = inbuffer.getShort(index + j * 10 + 8) & 0xFFFF;
                    // Direction 0 means above the threshold, and any other value means below it.
                    if (!comparatorenabled)
                        settings.getComparatorType().setInitialValue(ComparatorType.NOTUSED);
                    else if (dir == 0)
                        settings.getComparatorType().setInitialValue(ComparatorType.ABOVETHRESHOLD);
                    else
                        settings.getComparatorType().setInitialValue(ComparatorType.BELOWTHRESHOLD);
                    // CosPhi thresholds are stored in hundredths, so a raw 85 becomes 0.85; any
                    // other value is taken as a whole number.
                    if (valuetype != null && valuetype.getValue().equals(Values.CosPhi))
                        settings.getThreshold().setInitialValue(threshold * 0.01d);
                    else
                        settings.getThreshold().setInitialValue(threshold * 1.0d);
                }
                // The logic blocks follow the 60 record bytes. Group i's operation byte is at 60 +
                // i*4 + 1 and its invert byte at 60 + i*4 + 3, which is 61 and 63 for the first
                // group. An operation byte of 0 means OR, and any other value means AND.
                final byte logictype = inbuffer.get((2 * 30) + (i * 4) + 1);
                final ResultOperationType resultopertype = logictype == 0 ? ResultOperationType.LOGIC_OR : ResultOperationType.LOGIC_AND;
                comparatorConfig.getResultOperationType(output).setInitialValue(resultopertype);
                final byte invert = inbuffer.get((2 * 30) + (i * 4) + 3);
                // Any non-zero invert byte turns inversion on.
                final boolean polarity = invert == 0 ? Boolean.FALSE : Boolean.TRUE;
                comparatorConfig.getResultInvert(output).setInitialValue(polarity);
            }   
            //then read lead times for each three comparators of the two comparator groups
            inbuffer.clear();
            inbuffer.limit(/* 2 comparatorgroups * 3 comparators per group * short values */ 2 * 3 * 2);
            modbusService.readData((short) 64, inbuffer, null);
            for (int i = 0; i < 2; i++)
            {
                final Types output = i == 0 ? Types.ComparatorGroup01 : Types.ComparatorGroup02;
                // The lead times are six consecutive unsigned shorts, three per group, so group 2,
                // slot 1 is at byte 6.
                final int index = i * 3 * 2;
                SubComparator subcomp = null;
                for (int j = 0; j < 3; j++)
                {
                    subcomp = getSubComparator(comparatorConfig, j + 1, output);
                    final IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
                    final int leadtime = inbuffer.getShort(index + j * 2) & 0xFFFF;
                    settings.getVorlaufzeit().setInitialValue(leadtime);
                }
            }
        }
        
    }
    
    /**
     * Writes the slots in the same 10-byte record layout that the load reads, but as three sends:
     * 60 bytes of records to address 13, 8 bytes of logic blocks to address 43 and 12 bytes of
     * lead times to address 64. All puts are absolute and leave the position at 0, so each block
     * is cleared, limited to its length and filled before it is sent.
     */
    public static void saveComparatorConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException
    {
        if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
        {
            final IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);

            // first write the comparator settings for the two comparator groups
            outbuffer.clear();
            outbuffer.limit(/* 2 comparatorgroups * 30 Bytes per group */ 2 * 30);
            for (int i = 0; i < 2; i++)
            {
                final Types output = i == 0 ? Types.ComparatorGroup01 : Types.ComparatorGroup02;
                final int index = i * 30;
                SubComparator subcomp = null;
                for (int j = 0; j < 3; j++)
                {
                    subcomp = getSubComparator(comparatorConfig, j + 1, output);
                    final IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
                    final ValueType valuetype = settings.getValueType().getValue();
                    final ValueSubType valuesubtype = settings.getValueSubType().getValue();
                    int threshold = 0;
                    if (valuetype != null && Values.CosPhi.equals(valuetype.getValue()))
                        threshold = (int) Math.round(((Double) settings.getThreshold().getValue()).doubleValue() * 100d);
                    else
                        threshold = (int) Math.round(((Double) settings.getThreshold().getValue()).doubleValue());
                    outbuffer.putInt(index + j * 10, threshold);
                    final ComparatorType comptype = settings.getComparatorType().getValue();
                    Integer paramaddr = null;
                    // Value id 0 is written for an unused slot, for a missing type or subtype, or
                    // for a pair that ValueIdMap returns null for.
                    if (!ComparatorType.NOTUSED.equals(comptype) && valuetype != null && valuesubtype != null)
                        paramaddr = ValueIdMap.getModbusAddress(valuetype, valuesubtype);
                    if (paramaddr == null)
                        paramaddr = 0;
                    outbuffer.putShort(index + j * 10 + 4, paramaddr.shortValue());
                    
                    final int minacttime = settings.getMinActTime().getValue();
                    // The short cast keeps only the low 16 bits, so values above 65535 wrap
                    // around; the lead times below are cast the same way.
                    outbuffer.putShort(index + j * 10 + 6, (short) minacttime);
                    // NOTUSED shares direction 0 with above-threshold; any other comparator type
                    // writes 1.
                    if (ComparatorType.ABOVETHRESHOLD.equals(comptype) || ComparatorType.NOTUSED.equals(comptype))
                        outbuffer.putShort(index + j * 10 + 8, (short) 0);
                    else outbuffer.putShort(index + j * 10 + 8, (short) 1); //below threshold selected
                }
            }
            modbusService.sendData((short) 13, outbuffer, null);
            //then the result operation types
            outbuffer.clear();
            outbuffer.limit(/* 2 comparatorgroups * 4 Bytes per group */ 2 * 4); 
            for (int i = 0; i < 2; i++)
            {
                final Types output = i == 0 ? Types.ComparatorGroup01 : Types.ComparatorGroup02;
                final ResultOperationType resultopertype = comparatorConfig.getResultOperationType(output).getValue();
                // Bytes 0 and 2 of each 4-byte block are written as zero. Byte 1 is 0 for OR and 1
                // for anything else, including null. Byte 3 is 0 only for false.
                outbuffer.put(i * 4, (byte) 0);
                if (ResultOperationType.LOGIC_OR.equals(resultopertype))
                    outbuffer.put(i * 4 + 1, (byte) 0);
                else outbuffer.put(i * 4 + 1, (byte) 1);
                final Boolean invert = comparatorConfig.getResultInvert(output).getValue();
                outbuffer.put(i * 4 + 2, (byte) 0);
                if (Boolean.FALSE.equals(invert))
                    outbuffer.put(i * 4 + 3, (byte) 0);
                else outbuffer.put(i * 4 + 3, (byte) 1);
            }
            modbusService.sendData((short) 43, outbuffer, null);
            //finally the comparator lead times (Vorlaufzeiten)
            outbuffer.clear();
            outbuffer.limit(/* 2 comparatorgroups * 3 comparators per group * short values */ 2 * 3 * 2);
            for (int i = 0; i < 2; i++)
            {
                final Types output = i == 0 ? Types.ComparatorGroup01 : Types.ComparatorGroup02;
                final int index = i * 3 * 2;
                SubComparator subcomp = null;
                for (int j = 0; j < 3; j++)
                {
                    subcomp = getSubComparator(comparatorConfig, j + 1, output);
                    final IComparatorSettings settings = comparatorConfig.getSubComparatorSettings(subcomp);
                    final int leadtime = settings.getVorlaufzeit().getValue();
                    outbuffer.putShort(index + j * 2, (short) leadtime);
                }
            }
            modbusService.sendData((short) 64, outbuffer, null);
        }
        
    }

    /**
     * Searches the group's set linearly for the slot whose number equals index (1 to 3), and
     * returns null if none matches.
     */
    private static SubComparator getSubComparator(final IComparatorConfiguration_SubComparators comparatorConfig, final int index, final Types output)
    {
        SubComparator result = null;
        for (final SubComparator subcomp2: comparatorConfig.getSubComparators(output))
        {
            if (subcomp2.getSubComparator().intValue() == index)
            {
                result = subcomp2;
                break;
            }
        }
        return result;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) 
    {
        // Clears every subtype before the inherited load, so a subtype the reader does not supply
        // ends up null instead of keeping its earlier value.
        for (final Types type: getComparators())
        {
            for (final SubComparator subcomp: getSubComparators(type))
            {
                final IComparatorSettings settings = getSubComparatorSettings(subcomp);
                settings.getValueSubType().setValue(null);
            }
        }
        super.loadConfig(reader, errList);
        // After the load, any slot that has a value type but no subtype gets ACTMEASVALUE.
        for (final Types type: getComparators())
        {
            for (final SubComparator subcomp: getSubComparators(type))
            {
                final IComparatorSettings settings = getSubComparatorSettings(subcomp);
                if (settings.getValueType().getValue() != null && settings.getValueSubType().getValue() == null)
                    settings.getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
            }
        }
    }

    @Override
    public Element<String> getRCMHint() {
        // No hint element exists for this configuration, so callers always get null.
        return null;
    }


}
