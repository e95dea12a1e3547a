/*
 * Holds up to two lists of recorded value types, one for average values and one for energy values.
 * Each list is created only if the subclass's getSupportedValueSets() names its value set. Each
 * element keeps a default, an initial (committed) and a current list. The lifecycle methods move
 * per-entry copies between these lists through RecordingValueType.copy(), so editing one list
 * never alters another. loadConfig and saveConfig store each list as one semicolon-separated
 * string of value;type;timebase triples.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.messages.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reference implementation of the recording configuration class (use as base class)
 *
 */
public abstract class BaseRecordingConfiguration3 extends AbstractConfigurationItem implements IRecordingConfiguration3 {
    /* ********************************************************************** * 
     * Elements
     * ********************************************************************** */
    private final Element<List<RecordingValueType>> m_RecordAvgValueTypes;
    /**
     * Null when ENERGYVALUES is not supported, as the average-values field is null without
     * AVGVALUES; getRecordValueList() then returns null for that set.
     */
    private final Element<List<RecordingValueType>> m_RecordEnergyValueTypes;
    
    /** Constructor. Calls getSupportedValueSets() to decide which value set elements are created. */
    public BaseRecordingConfiguration3() {
        // This abstract call runs before any subclass constructor body or field initializer, so an
        // override must build its set without relying on its own instance fields.
        final Set<IRecordingConfiguration3.Valueset> valuesets = getSupportedValueSets();
        if(valuesets.contains(IRecordingConfiguration3.Valueset.AVGVALUES)) {
            m_RecordAvgValueTypes = new Element<List<RecordingValueType>>("REC.VALUETYPES.AVGVALUES", getPropertyChangeSupport());

            m_RecordAvgValueTypes.setDefaultValue(new ArrayList<RecordingValueType>());
            m_RecordAvgValueTypes.setInitialValue(m_RecordAvgValueTypes.getDefaultValue());
            final List<RecordingValueType> vtypes = new ArrayList<RecordingValueType>();
            // The current value gets its own new list instead of the initial one, so before any
            // load or commit the default, initial and current lists are all empty but distinct as
            // objects.
            m_RecordAvgValueTypes.setValue(vtypes);

            putElement(m_RecordAvgValueTypes);
        } else {
            m_RecordAvgValueTypes = null;
        }
        if(valuesets.contains(IRecordingConfiguration3.Valueset.ENERGYVALUES)) {
            m_RecordEnergyValueTypes = new Element<List<RecordingValueType>>("REC.VALUETYPES.ENERGYVALUES", getPropertyChangeSupport());

            m_RecordEnergyValueTypes.setDefaultValue(new ArrayList<RecordingValueType>());
            m_RecordEnergyValueTypes.setInitialValue(m_RecordEnergyValueTypes.getDefaultValue());
            final List<RecordingValueType> vtypes = new ArrayList<RecordingValueType>();
            m_RecordEnergyValueTypes.setValue(vtypes);

            putElement(m_RecordEnergyValueTypes);
        } else {
            m_RecordEnergyValueTypes = null;
        }
    }

    /**
     * Read once in the constructor and again in every lifecycle loop, so it must return the same
     * sets each time; a set whose element was never created would make getRecordValueList() return
     * null inside those loops.
     */
    protected abstract Set<Valueset> getSupportedValueSets();
    
    @Override public String getDisplayName() {
        return Bundle.Device_Recording();
    }
    
    /**
     * Copies the event-buffer size and, for each supported set, copies of the other item's current
     * entries into this item's current value. Initial values are untouched, a null source list
     * becomes an empty list, and other item classes are ignored.
     */
    @Override public void assign(IConfigurationItem item) {
        if(item instanceof BaseRecordingConfiguration3) {
            final BaseRecordingConfiguration3 otherItem = (BaseRecordingConfiguration3)item;
            if(getSizeEventBuf() != null) {
                getSizeEventBuf().setValue(otherItem.getSizeEventBuf().getValue());
            }
            for(Valueset valueset: getSupportedValueSets()) {
                final List<RecordingValueType> mysetSrc = otherItem.getRecordValueList(valueset).getValue();
                final List<RecordingValueType> mysetDest = new ArrayList<RecordingValueType>();
                if(mysetSrc != null) {
                    for(RecordingValueType recvtype: mysetSrc) {
                        mysetDest.add(recvtype.copy());
                    }
                }
                getRecordValueList(valueset).setValue(mysetDest);
            }
        }
    }
    
