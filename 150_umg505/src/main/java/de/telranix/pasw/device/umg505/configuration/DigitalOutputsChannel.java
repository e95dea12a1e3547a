/*
 * Holds the settings of one digital output, namely its source, output number, S0 pulse value and
 * invert flag, each kept as an Element registered with the base class. The chosen source decides
 * which other settings apply: hasOutputNr, getOutputNumbers, isOutputS0, getS0WertigkeitUnit and
 * canOutputInvert all read the current source value. validate pulls the output number back into
 * the allowed set for that source. loadConfig and saveConfig go through the four elements in the
 * same order.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalOutputs2Channel;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Digitalausgangskanaldefinition.
 */
public class DigitalOutputsChannel extends AbstractConfigurationItem implements IDigitalOutputs2Channel {
    /**
     * Selectable sources in a fixed order, shared by every channel and read-only once the static
     * block at the end has run.
     */
    private static final Set<OutputSource> OUTPUTSOURCES;
    /**
     * Channel identity: it makes the element names unique and sets the default output number in
     * setDefaults.
     */
    private final Types m_Type;
    private final Element<OutputSource> m_OutputSource;
    private final Element<Integer> m_SourcesNumber;
    private final Element<Double> m_S0Wertigkeit;
    private final Element<Boolean> m_OutputInvert;

    /**
     * Each element's name is a prefix plus type.name(), so the elements of two channels never
     * share a property name. The source starts with default OFF; the other three elements get no
     * default until setDefaults runs.
     */
    public DigitalOutputsChannel(Types type) {
        super();

        m_Type = type;
        Element<OutputSource> outputsource = new Element<>("PROPERTY_OUTPUTSOURCE" + type.name(), getPropertyChangeSupport());
        outputsource.setDefaultValue(OutputSource.OFF);
        putElement(outputsource);
        m_OutputSource = outputsource;
        Element<Integer> sourcesnumber = new Element<>("PROPERTY_SOURCESNUMBER" + type.name(), getPropertyChangeSupport());
        putElement(sourcesnumber);
        m_SourcesNumber = sourcesnumber;
        Element<Double> s0Wertigkeit = new Element<>("PROPERTY_S0WERTIGKEIT" + type.name(), getPropertyChangeSupport());
        putElement(s0Wertigkeit);
        m_S0Wertigkeit = s0Wertigkeit;
        Element<Boolean> outputInvert = new Element<>("PROPERTY_OUTPUTINVERT" + type.name(), getPropertyChangeSupport());
        putElement(outputInvert);
        m_OutputInvert = outputInvert;
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.DigitalOutputs");
    }

    /**
     * The argument is only type-checked; the state that gets validated is this channel's own. It
     * always returns true, because a bad output number is corrected rather than reported.
     */
    @Override
    public boolean validate(IConfigurationItem configItem) {
        if (!(configItem instanceof IDigitalOutputs2Channel)) {
            throw new IllegalArgumentException("Must be of Type 'IDigitalOutputs2Channel'");
        }

        // Every source that hasOutputNr accepts has a case in getOutputNumbers, so the set is
        // never empty here and iter.next() cannot throw.
        if (hasOutputNr()) {
            Set<Integer> outputNumbers = getOutputNumbers();
            Integer value = getOutputNumber().getValue();
            // A null or out-of-range number is replaced by the first element the set's iterator
            // yields, e.g. number 0 under THRESHOLDOUTPUT (allowed 1 to 5).
            if (value == null || !outputNumbers.contains(value)) {
                Iterator<Integer> iter = outputNumbers.iterator();
                getOutputNumber().setValue(iter.next());
            }
        }

        return true;
    }

