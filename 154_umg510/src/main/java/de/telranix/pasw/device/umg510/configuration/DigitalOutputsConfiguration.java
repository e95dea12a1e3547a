/*
 * Keeps the digital-output settings for five outputs and moves them to and from a device as text
 * commands. Each output owns five Element objects: output type, event source set, minimum activity
 * time, S0 value type and S0 equivalent. The constructor builds them, registers them by name with
 * the base class and stores them in per-output maps, which every getter and lifecycle method
 * reads. Elements hold default, initial and current values, and the lifecycle methods move values
 * between those layers. The static load method sets initial values from "grel all" and "gpls all"
 * replies, while the static save method sends one "srel" and one "spls" command per output and
 * commits elements after their command goes out.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The getters for selectable choices ignore their Types argument and return the same shared
 * unmodifiable set for every output. The Element getters look the output up in the per-output
 * maps, so a Types outside OUTPUTS gives null.
 */
public class DigitalOutputsConfiguration extends BaseDigitalOutputsConfiguration
{
    /**
     * Formats times and S0 equivalents for outgoing commands with one to three fraction digits:
     * 0.5 gives "0.5", 2 gives "2.0", 1.23456 gives "1.235".
     */
    private static final DecimalFormat DECIMAL_FORMAT;
    static
    {
        // ENGLISH symbols fix the decimal separator to a dot whatever the default locale, so a
        // locale using commas cannot turn 0.5 into "0,5" in a command.
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(java.util.Locale.ENGLISH);
        DECIMAL_FORMAT = new DecimalFormat("0.0##", symbols);
    }

    /**
     * The same five outputs are held twice: the set drives the per-output loops, and the array
     * maps a zero-based position in device replies and commands to its output.
     */
    private static final Set<Types> OUTPUTS;
    private static final Types[] OUTPUTSARRAY;
    /**
     * Output types offered for every output alike.
     */
    private static final Set<DigitalOutputType> DIGITALOUTPUTTYPES = Collections.unmodifiableSet(EnumSet.of(
            DigitalOutputType.NONE,
            DigitalOutputType.EVENT_OUT,
            DigitalOutputType.S0_OUT ));
    /**
     * The ten event sources an event output may combine, matching the ten values that
     * EVENTOUT_EVENTMAP links to mask bits.
     */
    private static final Set<EventOutSourceEvent> EVENTOUT_SOURCEEVENTS = Collections.unmodifiableSet(EnumSet.of(
            EventOutSourceEvent.EVENT_TRANSIENTS,
            EventOutSourceEvent.EVENT_EVENTS,
            EventOutSourceEvent.EVENT_COMPARATOR1,
            EventOutSourceEvent.EVENT_COMPARATOR2,
            EventOutSourceEvent.EVENT_COMPARATOR3,
            EventOutSourceEvent.EVENT_COMPARATOR4,
            EventOutSourceEvent.EVENT_COMPARATOR5,
            EventOutSourceEvent.EVENT_COMPARATOR6,
            EventOutSourceEvent.EVENT_COMPARATOR7,
            EventOutSourceEvent.EVENT_COMPARATOR8));
    
    /**
     * Device mask bits for each event source are bit 0, bit 2 and bits 8 to 15, so 1 << 2 is 4 and
     * 1 << 8 is 256. Bits 1 and 3 to 7 have no source and are dropped when a mask is read.
     */
    private static final int CONSTMSK_EVENT_TRANSIENTS = 1;
    private static final int CONSTMSK_EVENT_EVENTS = 1 << 2;
    private static final int CONSTMSK_EVENT_COMPARATOR1 = 1 << 8;
    private static final int CONSTMSK_EVENT_COMPARATOR2 = 1 << 9;
    private static final int CONSTMSK_EVENT_COMPARATOR3 = 1 << 10;
    private static final int CONSTMSK_EVENT_COMPARATOR4 = 1 << 11;
    private static final int CONSTMSK_EVENT_COMPARATOR5 = 1 << 12;
    private static final int CONSTMSK_EVENT_COMPARATOR6 = 1 << 13;
    private static final int CONSTMSK_EVENT_COMPARATOR7 = 1 << 14;
    private static final int CONSTMSK_EVENT_COMPARATOR8 = 1 << 15;

    /**
     * Maps each single mask bit to its source. Loading tests each key against a read mask, and
     * saving adds up the keys of the selected sources, so the unspecified HashMap order changes
     * neither result.
     */
    private static final Map<Integer, EventOutSourceEvent> EVENTOUT_EVENTMAP;
    /**
     * Ordered list of value types an S0 output may pulse for, built in the static block below.
     */
    private static final Set<ValueType> S0OUT_S0VALUES;
    