    /**
     * Snapshots each current list into its initial value entry by entry, so later edits to the
     * current list or its entries do not change what reset() restores.
     */
    @Override public void commit() {
        if(getSizeEventBuf() != null) { getSizeEventBuf().commit(); }
        for(Valueset valueset: getSupportedValueSets()) {
            final List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getValue();
            final List<RecordingValueType> valuesetDest = new ArrayList<RecordingValueType>();
            for(RecordingValueType recvtype: valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setInitialValue(valuesetDest);
        }
    }
    
    /**
     * Builds two separate copies of the default list so the initial and current values share no
     * entries. A default of two entries yields two new lists, each holding two fresh copies.
     */
    @Override public void initWithDefaults() {
        if(getSizeEventBuf() != null) { getSizeEventBuf().initWithDefault(); }
        for(Valueset valueset: getSupportedValueSets()) {
            final List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getDefaultValue();
            final List<RecordingValueType> valuesetDest1 = new ArrayList<RecordingValueType>();
            final List<RecordingValueType> valuesetDest2 = new ArrayList<RecordingValueType>();
            for(RecordingValueType recvtype: valuesetSrc) {
                valuesetDest1.add(recvtype.copy());
                valuesetDest2.add(recvtype.copy());
            }
            getRecordValueList(valueset).setInitialValue(valuesetDest1);
            getRecordValueList(valueset).setValue(valuesetDest2);
        }
    }
    
    @Override public void reset() {
        if(getSizeEventBuf() != null) { getSizeEventBuf().reset(); }
        for(Valueset valueset: getSupportedValueSets()) {
            final List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getInitialValue();
            final List<RecordingValueType> valuesetDest = new ArrayList<RecordingValueType>();
            for(RecordingValueType recvtype: valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setValue(valuesetDest);
        }
    }
    
    /**
     * Unlike initWithDefaults(), only the current value is replaced, so a later reset() still
     * returns to the last committed list.
     */
    @Override public void resetToDefaults() {
        if(getSizeEventBuf() != null) { getSizeEventBuf().setToDefault(); }
        for(Valueset valueset: getSupportedValueSets()) {
            final List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getDefaultValue();
            final List<RecordingValueType> valuesetDest = new ArrayList<RecordingValueType>();
            for(RecordingValueType recvtype: valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setValue(valuesetDest);
        }
    }
    
    /**
     * Returns null for a set whose element was not created in the constructor, and for null or any
     * other set.
     */
    @Override public Element<List<RecordingValueType>> getRecordValueList(Valueset valueset) {
        Element<List<RecordingValueType>> result = null;
        if(Valueset.AVGVALUES.equals(valueset)) {
             result = m_RecordAvgValueTypes;
        } else if(Valueset.ENERGYVALUES.equals(valueset)) {
            result = m_RecordEnergyValueTypes;
        }
        return result;
    }
        
    /**
     * The base has no event-buffer size element, so every null check on this result turns the
     * buffer steps into no-ops unless a subclass returns one.
     */
    @Override public Element<Integer> getSizeEventBuf() { return null; }
    @Override public String getUnitSizeEventBuf() { return ""; };
    @Override public String getExplanationSizeEventBuf() { return null; }
    
    @Override public String getRecordingInformation() { return null; }
    
    /**
     * Both lists share this save section; their element names REC.VALUETYPES.AVGVALUES and
     * REC.VALUETYPES.ENERGYVALUES keep their keys apart.
     */
    private String getSaveID() { return "Device_Recording3"; }
    
    @Override public void loadConfig(IConfigReader reader, List<Message> errList) {
        if(getRecordValueList(Valueset.AVGVALUES) != null) {
            loadConfig(reader, getRecordValueList(Valueset.AVGVALUES));
        }
        if(getRecordValueList(Valueset.ENERGYVALUES) != null) {
            loadConfig(reader, getRecordValueList(Valueset.ENERGYVALUES));
        }
    }
    
    private void loadConfig(IConfigReader reader, Element<List<RecordingValueType>> element) {
        List<RecordingValueType> recvalues = new ArrayList<RecordingValueType>();
        final String valuestring = reader.loadString(getSaveID(), element.getName(), null);
        // A missing key yields the null fallback, and that or a blank string leaves recvalues
        // empty, so the element is set to an empty list and earlier entries are dropped.
        if(valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(";");
            recvalues.clear();
            // Fields are consumed in groups of three, and integer division drops an incomplete
            // tail: seven fields give 7 / 3 = 2 entries and the seventh is ignored.
            for(int i = 0; i < values.length / 3; i++) {
                // valueOf throws IllegalArgumentException for an unknown name, and parseInt below
                // throws NumberFormatException for a non-integer timebase; neither is caught here.
                Values value = Values.valueOf(values[3*i]);
                // Stored PowerReactive entries are read back as PowerReactivefund, so that name
                // never appears in a loaded list.
                if(Values.PowerReactive.equals(value)) {
                    value = Values.PowerReactivefund;
                }
                final Types type = Types.valueOf(values[3*i + 1]);
                final ValueType vtype = ValueType.valueOf(value, type);
                final int timebase = Integer.parseInt(values[3*i + 2]);
                final RecordingValueType recvalue = new RecordingValueType(vtype, timebase);
                recvalues.add(recvalue);
            }
        }
        
        element.setValue(recvalues);
    }
    
    @Override public void saveConfig(IConfigWriter writer) {
        if(getRecordValueList(Valueset.AVGVALUES) != null) {
            saveConfig(writer, getRecordValueList(Valueset.AVGVALUES));
        }
        if(getRecordValueList(Valueset.ENERGYVALUES) != null) {
            saveConfig(writer, getRecordValueList(Valueset.ENERGYVALUES));
        }
   }
    
    /**
     * Writes each entry as value name;type name;timebase with semicolons between entries, the
     * layout loadConfig splits. Entries (A, T, 15) and (B, T, 60) give A;T;15;B;T;60. A null or
     * empty list writes nothing.
     */
    private void saveConfig(IConfigWriter writer, Element<List<RecordingValueType>> element) {
        final List<RecordingValueType> recvalues = element.getValue();
        if(recvalues != null && !(recvalues.isEmpty())) {
            final StringBuilder sbuild = new StringBuilder();
            boolean first = true;
            for(RecordingValueType recvalue: recvalues) {
                if(!first) { sbuild.append(";"); }
                first = false;
                sbuild.append(String.format("%s;%s;%d", recvalue.getValueType().getValue().name(), recvalue.getValueType().getType().name(), recvalue.getTimeBase()));
            }
            writer.saveString(getSaveID(), element.getName(), sbuild.toString());
        }        
    }
}