    @Override
    public void setDefaults() {
        // This replaces the OFF default set in the constructor, so a defaulted channel is a
        // threshold output.
        m_OutputSource.setDefaultValue(OutputSource.THRESHOLDOUTPUT);
        // Gives the output number as the offset from DigitalOut1 plus one; e.g. a type two
        // ordinals after DigitalOut1 gets 3, which is within the 1 to 5 that THRESHOLDOUTPUT
        // allows.
        int outputnum = m_Type.ordinal() - Types.DigitalOut1.ordinal() + 1;
        m_SourcesNumber.setDefaultValue(outputnum);
        m_S0Wertigkeit.setDefaultValue(0D);
        m_OutputInvert.setDefaultValue(false);
    }

    @Override
    public Set<OutputSource> getOutputSources() {
        return OUTPUTSOURCES;
    }

    @Override
    public Element<OutputSource> getOutputSource() {
        return m_OutputSource;
    }

    @Override
    public boolean hasOutputNr() {
        // True for the four threshold/clock/Emax sources and the four S0 sources; OFF, LON, MODBUS
        // and a null value give false.
        OutputSource outputtype = m_OutputSource.getValue();
        Set<OutputSource> outputTypes = new HashSet<>();
        outputTypes.add(OutputSource.THRESHOLDOUTPUT);
        outputTypes.add(OutputSource.SWITCHINGCLOCKOUTPUT);
        outputTypes.add(OutputSource.EMAXDIGITALCHANNEL);
        outputTypes.add(OutputSource.EMAXANALOGCHANNEL);
        outputTypes.add(OutputSource.S00UTPUT_ACTIVEENERGYCONSUMED);
        outputTypes.add(OutputSource.S0OUTPUT_ACTIVEENERGYSUPPLIED);
        outputTypes.add(OutputSource.S0OUTPUT_REACTIVEENERGYIND);
        outputTypes.add(OutputSource.S0OUTPUT_REACTIVEENERGYCAP);
        return outputTypes.contains(outputtype);
    }

    @Override
    public Set<Integer> getOutputNumbers() {
        // Allowed numbers depend on the source: 1 to 5 for threshold, switching clock and Emax
        // digital; 1 to 4 for Emax analog; 0 to 4 for the S0 sources. OFF, LON, MODBUS or null
        // give an empty set.
        Set<Integer> numbers = new HashSet<>();
        OutputSource outputtype = m_OutputSource.getValue();
        if (outputtype != null) {
            switch (outputtype) {
                case THRESHOLDOUTPUT:
                case SWITCHINGCLOCKOUTPUT:
                case EMAXDIGITALCHANNEL:
                {
                    numbers.add(1);
                    numbers.add(2);
                    numbers.add(3);
                    numbers.add(4);
                    numbers.add(5);
                    break;
                }
                case EMAXANALOGCHANNEL:
                {
                    numbers.add(1);
                    numbers.add(2);
                    numbers.add(3);
                    numbers.add(4);
                    break;
                }
                case S00UTPUT_ACTIVEENERGYCONSUMED:
                case S0OUTPUT_ACTIVEENERGYSUPPLIED:
                case S0OUTPUT_REACTIVEENERGYIND:
                case S0OUTPUT_REACTIVEENERGYCAP:
                {
                    numbers.add(0);
                    numbers.add(1);
                    numbers.add(2);
                    numbers.add(3);
                    numbers.add(4);
                    break;
                }
            }
        }
        return numbers;
    }

    @Override
    public Element<Integer> getOutputNumber() {
        return m_SourcesNumber;
    }

    @Override
    public boolean isOutputS0() {
        // True only for the four S0 sources; the S0 pulse value and its unit only apply to these.
        OutputSource outputtype = m_OutputSource.getValue();
        return (OutputSource.S00UTPUT_ACTIVEENERGYCONSUMED.equals(outputtype) || OutputSource.S0OUTPUT_ACTIVEENERGYSUPPLIED.equals(outputtype))
            || OutputSource.S0OUTPUT_REACTIVEENERGYIND.equals(outputtype)
            || OutputSource.S0OUTPUT_REACTIVEENERGYCAP.equals(outputtype);
    }

    @Override
    public Element<Double> getS0Wertigkeit() {
        return m_S0Wertigkeit;
    }

