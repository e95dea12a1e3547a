/*
 * Holds the lists of recorded value types for up to two value sets, average values and energy
 * values. Each list is an element created only when the subclass reports that set as supported.
 * Because the elements hold mutable lists of RecordingValueType, every lifecycle step (assign,
 * commit, initWithDefaults, reset, resetToDefaults) builds a fresh list of copies rather than
 * passing a list on, so current, initial and default values do not share entries. Each list is
 * persisted as one semicolon-separated string with three fields per entry. The event buffer size
 * element is null here and is handled only when a subclass supplies it.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base implementation for new recording interface.
 *
 */
public abstract class BaseRecordingConfiguration3 extends AbstractConfigurationItem implements IRecordingConfiguration3 {

    /**
     * Null when the average value set is not supported; getRecordValueList then returns null for
     * AVGVALUES.
     */
    private final Element<List<RecordingValueType>> m_RecordAvgValueTypes;
    private final Element<List<RecordingValueType>> m_RecordEnergyValueTypes;

    /**
     * Constructor.
     */
    public BaseRecordingConfiguration3() {
        // getSupportedValueSets runs inside this constructor, before any subclass fields are
        // assigned, so an override must not depend on its own instance fields.
        Set<Valueset> valuesets = getSupportedValueSets();

        if (valuesets.contains(Valueset.AVGVALUES)) {
            // The default is an empty list. The current value is then replaced by a separate empty
            // list, so later edits to it do not touch the default list object.
            m_RecordAvgValueTypes = new Element<>("REC.VALUETYPES.AVGVALUES", getPropertyChangeSupport());
            m_RecordAvgValueTypes.setDefaultValue(new ArrayList<>());
            m_RecordAvgValueTypes.initWithDefault();

            List<RecordingValueType> vtypes = new ArrayList<>();

            m_RecordAvgValueTypes.setValue(vtypes);

            putElement(m_RecordAvgValueTypes);
        } else {
            m_RecordAvgValueTypes = null;
        }

        if (valuesets.contains(Valueset.ENERGYVALUES)) {
            m_RecordEnergyValueTypes = new Element<>("REC.VALUETYPES.ENERGYVALUES", getPropertyChangeSupport());
            m_RecordEnergyValueTypes.setDefaultValue(new ArrayList<>());
            m_RecordEnergyValueTypes.initWithDefault();

            List<RecordingValueType> vtypes = new ArrayList<>();
            m_RecordEnergyValueTypes.setValue(vtypes);

            putElement(m_RecordEnergyValueTypes);
        } else {
            m_RecordEnergyValueTypes = null;
        }
    }