    /**
     * Per-output elements, keyed by every output in OUTPUTS; entries are put only in the
     * constructor.
     */
    private final Map<Types, Element<DigitalOutputType>> m_OutputType = new HashMap<Types, Element<DigitalOutputType>>();
    private final Map<Types, Element<Set<EventOutSourceEvent>>> m_EventOutSourceEvent =
            new HashMap<Types, Element<Set<EventOutSourceEvent>>>();
    private final Map<Types, Element<Double>> m_EventOutMinActTime =
            new HashMap<Types, Element<Double>>();
    private final Map<Types, Element<ValueType>> m_S0OutValueType =
            new HashMap<Types, Element<ValueType>>();
    private final Map<Types, Element<Double>> m_S0OutEquiv =
            new HashMap<Types, Element<Double>>();
    
    static
    {
        // Takes five Types constants by ordinal, starting at DigitalOut1, so Types must declare
        // the five outputs consecutively. EnumSet iterates them in the same ordinal order as
        // OUTPUTSARRAY, which ties position i of a device reply to the same output in every loop.
        Set<Types> outputs = EnumSet.noneOf(Types.class);
        OUTPUTSARRAY = new Types[5];
        for(int i = 0; i < 5; i++)
        {
            Types output = Types.values()[Types.DigitalOut1.ordinal() + i];
            outputs.add(output);
            OUTPUTSARRAY[i] = output;
        }
        OUTPUTS = Collections.unmodifiableSet(outputs);

        Map<Integer, EventOutSourceEvent> eventOutEventMap =
                new HashMap<Integer, EventOutSourceEvent>();
        eventOutEventMap.put(CONSTMSK_EVENT_TRANSIENTS, EventOutSourceEvent.EVENT_TRANSIENTS);
        eventOutEventMap.put(CONSTMSK_EVENT_EVENTS, EventOutSourceEvent.EVENT_EVENTS);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR1, EventOutSourceEvent.EVENT_COMPARATOR1);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR2, EventOutSourceEvent.EVENT_COMPARATOR2);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR3, EventOutSourceEvent.EVENT_COMPARATOR3);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR4, EventOutSourceEvent.EVENT_COMPARATOR4);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR5, EventOutSourceEvent.EVENT_COMPARATOR5);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR6, EventOutSourceEvent.EVENT_COMPARATOR6);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR7, EventOutSourceEvent.EVENT_COMPARATOR7);
        eventOutEventMap.put(CONSTMSK_EVENT_COMPARATOR8, EventOutSourceEvent.EVENT_COMPARATOR8);
        EVENTOUT_EVENTMAP  = Collections.unmodifiableMap(eventOutEventMap);

        // S0 sources are added for each energy family in turn: consumed, supplied, reactive
        // inductive, reactive capacitive and apparent. Each family contributes its total and four
        // tariffs, first for SUM13 and then for L4, and LinkedHashSet keeps that insertion order.
        Set<ValueType> s0Values = new LinkedHashSet<ValueType>();

        Set<Values> consumedEnergies = new LinkedHashSet<Values>();
        consumedEnergies.add(Values.ActiveEnergyConsumed);
        consumedEnergies.add(Values.ActiveEnergyConsumed_Tariff1);
        consumedEnergies.add(Values.ActiveEnergyConsumed_Tariff2);
        consumedEnergies.add(Values.ActiveEnergyConsumed_Tariff3);
        consumedEnergies.add(Values.ActiveEnergyConsumed_Tariff4);
        Set<Values> suppliedEnergies = new LinkedHashSet<Values>();
        suppliedEnergies.add(Values.ActiveEnergySupplied);
        suppliedEnergies.add(Values.ActiveEnergySupplied_Tariff1);
        suppliedEnergies.add(Values.ActiveEnergySupplied_Tariff2);
        suppliedEnergies.add(Values.ActiveEnergySupplied_Tariff3);
        suppliedEnergies.add(Values.ActiveEnergySupplied_Tariff4);
        Set<Values> reactiveIndEnergies = new LinkedHashSet<Values>();
        reactiveIndEnergies.add(Values.ReactiveEnergyInd);
        reactiveIndEnergies.add(Values.ReactiveEnergyInd_Tariff1);
        reactiveIndEnergies.add(Values.ReactiveEnergyInd_Tariff2);
        reactiveIndEnergies.add(Values.ReactiveEnergyInd_Tariff3);
        reactiveIndEnergies.add(Values.ReactiveEnergyInd_Tariff4);
        Set<Values> reactiveCapEnergies = new LinkedHashSet<Values>();
        reactiveCapEnergies.add(Values.ReactiveEnergyCap);
        reactiveCapEnergies.add(Values.ReactiveEnergyCap_Tariff1);
        reactiveCapEnergies.add(Values.ReactiveEnergyCap_Tariff2);
        reactiveCapEnergies.add(Values.ReactiveEnergyCap_Tariff3);
        reactiveCapEnergies.add(Values.ReactiveEnergyCap_Tariff4);
        Set<Values> apparentEnergies = new LinkedHashSet<Values>();
        apparentEnergies.add(Values.ApparentEnergy);
        apparentEnergies.add(Values.ApparentEnergy_Tariff1);
        apparentEnergies.add(Values.ApparentEnergy_Tariff2);
        apparentEnergies.add(Values.ApparentEnergy_Tariff3);
        apparentEnergies.add(Values.ApparentEnergy_Tariff4);

        // Each of these sets holds one Types, so every inner loop below runs once per outer step
        // and takes one energy value with it, and each outer loop walks all five energies of a
        // family.
        Set<Types> types13 = new LinkedHashSet<Types>();
        types13.add(Types.SUM13);
        Set<Types> typesL4 = new LinkedHashSet<Types>();
        typesL4.add(Types.L4);

        Iterator<Values> itVal = consumedEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = types13.iterator();
            while(itType.hasNext())
            {
                // The itVal.next() call sits in the inner loop, so this pairing relies on the type
                // set holding a single element. With two elements, one outer step would consume
                // two energies and pair each with a different type.
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        itVal = consumedEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = typesL4.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }

        itVal = suppliedEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = types13.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        itVal = suppliedEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = typesL4.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }

        itVal = reactiveIndEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = types13.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        itVal = reactiveIndEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = typesL4.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }

        itVal = reactiveCapEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = types13.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        itVal = reactiveCapEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = typesL4.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }

        itVal = apparentEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = types13.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        itVal = apparentEnergies.iterator();
        while(itVal.hasNext())
        {
            Iterator<Types> itType = typesL4.iterator();
            while(itType.hasNext())
            {
                s0Values.add(ValueType.valueOf(itVal.next(), itType.next()));
            }
        }
        // Wrapped unmodifiable so the set handed out by getS0OutSelectableValueTypes cannot be
        // changed through that view.
        S0OUT_S0VALUES = Collections.unmodifiableSet(s0Values);
    }
    
    /**
     * Builds the five elements of each output. Each is named by a fixed prefix plus the output's
     * enum name, such as DIGITALOUT_TYPEDigitalOut1, and registered with the base class under that
     * name. All of them share the base class's property change support.
     */
    public DigitalOutputsConfiguration()
    {
        Set<Types> outputs = getOutputs();
        
        Iterator<Types> itOutp = outputs.iterator();
        while(itOutp.hasNext())
        {
            Types currType = itOutp.next();

            Element<DigitalOutputType> elemType =
                    new Element<DigitalOutputType>("DIGITALOUT_TYPE"+currType.name(),
                    getPropertyChangeSupport());
            m_OutputType.put(currType, elemType);
            putElement(elemType.getName(), elemType);
            // Defaults are type NONE, no event sources, 0.5 s minimum time, SUM13 consumed active
            // energy as the S0 source and an equivalent of 1. Each initial value starts equal to
            // its default.
            elemType.setDefaultValue(DigitalOutputType.NONE);
            elemType.setInitialValue(elemType.getDefaultValue());
            
            Element<Set<EventOutSourceEvent>> sourceEventsType =
                    new Element<Set<EventOutSourceEvent>>("DIGITALOUT_EVENTOUT_SOURCEEVENTS"+currType.name(),
                    getPropertyChangeSupport());
            m_EventOutSourceEvent.put(currType, sourceEventsType);
            putElement(sourceEventsType.getName(), sourceEventsType);
            // Default and initial get two distinct empty sets, because the lifecycle methods copy
            // between sets with clear followed by addAll. With one shared set, the clear would
            // empty the source before the copy.
            sourceEventsType.setDefaultValue(new HashSet<EventOutSourceEvent>());
            sourceEventsType.setInitialValue(new HashSet<EventOutSourceEvent>());

            Element<Double> minActTimeType =
                    new Element<Double>("DIGITALOUT_EVENTOUT_MINACTTIME"+currType.name(),
                    getPropertyChangeSupport());
            m_EventOutMinActTime.put(currType, minActTimeType);
            putElement(minActTimeType.getName(), minActTimeType);
            // 0.5 is also the lowest time that validate accepts.
            minActTimeType.setDefaultValue(0.5);
            minActTimeType.setInitialValue(minActTimeType.getDefaultValue());

            Element<ValueType> s0valueType =
                    new Element<ValueType>("DIGITALOUT_S0OUT_VALUETYPE"+currType.name(),
                    getPropertyChangeSupport());
            m_S0OutValueType.put(currType, s0valueType);
            putElement(s0valueType.getName(), s0valueType);
            s0valueType.setDefaultValue(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
            s0valueType.setInitialValue(s0valueType.getDefaultValue());

            Element<Double> s0equiv =
                    new Element<Double>("DIGITALOUT_S0OUT_EQUIV"+currType.name(),
                    getPropertyChangeSupport());
            m_S0OutEquiv.put(currType, s0equiv);
            putElement(s0equiv.getName(), s0equiv);
            s0equiv.setDefaultValue(1d);
            s0equiv.setInitialValue(s0equiv.getDefaultValue());
        }
    }

    /**
     * Checks only this object's minimum activity times. The other item serves solely for the type
     * check, which throws IllegalArgumentException when it is not an IDigitalOutputsConfiguration.
     * The accepted range is 0.5 to 3600 inclusive: 0.4 fails, 0.5 and 3600 pass, and 3600.5 fails.
     */
    public boolean validate(IConfigurationItem other)
    {
        Boolean valid = true;
        if (!(other instanceof IDigitalOutputsConfiguration))
            throw new IllegalArgumentException("Must be of Type 'IDigitalOutputsConfiguration'");

        Iterator<Types> it = m_EventOutMinActTime.keySet().iterator();
        while (it.hasNext())
        {
            Types key = it.next();
            Double curMinActTime =  m_EventOutMinActTime.get(key).getValue();
            // Every output is checked without stopping at the first failure. Each out-of-range
            // element gets its own failure mark, and each valid one has any earlier mark cleared.
            if (curMinActTime < 0.5 || curMinActTime > 3600d)
            {
                valid = false;
                m_EventOutMinActTime.get(key).setFailure(true, "time must be >= 0.5 sec and <= 3600 sec");
            }
            else
            {
                m_EventOutMinActTime.get(key).resetFailure();
            }
        }

        return valid;
    }

    /**
     * Shared unmodifiable set, iterated in ordinal order from DigitalOut1.
     */
    public Set<Types> getOutputs()
    {
        return OUTPUTS;
    };

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types types)
    {
        return null;
    };

    public Element<DigitalOutputPolarity> getOutputPolarity(Types types)
    {
        return null;
    };

    public Set<DigitalOutputType> getSelectableOutputTypes(Types types)
    {
        return DIGITALOUTPUTTYPES;
    };

    public Element<DigitalOutputType> getOutputType(Types types)
    {
        return m_OutputType.get(types);
    };

    public Set<EventOutSourceEvent> getEventOutSelectableSourceEvents(Types types)
    {
        return EVENTOUT_SOURCEEVENTS;
    };

    public Element<Set<EventOutSourceEvent>> getEventOutSourceEvents(Types types)
    {
        return m_EventOutSourceEvent.get(types);
    };

    public Element<Integer> getEventOutTrailingtime(Types types)
    {
        return null;
    };

    public String getEventOutTrailingtimeComment(Types types)
    {
        return "";
    };

    public Element<Integer> getEventOutMinActivitytime(Types types)
    {
        return null;
    };

    public String getEventOutMinActivitytimeComment(Types types)
    {
        return "";
    };

    /**
     * This Double element, holding seconds, is the minimum time that load, save, validate and the
     * lifecycle methods all use.
     */
    public Element<Double> getEventOutMinActivitytime2(Types types)
    {
        return m_EventOutMinActTime.get(types);
    };

    /**
     * Unit label for the value of getEventOutMinActivitytime2, which is held in seconds.
     */
    public String getEventOutMinActivitytime2Comment(Types types)
    {
        return "sec";
    };

    public Set<ValueType> getS0OutSelectableValueTypes(Types types)
    {
        return S0OUT_S0VALUES;
    };

    public Element<ValueType> getS0OutValueType(Types types)
    {
        return m_S0OutValueType.get(types);
    };

    /**
     * The S0 equivalent element, whose value is sent before the value name in an "spls" command.
     */
    public Element<Double> getS0OutWertigkeit(Types types)
    {
        return m_S0OutEquiv.get(types);
    };

    /**
     * Rewrites only the default layer of each element with the same defaults the constructor sets.
     * Initial and current values stay as they are until resetToDefaults or initWithDefaults uses
     * the defaults.
     */
    public void setDefaults()
    {
        Set<Types> outputs = this.getOutputs();
        Iterator<Types> itOutp = outputs.iterator();
        while (itOutp.hasNext())
        {
            Types type = itOutp.next();
            this.getOutputType(type).setDefaultValue(DigitalOutputType.NONE);
            
            // A fresh set on each call, so the default set is not the same object as the sets that
            // later copies clear.
            Set<EventOutSourceEvent> evtOutEvtDefaults = new HashSet<EventOutSourceEvent>();
            this.getEventOutSourceEvents(type).setDefaultValue(evtOutEvtDefaults);
            
            this.getEventOutMinActivitytime2(type).setDefaultValue(0.5);

            this.getS0OutValueType(type).setDefaultValue(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));

            this.getS0OutWertigkeit(type).setDefaultValue(1d);
        }
    }

    /**
     * Copies all five settings of every output from another DigitalOutputsConfiguration into the
     * current values. Any other IConfigurationItem is ignored without error.
     */
    public void assign(IConfigurationItem other)
    {
        if (other instanceof DigitalOutputsConfiguration)
        {
            DigitalOutputsConfiguration dOConf = (DigitalOutputsConfiguration)other;

            Set<Types> outputs = this.getOutputs();
            Iterator<Types> itOutp = outputs.iterator();
            while (itOutp.hasNext())
            {
                Types type = itOutp.next();
                this.getOutputType(type).setValue(dOConf.getOutputType(type).getValue());
                this.getEventOutMinActivitytime2(type).setValue(dOConf.getEventOutMinActivitytime2(type).getValue());
                this.getS0OutValueType(type).setValue(dOConf.getS0OutValueType(type).getValue());
                this.getS0OutWertigkeit(type).setValue(dOConf.getS0OutWertigkeit(type).getValue());

                // The source set is copied into this element's existing value set rather than
                // handed over, so the two objects keep separate sets and later edits of one do not
                // show in the other.
                Set<EventOutSourceEvent> assign =
                        dOConf.getEventOutSourceEvents(type).getValue();
                Set<EventOutSourceEvent> assignTo =
                        this.getEventOutSourceEvents(type).getValue();
                assignTo.clear();
                assignTo.addAll(assign);
                // The set changes in place without a setValue call, so this named event announces
                // the change. The 0 and 1 serve only as differing old and new values, which keeps
                // PropertyChangeSupport from dropping the event as unchanged.
                getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG"+type.name(), 0, 1);
            }
        }
    }

    /**
     * Makes current values the new initial values. Scalar elements commit themselves, and the
     * event source set is copied into the initial set in place, so initial and current stay
     * separate set objects.
     */
    public void commit()
    {
        Set<Types> outputs = this.getOutputs();
        Iterator<Types> itOutp = outputs.iterator();
        while (itOutp.hasNext())
        {
            Types type = itOutp.next();

            this.getOutputType(type).commit();
            this.getEventOutMinActivitytime2(type).commit();
            this.getS0OutValueType(type).commit();
            this.getS0OutWertigkeit(type).commit();
            
            Set<EventOutSourceEvent> assignValue =
                    this.getEventOutSourceEvents(type).getValue();
            Set<EventOutSourceEvent> assignTo =
                    this.getEventOutSourceEvents(type).getInitialValue();
            assignTo.clear();
            assignTo.addAll(assignValue);
            getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG"+type.name(), 0, 1);
        }
    }

    /**
     * Loads defaults into both initial and current values. For the event sources, the default set
     * is copied into the initial set first and then into the current set, and is itself only read.
     */
    public void initWithDefaults()
    {
        Set<Types> outputs = this.getOutputs();
        Iterator<Types> itOutp = outputs.iterator();
        while (itOutp.hasNext())
        {
            Types type = itOutp.next();

            this.getOutputType(type).initWithDefault();
            this.getEventOutMinActivitytime2(type).initWithDefault();
            this.getS0OutValueType(type).initWithDefault();
            this.getS0OutWertigkeit(type).initWithDefault();

            Set<EventOutSourceEvent> assignValue =
                    this.getEventOutSourceEvents(type).getDefaultValue();
            Set<EventOutSourceEvent> assignTo =
                    this.getEventOutSourceEvents(type).getValue();
            Set<EventOutSourceEvent> initAssignTo =
                    this.getEventOutSourceEvents(type).getInitialValue();
            initAssignTo.clear();
            initAssignTo.addAll(assignValue);
            assignTo.clear();
            assignTo.addAll(assignValue);
            getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG"+type.name(), 0, 1);
        }
    }

    /**
     * Drops uncommitted edits by copying initial values back into current ones. The event source
     * set is copied element by element from the initial set into the current set.
     */
    public void reset()
    {
        Set<Types> outputs = this.getOutputs();
        Iterator<Types> itOutp = outputs.iterator();
        while (itOutp.hasNext())
        {
            Types type = itOutp.next();

            this.getOutputType(type).reset();
            this.getEventOutMinActivitytime2(type).reset();
            this.getS0OutValueType(type).reset();
            this.getS0OutWertigkeit(type).reset();

            Set<EventOutSourceEvent> assignValue =
                    this.getEventOutSourceEvents(type).getInitialValue();
            Set<EventOutSourceEvent> assignTo =
                    this.getEventOutSourceEvents(type).getValue();
            assignTo.clear();
            assignTo.addAll(assignValue);
            getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG"+type.name(), 0, 1);
        }
    }

    /**
     * Sets current values to defaults but leaves initial values alone, so the change stays pending
     * against the initial layer until commit or reset.
     */
    public void resetToDefaults()
    {
        Set<Types> outputs = this.getOutputs();
        Iterator<Types> itOutp = outputs.iterator();
        while (itOutp.hasNext())
        {
            Types type = itOutp.next();

            this.getOutputType(type).setToDefault();
            this.getEventOutMinActivitytime2(type).setToDefault();
            this.getS0OutValueType(type).setToDefault();
            this.getS0OutWertigkeit(type).setToDefault();

            Set<EventOutSourceEvent> assignValue =
                    this.getEventOutSourceEvents(type).getDefaultValue();
            Set<EventOutSourceEvent> assignTo =
                    this.getEventOutSourceEvents(type).getValue();
            assignTo.clear();
            assignTo.addAll(assignValue);
            getPropertyChangeSupport().firePropertyChange("DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG"+type.name(), 0, 1);
        }
    }

    /**
     * XORs the hash codes of all five element maps, covering every element of every output
     * whatever its type.
     */
    @Override
    public int hashCode()
    {
        return m_OutputType.hashCode() ^ m_EventOutSourceEvent.hashCode() ^ m_EventOutMinActTime.hashCode() ^
                m_S0OutValueType.hashCode() ^ m_S0OutEquiv.hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        boolean result = true;

        // If other is null, result is already false, and the && stops before other.getClass()
        // would be called.
        result &= other != null;
        result &= result && this.getClass() == other.getClass();
        if (result)
        {
            // The same instance counts as equal without comparing any elements.
            if (this != other)
            {
                DigitalOutputsConfiguration otherDigitalOutputsConfiguration = (DigitalOutputsConfiguration) other;

                Set<Types> outputs = this.getOutputs();
                Iterator<Types> it = outputs.iterator();
                while(it.hasNext())
                {
                    Types type = it.next();
                    // Elements are compared with Element.equals. The loop keeps running after a
                    // mismatch, but the check below skips the further comparisons.
                    result &= this.getOutputType(type).equals(otherDigitalOutputsConfiguration.getOutputType(type));

                    if (result)
                    {
                        // Only the settings the output's type uses are compared: sources and
                        // minimum time for EVENT_OUT, S0 source and equivalent for S0_OUT, and
                        // nothing more for NONE. Two outputs set to NONE with different S0
                        // settings therefore compare equal.
                        switch(getOutputType(type).getValue())
                        {
                        case EVENT_OUT:
                            result &= this.getEventOutSourceEvents(type)
                                    .equals(otherDigitalOutputsConfiguration.getEventOutSourceEvents(type));
                            result &= this.getEventOutMinActivitytime2(type)
                                    .equals(otherDigitalOutputsConfiguration.getEventOutMinActivitytime2(type));
                            break;
                        case S0_OUT:
                            result &= this.getS0OutValueType(type).equals(otherDigitalOutputsConfiguration
                                    .getS0OutValueType(type));
                            result &= this.getS0OutWertigkeit(type).equals(otherDigitalOutputsConfiguration
                                    .getS0OutWertigkeit(type));
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Does nothing unless config holds an IDigitalOutputsConfiguration. Otherwise it reads all
     * outputs in two commands and parses reply line i as OUTPUTSARRAY[i], so the replies must list
     * outputs in that order.
     */
    public static void loadDigitalOutputsConfiguration(IConfiguration config,
            ICommandExecutor exec, IValueNameResolverService nameResolver) throws IOException
    {
        if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class))
        {
            IDigitalOutputsConfiguration digOutConf =
                    config
                    .getConfigurationItem(IDigitalOutputsConfiguration.class);
            // results may hold at most five lines, and resultsPol at least as many as results.
            // Otherwise the indexing below throws ArrayIndexOutOfBoundsException, which propagates
            // to the caller.
            String[] results = exec.execStrings("grel all", 5);
            String[] resultsPol = exec.execStrings("gpls all", 5);

            int i = 0;
            for(String result : results)
            {
                parseDigitalOutput(digOutConf, OUTPUTSARRAY[i], result, resultsPol[i], nameResolver);
                i++;
            }
        }
    }

    /**
     * Sets only initial values, from one "grel" line and its "gpls" line. A mask with any known
     * bit makes the output EVENT_OUT and skips the S0 line. Otherwise an S0 line with at least
     * three fields makes it S0_OUT, and else it stays NONE.
     */
    private static void parseDigitalOutput(IDigitalOutputsConfiguration digitalOutputsconfig,
            Types outputType, String result, String resultPol, IValueNameResolverService nameResolver)
    {
        DigitalOutputType outputTypeConfiguration = DigitalOutputType.NONE;
        try
        {
            // Field 1 is read as hex after its first two characters are dropped, and field 2 is
            // the minimum time. For a field 0x104 the mask is 260, with bits 4 and 256, giving
            // EVENT_EVENTS and EVENT_COMPARATOR1.
            String[] res = result.split("[,]");
            int maskValue = Integer.parseInt(res[1].substring(2), 16);
            // Parsed as float and then widened, so a time of 0.1 arrives as 0.10000000149011612
            // rather than 0.1.
            double minActTime = Float.parseFloat(res[2]);
            Set<EventOutSourceEvent> evtSourceEvents = new HashSet<EventOutSourceEvent>();
            Set<Integer> mask = EVENTOUT_EVENTMAP.keySet();
            Iterator<Integer> itMask = mask.iterator();
            while(itMask.hasNext())
            {
                Integer maskCheck = itMask.next();
                // Bits outside the ten keys are dropped, so mask 0x3 yields only EVENT_TRANSIENTS.
                if ((maskValue & maskCheck) != 0)
                {
                    evtSourceEvents.add(EVENTOUT_EVENTMAP.get(maskCheck));
                }
            }
            digitalOutputsconfig.getEventOutSourceEvents(outputType).setInitialValue(evtSourceEvents);
            digitalOutputsconfig.getEventOutMinActivitytime2(outputType).setInitialValue(minActTime);
            if (!evtSourceEvents.isEmpty()) outputTypeConfiguration = DigitalOutputType.EVENT_OUT;

            // Stays 0 for an event output or a short S0 line. Such outputs get an S0 equivalent of
            // 0, while their S0 value type keeps whatever initial value it had.
            double wertigkeit = 0d;
            if (evtSourceEvents.isEmpty())
            {
                // Field 1 is the equivalent, and field 2, trimmed, is the value name that
                // nameResolver turns into a ValueType.
                String[] resPol = resultPol.split(",");
                if (resPol.length > 2)
                {
                    wertigkeit = Double.parseDouble(resPol[1]);
                    ValueType valueType = nameResolver.findValueType(resPol[2].trim());
                    digitalOutputsconfig.getS0OutValueType(outputType).setInitialValue(valueType);
                    outputTypeConfiguration = DigitalOutputType.S0_OUT;
                }
            }
            digitalOutputsconfig.getS0OutWertigkeit(outputType).setInitialValue(wertigkeit);
        }
        catch(NumberFormatException nfex)
        {
            // Only a NumberFormatException from one of the three number parses lands here. Each
            // parse runs while outputTypeConfiguration is still NONE, so the output loads as NONE
            // with no sources, zero time and equivalent, and no S0 value type.
            Set<EventOutSourceEvent> evtSourceEvents = new HashSet<EventOutSourceEvent>();
            digitalOutputsconfig.getEventOutSourceEvents(outputType).setInitialValue(evtSourceEvents);
            digitalOutputsconfig.getEventOutMinActivitytime2(outputType).setInitialValue(0d);
            digitalOutputsconfig.getS0OutValueType(outputType).setInitialValue(null);
            digitalOutputsconfig.getS0OutWertigkeit(outputType).setInitialValue(0d);
        }

        // Set after the try and catch, so parsed and failed lines both end with an output type.
        digitalOutputsconfig.getOutputType(outputType).setInitialValue(outputTypeConfiguration);
    }


    /**
     * Sends each output's settings in OUTPUTSARRAY order, using the zero-based position as the
     * output number in the commands. The Types computed here is the same constant as
     * OUTPUTSARRAY[i].
     */
    public static void saveDigitalOutputsConfiguration(IConfiguration config,
            ICommandExecutor exec, IValueNameResolverService nameResolver) throws IOException,
            CommandException
    {
        if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class))
        {
            IDigitalOutputsConfiguration digOutConf =
                    config
                    .getConfigurationItem(IDigitalOutputsConfiguration.class);

            for(int i = 0; i < OUTPUTSARRAY.length; i++)
            {
                saveDigitalOutput(exec, digOutConf, i, Types.values()[i+Types.DigitalOut1.ordinal()], nameResolver);
            }
        }
    }

    /**
     * Writes one output in two commands, the event relay first and the S0 pulse second. Each
     * element is committed only after the command carrying it has been sent.
     */
    private static void saveDigitalOutput(ICommandExecutor commandExecutor,
            IDigitalOutputsConfiguration doutConfig, int index, Types types, IValueNameResolverService nameResolver)
            throws CommandException
    {
        StringBuilder outCmd = new StringBuilder();
        outCmd.append("srel " + index + ", ");
        // Stays 0 unless the type is EVENT_OUT, so any other type, or EVENT_OUT with no sources,
        // sends "off".
        int maskValue = 0;
        DigitalOutputType typeConfigType = doutConfig.getOutputType(types).getValue();
        if (DigitalOutputType.EVENT_OUT.equals(typeConfigType))
        {
            Set<EventOutSourceEvent> evtSourceEvents =
                    doutConfig.getEventOutSourceEvents(types).getValue();
            Set<Integer> mask = EVENTOUT_EVENTMAP.keySet();
            Iterator<Integer> itMask = mask.iterator();
            while(itMask.hasNext())
            {
                Integer maskCheck = itMask.next();
                EventOutSourceEvent evtSourceType = EVENTOUT_EVENTMAP.get(maskCheck);
                if (evtSourceEvents.contains(evtSourceType))
                {
                    // Each key is a distinct single bit, so adding works like OR: EVENT_EVENTS
                    // plus EVENT_COMPARATOR1 give 4 + 256 = 260.
                    maskValue += maskCheck;
                }
            }
        }
        if (maskValue != 0)
        {
            // Mask 260 with time 1.5 at index 0 builds "srel 0, 0x104,1.5". toHexString writes
            // lower-case digits without leading zeros.
            outCmd.append("0x" + Integer.toHexString(maskValue));
            outCmd.append(",");
            double minActTime = doutConfig.getEventOutMinActivitytime2(types).getValue().doubleValue();
            outCmd.append(DECIMAL_FORMAT.format(minActTime));
            
        }
        else
        {
            // An output that is not an event output, or has no sources, is switched off with "srel
            // <index>, off".
            outCmd.append("off");
        }
        String cmd = outCmd.toString();
        try
        {
            commandExecutor.exec(cmd);
        }
        catch(IOException e)
        {
            // The IOException is only printed. The commits below run only if the command was
            // sent.
            e.printStackTrace();
            return;
        }
        Element<Set<EventOutSourceEvent>> elemEvtSourceEvents =
                doutConfig.getEventOutSourceEvents(types);
        // The current set is copied before committing, so the new initial value is a set separate
        // from the current one. The value then passes through null, making the last setValue a
        // change from null to the set rather than from the set to itself.
        if (elemEvtSourceEvents.hasChanged())
        {
            Set<EventOutSourceEvent> newValue = elemEvtSourceEvents.getValue();
            Set<EventOutSourceEvent> newInitialValue = new HashSet<EventOutSourceEvent>();
            newInitialValue.addAll(newValue);
            doutConfig.getEventOutSourceEvents(types).commit();
            doutConfig.getEventOutSourceEvents(types).setInitialValue(newInitialValue);
            doutConfig.getEventOutSourceEvents(types).setValue(null);
            doutConfig.getEventOutSourceEvents(types).setValue(newValue);
        }
        // Committed whether or not it changed; only the source set needs the copy handling above.
        doutConfig.getEventOutMinActivitytime2(types).commit();
        
        StringBuilder outS0Cmd = new StringBuilder();
        outS0Cmd.append("spls " + index + " ");
        // Only an S0_OUT output sends its equivalent and value name: an equivalent of 1 at index 0
        // gives "spls 0 1.0 " followed by the resolver's name for the value type. Every other type
        // sends "spls <index> off".
        if (DigitalOutputType.S0_OUT.equals(typeConfigType))
        {
            Double wertigkeit = doutConfig.getS0OutWertigkeit(types).getValue();
            outS0Cmd.append(DECIMAL_FORMAT.format(wertigkeit));
            ValueType valueType = doutConfig.getS0OutValueType(types).getValue();
            outS0Cmd.append(" "+nameResolver.getValueName(valueType));
        }
        else
        {
            outS0Cmd.append("off");
        }
        String cmdS0 = outS0Cmd.toString();
        try
        {
            commandExecutor.exec(cmdS0);
        }
        catch(IOException e)
        {
            // As with the first command, a failure here leaves the S0 elements and the output type
            // uncommitted, while the event-out elements were already committed above.
            e.printStackTrace();
            return;
        }
        // The S0 elements are committed only once the "spls" command was sent.
        doutConfig.getS0OutWertigkeit(types).commit();
        doutConfig.getS0OutValueType(types).commit();

        // The output type is committed last, after both commands have been sent.
        doutConfig.getOutputType(types).commit();
    }

// commands to read configuration:
// grel <n> | all
// gpls <n> | all
//
// commands to write configuration:
// srel <n>, off
// srel <n>, hexbitmask, min Time
//
// spls <n> wertigkeit valuetype
// spls <n> off
//
// bit values
// 0x0001        1       Transients
// 0x0004        4       Events
// 0x0100      256       Comparator 1
// 0x0200      512       Comparator 2
// 0x0400     1024       Comparator 3
// 0x0800     2048       Comparator 4
// 0x1000     4096       Comparator 5
// 0x2000     8192       Comparator 6
// 0x4000    16384       Comparator 7
// 0x8000    32768       Comparator 8
  
}
