/*
 * Converts comparator-group settings between the configuration model and a fixed byte layout of 38
 * bytes per group. decodeBuffer reads each group's logic word, then reads one 12-byte record per
 * sub-comparator through settingsFromBuffer; fillBuffer does the reverse through settingsToBuffer.
 * Subclasses supply the ordered sub-comparator list of each group and the mapping between a Modbus
 * address and a value type with its subtype, in both directions. Every access uses an absolute
 * index, so the group array must be in the same order for reading and writing, and the buffer must
 * hold at least compGrps.length*38 bytes.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class BaseComparatorConfigUMG96RM extends BaseComparatorConfig_SubComparators {
    /**
     * The only logic combinations offered for a group's comparator results, and the same set for
     * every group.
     */
    private static final Set<ResultOperationType> RESULTOPERTYPES;
    
    /**
     * 2 bytes of logic word plus 12 bytes per sub-comparator record: 2 + 3*12 = 38, room for three
     * records per group.
     */
    protected static final int BUFFERBYTESPERCOMPGROUP = 38;
    /**
     * Masks a signed short to its unsigned value. For example, a raw short of -1 becomes 65535.
     */
    private static final int SHORTTOUNSIGNEDINTEXT = 0xffff;
    
    static {
        Set<ResultOperationType> pset = EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR);
        RESULTOPERTYPES = Collections.unmodifiableSet(pset);
    }
    
    public BaseComparatorConfigUMG96RM() {
        super();
    }

    public abstract void setDefaults();
    
    /**
     * compGroup is ignored. Every group gets the same two options.
     */
    public Set<ResultOperationType> getResultOperationTypes(Types compGroup) {
        return Collections.unmodifiableSet(RESULTOPERTYPES);
    }

    protected abstract List<ISubComparator> getSubComps(Types compGroup);

    /**
     * Group n starts at n*38. Its sub-comparators are read in the order getSubComps returns them,
     * so that order must match the order used by fillBuffer.
     */
    protected void decodeBuffer(Types[] compGrps, ByteBuffer inbuffer) {
        int compGrpNr;
        
        for (compGrpNr = 0; compGrpNr < compGrps.length; compGrpNr++) {
            Types compGrp = compGrps[compGrpNr];
            int startIdxCompGrp = compGrpNr * BUFFERBYTESPERCOMPGROUP;
            short logictype = inbuffer.getShort(startIdxCompGrp);
            // A logic word of 0 means OR, and any other value means AND. This matches fillBuffer,
            // which writes 0 or 1.
            ResultOperationType operType = logictype == 0 ? ResultOperationType.LOGIC_OR : ResultOperationType.LOGIC_AND;
            getResultOperationType(compGrp).setInitialValue(operType);
            List<ISubComparator> subCompMap = getSubComps(compGrp);
            for (int subCompNr = 0; subCompNr < subCompMap.size(); subCompNr++) {
                // Record offset is the group start plus the 2-byte logic word plus 12 bytes per
                // earlier record. For example, group 1, sub-comparator 2 gives 38+2+24 = 64.
                int addr0 = startIdxCompGrp+2+subCompNr*12;
                ISubComparator subcomp = subCompMap.get(subCompNr);
                settingsFromBuffer(getSubComparatorSettings(subcomp), inbuffer, addr0);
            }
        }
    }

    /**
     * Record layout: float threshold at +0, unsigned Modbus address at +4, minimum active time at
     * +6, lead time at +8, direction flag at +10.
     */
    private void settingsFromBuffer(IComparatorSettings settings, ByteBuffer inbuffer, int addr0) {
        float limit = inbuffer.getFloat(addr0);
        settings.getThreshold().setInitialValue(limit * 1.0);

        int modbusaddr = inbuffer.getShort(addr0+4) & SHORTTOUNSIGNEDINTEXT;
        // Must run before the comparator type is chosen, because the choice below depends on the
        // value type and subtype set here.
        decodeValueTypeSettings(settings, modbusaddr);
                
        int minacttime = inbuffer.getShort(addr0+6) & SHORTTOUNSIGNEDINTEXT;
        settings.getMinActTime().setInitialValue(minacttime);

        int leadtime = inbuffer.getShort(addr0+8) & SHORTTOUNSIGNEDINTEXT;
        settings.getVorlaufzeit().setInitialValue(leadtime);

        ComparatorType comptype;
        // An address the subclass could not map leaves the type or subtype null, so the comparator
        // counts as unused whatever the direction flag says.
        if(settings.getValueType().getValue()==null || settings.getValueSubType().getValue()==null) {
            comptype = ComparatorType.NOTUSED;
        } else {     
            if(inbuffer.getShort(addr0+10) == 0) {
                comptype = ComparatorType.ABOVETHRESHOLD;
            } else {
                comptype = ComparatorType.BELOWTHRESHOLD;   
            }
        }
        settings.getComparatorType().setInitialValue(comptype);
    }

    protected abstract void decodeValueTypeSettings(IComparatorSettings settings, int modbusAddr);
    
    /**
     * clear resets position and limit, and the new limit covers exactly the groups written. The
     * puts themselves are absolute.
     */
    protected final void fillBuffer(Types[] compGrps, ByteBuffer outbuffer) {
        outbuffer.clear();
        outbuffer.limit(compGrps.length*BUFFERBYTESPERCOMPGROUP);
        
        for (int compGrpNr = 0; compGrpNr < compGrps.length; compGrpNr++) {
            Types compGrp = compGrps[compGrpNr];
            ResultOperationType resOptype = getResultOperationType(compGrp).getValue();
            // Anything other than AND, including a null value, is written as OR.
            byte bytevalue = ResultOperationType.LOGIC_AND.equals(resOptype) ? (byte)1 : (byte)0;
            int startIdxCompGrp = compGrpNr * BUFFERBYTESPERCOMPGROUP;
            // Written as a zero byte and a 0/1 byte. decodeBuffer only tests the short for zero,
            // so AND reads back as AND under either byte order.
            outbuffer.put(startIdxCompGrp,(byte)0);
            outbuffer.put(startIdxCompGrp+1, bytevalue);
            List<ISubComparator> subCompMap = getSubComps(compGrp);
            for (int subCompNr = 0; subCompNr < subCompMap.size(); subCompNr++) {
                int addr0 = startIdxCompGrp+2+subCompNr*12;
                ISubComparator subcomp = subCompMap.get(subCompNr);
                settingsToBuffer(getSubComparatorSettings(subcomp), outbuffer, addr0);    
            }
        }
    }

    private void settingsToBuffer(IComparatorSettings settings, ByteBuffer outbuffer, int addr0) {
        Double limit = settings.getThreshold().getValue();
        float limitVal = limit == null ? 0f : limit.floatValue();
        outbuffer.putFloat(addr0, limitVal);
        
        ValueType vType = settings.getValueType().getValue();
        ValueSubType valSubtype = settings.getValueSubType().getValue();
        ComparatorType comptype = settings.getComparatorType().getValue();
        int modbusaddr;
        // Address 0 marks an unused comparator or one with an incomplete value specification.
        if(ComparatorType.NOTUSED.equals(comptype) || vType==null || valSubtype == null) {
            modbusaddr = 0;
        } else {
            modbusaddr = valueSpec2ModbusAddr(vType, valSubtype);
        }
        outbuffer.putShort(addr0+4, (short)modbusaddr);
        
        // The casts keep the low 16 bits. decodeBuffer masks them back to unsigned, so values up
        // to 65535 round-trip. Null values are written as 0.
        int minacttime = settings.getMinActTime().getValue()==null?0:settings.getMinActTime().getValue().intValue();
        outbuffer.putShort(addr0+6, (short)minacttime);

        int leadtime = settings.getVorlaufzeit().getValue()==null?0:settings.getVorlaufzeit().getValue().intValue();
        outbuffer.putShort(addr0+8, (short)leadtime);
        
        final short shortvalue;
        // ABOVETHRESHOLD and NOTUSED are written as 0. BELOWTHRESHOLD and a null type are written
        // as 1.
        if(ComparatorType.ABOVETHRESHOLD.equals(comptype) || ComparatorType.NOTUSED.equals(comptype)) {
            shortvalue = 0;
        } else {
            shortvalue = 1;
        }
        outbuffer.putShort(addr0+10, shortvalue);
    }

    protected abstract int valueSpec2ModbusAddr(ValueType valueType, ValueSubType valueSubType);

}