    @Override
    public String getS0WertigkeitUnit() {
        // Active-energy S0 sources get the Wh unit resource, reactive ones the varh resource, and
        // every other or null source gets an empty string.
        String unit = "";
        OutputSource outputtype = m_OutputSource.getValue();
        if (outputtype != null) {
            switch (outputtype) {
                case S00UTPUT_ACTIVEENERGYCONSUMED:
                case S0OUTPUT_ACTIVEENERGYSUPPLIED:
                {
                    unit = ResourceTool.getResource("DigitalOutputConfig.UMG505.S0WertigkeitUnitWH");
                    break;
                }
                case S0OUTPUT_REACTIVEENERGYIND:
                case S0OUTPUT_REACTIVEENERGYCAP:
                {
                    unit = ResourceTool.getResource("DigitalOutputConfig.UMG505.S0WertigkeitUnitVARH");
                    break;
                }
            }
        }
        return unit;
    }

    @Override
    public boolean canOutputInvert() {
        // Allowed for every source except OFF and the four S0 sources; null gives false.
        OutputSource outputtype = m_OutputSource.getValue();
        Set<OutputSource> outputTypes = new HashSet<>();
        outputTypes.add(OutputSource.THRESHOLDOUTPUT);
        outputTypes.add(OutputSource.SWITCHINGCLOCKOUTPUT);
        outputTypes.add(OutputSource.EMAXDIGITALCHANNEL);
        outputTypes.add(OutputSource.EMAXANALOGCHANNEL);
        outputTypes.add(OutputSource.LON);
        outputTypes.add(OutputSource.MODBUS);
        return outputTypes.contains(outputtype);
    }

    @Override
    public Element<Boolean> getOutputInvert() {
        return m_OutputInvert;
    }

    /** Zum speichern genutzte ID */
    private String getSaveID() {
        // Every channel passes this same ID for all four elements, so what differs between them is
        // the element names, which carry the channel type.
        return "Device_DigitalOutputs2";
    }

    @Override
    public void loadConfig(IConfigReader configReader, List<Message> messages) {
        // Load order matches the order in saveConfig; the messages list is not used.
        configReader.loadEnumElement(getSaveID(), getOutputSource(), OutputSource.class);
        configReader.loadIntegerElement(getSaveID(), getOutputNumber());
        configReader.loadDoubleElement(getSaveID(), getS0Wertigkeit());
        configReader.loadBooleanElement(getSaveID(), getOutputInvert());
    }

    @Override
    public void saveConfig(IConfigWriter configWriter) {
        configWriter.saveEnumElement(getSaveID(), getOutputSource());
        configWriter.saveIntegerElement(getSaveID(), getOutputNumber());
        configWriter.saveDoubleElement(getSaveID(), getS0Wertigkeit());
        configWriter.saveBooleanElement(getSaveID(), getOutputInvert());
    }

    static {
        // A LinkedHashSet keeps the order given here for callers that iterate getOutputSources.
        Set<OutputSource> outputSources = new LinkedHashSet<>();
        outputSources.add(OutputSource.OFF);
        outputSources.add(OutputSource.THRESHOLDOUTPUT);
        outputSources.add(OutputSource.SWITCHINGCLOCKOUTPUT);
        outputSources.add(OutputSource.EMAXDIGITALCHANNEL);
        outputSources.add(OutputSource.EMAXANALOGCHANNEL);
        outputSources.add(OutputSource.LON);
        outputSources.add(OutputSource.MODBUS);
        outputSources.add(OutputSource.S00UTPUT_ACTIVEENERGYCONSUMED);
        outputSources.add(OutputSource.S0OUTPUT_ACTIVEENERGYSUPPLIED);
        outputSources.add(OutputSource.S0OUTPUT_REACTIVEENERGYIND);
        outputSources.add(OutputSource.S0OUTPUT_REACTIVEENERGYCAP);
        OUTPUTSOURCES = Collections.unmodifiableSet(outputSources);
    }
}