    /**
     * Returns the supported valueset types.
     *
     * @return the supported valueset types
     */
    abstract protected Set<Valueset> getSupportedValueSets();

    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }

    @Override
    public void assign(final IConfigurationItem item) {
        // Items of any other type are ignored. This item's supported sets are read from the other
        // item as well, so the other item is expected to support the same sets. A null source list
        // becomes an empty list here.
        if (item instanceof BaseRecordingConfiguration3) {
            BaseRecordingConfiguration3 otherItem = (BaseRecordingConfiguration3) item;

            if (getSizeEventBuf() != null) {
                getSizeEventBuf().setValue(otherItem.getSizeEventBuf().getValue());
            }
            for (Valueset valueset : getSupportedValueSets()) {
                List<RecordingValueType> mysetSrc = otherItem.getRecordValueList(valueset).getValue();
                List<RecordingValueType> mysetDest = new ArrayList<>();

                if (mysetSrc != null) {
                    for (RecordingValueType recvtype : mysetSrc) {
                        // Each entry is copied, so editing this item's list later leaves the other
                        // item unchanged.
                        mysetDest.add(recvtype.copy());
                    }
                }
                getRecordValueList(valueset).setValue(mysetDest);
            }
        }
    }

    @Override
    public void commit() {
        if (getSizeEventBuf() != null) {
            getSizeEventBuf().commit();
        }
        for (Valueset valueset : getSupportedValueSets()) {
            List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getValue();
            List<RecordingValueType> valuesetDest = new ArrayList<>();

            // Snapshots the current list as the initial value. A later reset restores this
            // snapshot even if the current entries are edited in between.
            for (RecordingValueType recvtype : valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setInitialValue(valuesetDest);
        }
    }

    @Override
    public void initWithDefaults() {
        if (getSizeEventBuf() != null) {
            getSizeEventBuf().initWithDefault();
        }
        for (Valueset valueset : getSupportedValueSets()) {
            List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getDefaultValue();
            List<RecordingValueType> valuesetDest1 = new ArrayList<>();
            List<RecordingValueType> valuesetDest2 = new ArrayList<>();

            // Two independent copies are built, one for the initial value and one for the current
            // value. For example, a default list with two entries yields two new lists with two
            // new entries each.
            for (RecordingValueType recvtype : valuesetSrc) {
                valuesetDest1.add(recvtype.copy());
                valuesetDest2.add(recvtype.copy());
            }
            getRecordValueList(valueset).setInitialValue(valuesetDest1);
            getRecordValueList(valueset).setValue(valuesetDest2);
        }
    }

    @Override
    public void reset() {
        if (getSizeEventBuf() != null) {
            getSizeEventBuf().reset();
        }
        for (Valueset valueset : getSupportedValueSets()) {
            // Restores the current value from copies of the last committed or initialised list.
            List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getInitialValue();
            List<RecordingValueType> valuesetDest = new ArrayList<>();

            for (RecordingValueType recvtype : valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setValue(valuesetDest);
        }
    }

    @Override
    public void resetToDefaults() {
        if (getSizeEventBuf() != null) {
            getSizeEventBuf().setToDefault();
        }
        for (Valueset valueset : getSupportedValueSets()) {
            // Only the current value takes the defaults; the initial value stays, so reset still
            // returns to the last committed state.
            List<RecordingValueType> valuesetSrc = getRecordValueList(valueset).getDefaultValue();
            List<RecordingValueType> valuesetDest = new ArrayList<>();

            for (RecordingValueType recvtype : valuesetSrc) {
                valuesetDest.add(recvtype.copy());
            }
            getRecordValueList(valueset).setValue(valuesetDest);
        }
    }

    @Override
    public Element<List<RecordingValueType>> getRecordValueList(final Valueset valueset) {
        // Any other value set, including null, yields null.
        Element<List<RecordingValueType>> result = null;

        if (Valueset.AVGVALUES.equals(valueset)) {
            result = m_RecordAvgValueTypes;
        } else if (Valueset.ENERGYVALUES.equals(valueset)) {
            result = m_RecordEnergyValueTypes;
        }
        return result;
    }

    @Override
    public Element<Integer> getSizeEventBuf() {
        // Null means no event buffer size. The lifecycle methods above skip it unless a subclass
        // returns an element here.
        return null;
    }

    @Override
    public String getUnitSizeEventBuf() {
        return "";
    }

    @Override
    public String getExplanationSizeEventBuf() {
        return null;
    }

    @Override
    public String getRecordingInformation() {
        return null;
    }

    @Override
    public String getSaveID() {
        return "Device_Recording3";
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // Only value sets whose elements exist are read.
        if (getRecordValueList(Valueset.AVGVALUES) != null) {
            loadConfig(reader, getRecordValueList(Valueset.AVGVALUES));
        }

        if (getRecordValueList(Valueset.ENERGYVALUES) != null) {
            loadConfig(reader, getRecordValueList(Valueset.ENERGYVALUES));
        }
    }

    /**
     * Reads the element from the passed ConfigReader.
     *
     * @param reader the config reader
     * @param element the element to be read
     */
    private void loadConfig(final IConfigReader reader, final Element<List<RecordingValueType>> element) {
        List<RecordingValueType> recvalues = new ArrayList<>();
        // The stored format joins entries with ";", each entry being value name, type name and
        // timebase. A missing key or a blank string leaves the list empty, and that empty list
        // still replaces the element's value.
        String valuestring = reader.loadString(getSaveID(), element.getName(), null);

        if ((valuestring != null) && !valuestring.trim().isEmpty()) {
            String[] values = valuestring.split(";");

            recvalues.clear();
            // Integer division drops an incomplete trailing entry. For example, 7 fields give 7 /
            // 3 = 2 entries, and the seventh field is ignored.
            for (int i = 0; (i < (values.length / 3)); i++) {
                Values value = Values.valueOf(values[3 * i]);

                // A stored PowerReactive is loaded as PowerReactivefund, so that value name never
                // comes back from a saved file.
                if (Values.PowerReactive.equals(value)) {
                    value = Values.PowerReactivefund;
                }
                Types type = Types.valueOfFixed(values[(3 * i) + 1]);
                ValueType vtype = ValueType.valueOf(value, type);
                // Integer.parseInt throws NumberFormatException on a non-numeric third field. The
                // element is then left untouched, because setValue runs only after the whole
                // string is parsed.
                int timebase = Integer.parseInt(values[(3 * i) + 2]);
                RecordingValueType recvalue = new RecordingValueType(vtype, timebase);

                recvalues.add(recvalue);
            }
        }
        element.setValue(recvalues);
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        if (getRecordValueList(Valueset.AVGVALUES) != null) {
            saveConfig(writer, getRecordValueList(Valueset.AVGVALUES));
        }
        if (getRecordValueList(Valueset.ENERGYVALUES) != null) {
            saveConfig(writer, getRecordValueList(Valueset.ENERGYVALUES));
        }
    }

    /**
     * Writes the element to the passed ConfigWriter.
     *
     * @param writer the config writer
     * @param element the element to be written
     */
    private void saveConfig(final IConfigWriter writer, final Element<List<RecordingValueType>> element) {
        List<RecordingValueType> recvalues = element.getValue();

        // A null or empty list writes nothing; loading the missing key later gives an empty list,
        // so the round trip holds.
        if ((recvalues != null) && !recvalues.isEmpty()) {
            StringBuilder sbuild = new StringBuilder();
            boolean first = true;

            for (RecordingValueType recvalue : recvalues) {
                // The separator goes only between entries. For example, two entries with timebases
                // 15 and 60 produce "v;t;15;v;t;60" in the layout that loadConfig splits.
                if (!first) {
                    sbuild.append(";");
                }
                first = false;
                sbuild.append(String.format("%s;%s;%d", recvalue.getValueType().getValue().name(),
                                            recvalue.getValueType().getType().name(),
                                            recvalue.getTimeBase()));
            }
            writer.saveString(getSaveID(), element.getName(), sbuild.toString());
        }
    }
}
