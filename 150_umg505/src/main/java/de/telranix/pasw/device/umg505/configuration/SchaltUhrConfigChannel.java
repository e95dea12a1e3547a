/*
 * Holds one timer channel as twelve Element fields: an active flag, a start and an end day range,
 * hour and minute, and the output timer channel, Emax setpoint and energy meter. The constructor
 * names each element with the channel number, gives it equal default and initial values and hands
 * it to putElement. validate range-checks the four time fields and marks failures on those
 * elements. loadConfig and saveConfig store only the flag and the three output choices under one
 * save id. SchaltUhrConfig fills the day and time fields from device byte tables through the
 * getters.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2Channel;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SchaltUhrConfigChannel extends AbstractConfigurationItem implements ISchaltUhrConfig2Channel {
    /**
     * Tied to the start-hour byte in the device tables, where the value 24 stands for inactive.
     */
    private final Element<Boolean> m_ChannelIsActive;
    
    /**
     * Each range spans a first and a last DayOfWeek, and NotUsed is encoded as 0 in the packed
     * device byte.
     */
    private final Element<DayOfWeek> m_StartFirstDay;
    private final Element<DayOfWeek> m_StartLastDay;
    private final Element<Integer>   m_StartHour;
    private final Element<Integer>   m_StartMinutes;

    private final Element<DayOfWeek> m_EndFirstDay;
    private final Element<DayOfWeek> m_EndLastDay;
    private final Element<Integer>   m_EndHour;
    private final Element<Integer>   m_EndMinutes;
    
    /**
     * The three output choices are packed into the device's two output bytes per timer by
     * SchaltUhrConfig.
     */
    private final Element<TimerChannel> m_TimerChannel;
    private final Element<EmaxSetPoint> m_EmaxSetpoint;
    private final Element<Energymeter>  m_EnergyMeter;
    
    /**
     * Allowed choices for the output fields, with NOTASSIGNED first. LinkedHashSet keeps this
     * order, and the unmodifiable wrapper lets one set be shared by all channels.
     */
    private static final Set<TimerChannel> TIMERCHANNELS;
    private static final Set<EmaxSetPoint> EMAXSETPOINTS;

    static {
        Set<TimerChannel>  timerChannels = new LinkedHashSet<>();
        Set<EmaxSetPoint>  emaxPointsVal = new LinkedHashSet<>();

        timerChannels.add(TimerChannel.NOTASSIGNED);
        timerChannels.add(TimerChannel.CHANNEL1);
        timerChannels.add(TimerChannel.CHANNEL2);
        timerChannels.add(TimerChannel.CHANNEL3);
        timerChannels.add(TimerChannel.CHANNEL4);
        timerChannels.add(TimerChannel.CHANNEL5);
        TIMERCHANNELS = Collections.unmodifiableSet(timerChannels);

        emaxPointsVal.add(EmaxSetPoint.NOTASSIGNED);
        emaxPointsVal.add(EmaxSetPoint.SETPOINT1);
        emaxPointsVal.add(EmaxSetPoint.SETPOINT2);
        emaxPointsVal.add(EmaxSetPoint.SETPOINT3);
        emaxPointsVal.add(EmaxSetPoint.SETPOINT4);
        emaxPointsVal.add(EmaxSetPoint.SETPOINT5);
        EMAXSETPOINTS = Collections.unmodifiableSet(emaxPointsVal);
    }


    /**
     * channelNumber is used only in the element names. A new channel starts inactive, with all
     * four days NotUsed, times at 0:00, no timer channel or setpoint, and the meter for value id
     * 0.
     */
    public SchaltUhrConfigChannel(final int channelNumber) {
        Element<Boolean> channelIsActive = new Element<>("ISchaltUhrConfig.CHANNELISACTIVE"+channelNumber, getPropertyChangeSupport());
        channelIsActive.setDefaultValue(false);
        channelIsActive.setInitialValue(false);
        putElement(channelIsActive);
        m_ChannelIsActive = channelIsActive;

        Element<DayOfWeek> startFirstDay = new Element<>("ISchaltUhrConfig.STARTTIME_FIRSTDAY"+channelNumber, getPropertyChangeSupport());
        startFirstDay.setDefaultValue(DayOfWeek.NotUsed);
        startFirstDay.setInitialValue(DayOfWeek.NotUsed);
        putElement(startFirstDay);
        m_StartFirstDay = startFirstDay;

        Element<DayOfWeek> startLastDay = new Element<>("ISchaltUhrConfig.STARTTIME_LASTDAY"+channelNumber, getPropertyChangeSupport());
        startLastDay.setDefaultValue(DayOfWeek.NotUsed);
        startLastDay.setInitialValue(DayOfWeek.NotUsed);
        putElement(startLastDay);
        m_StartLastDay = startLastDay;

        Element<Integer> startHour = new Element<>("ISchaltUhrConfig.STARTTIME_HOUR"+channelNumber, getPropertyChangeSupport());
        startHour.setDefaultValue(0);
        startHour.setInitialValue(0);
        putElement(startHour);
        m_StartHour = startHour;

        Element<Integer> startMinutes = new Element<>("ISchaltUhrConfig.STARTTIME_MINUTES"+channelNumber, getPropertyChangeSupport());
        startMinutes.setDefaultValue(0);
        startMinutes.setInitialValue(0);
        putElement(startMinutes);
        m_StartMinutes = startMinutes;

        Element<DayOfWeek> endFirstDay = new Element<>("ISchaltUhrConfig.ENDTIME_FIRSTDAY"+channelNumber, getPropertyChangeSupport());
        endFirstDay.setDefaultValue(DayOfWeek.NotUsed);
        endFirstDay.setInitialValue(DayOfWeek.NotUsed);
        putElement(endFirstDay);
        m_EndFirstDay = endFirstDay;

        Element<DayOfWeek> endLastDay = new Element<>("ISchaltUhrConfig.ENDTIME_LASTDAY"+channelNumber, getPropertyChangeSupport());
        endLastDay.setDefaultValue(DayOfWeek.NotUsed);
        endLastDay.setInitialValue(DayOfWeek.NotUsed);
        putElement(endLastDay);
        m_EndLastDay = endLastDay;

        Element<Integer> endHour = new Element<>("ISchaltUhrConfig.ENDTIME_HOUR"+channelNumber, getPropertyChangeSupport());
        endHour.setDefaultValue(0);
        endHour.setInitialValue(0);
        putElement(endHour);
        m_EndHour = endHour;

        Element<Integer> endMinutes = new Element<>("ISchaltUhrConfig.ENDTIME_MINUTES"+channelNumber, getPropertyChangeSupport());
        endMinutes.setDefaultValue(0);
        endMinutes.setInitialValue(0);
        putElement(endMinutes);
        m_EndMinutes = endMinutes;

        Element<TimerChannel> timerChannel = new Element<>("ISchaltUhrConfig.TIMERCHANNEL"+channelNumber, getPropertyChangeSupport());
        timerChannel.setDefaultValue(TimerChannel.NOTASSIGNED);
        timerChannel.setInitialValue(TimerChannel.NOTASSIGNED);
        putElement(timerChannel);
        m_TimerChannel = timerChannel;

        Element<EmaxSetPoint> emaxSetpoint = new Element<>("ISchaltUhrConfig.EMAXSETPOINT"+channelNumber, getPropertyChangeSupport());
        emaxSetpoint.setDefaultValue(EmaxSetPoint.NOTASSIGNED);
        emaxSetpoint.setInitialValue(EmaxSetPoint.NOTASSIGNED);
        putElement(emaxSetpoint);
        m_EmaxSetpoint = emaxSetpoint;

        Element<Energymeter> energyMeter = new Element<>("ISchaltUhrConfig.ENERGYMETER"+channelNumber, getPropertyChangeSupport());
        // The meter default comes from Energymeters for id 0, the same id putOutputChannels writes
        // when no meter is set.
        energyMeter.setDefaultValue(Energymeters.convertValueid2Energymeter(0));
        energyMeter.setInitialValue(Energymeters.convertValueid2Energymeter(0));
        putElement(energyMeter);
        m_EnergyMeter = energyMeter;
    }

    public String getDisplayName() {
        return ResourceTool.getResource("Device.Timer");
    }

    /**
     * Only the argument's type is checked; the values tested are this channel's own. Hours must be
     * 0 to 23 and minutes 0 to 59, while days and output choices are not checked.
     */
    public boolean validate(IConfigurationItem newConfiguration) {
        Boolean retval = true;
        int hour;
        int minutes;
        if(!(newConfiguration instanceof ISchaltUhrConfig2Channel)) {
            throw new IllegalArgumentException("Must be of Type 'ISchaltUhrConfig2Channel'");
        }
        hour    = m_StartHour.getValue();
        // Each field gets its failure set or cleared on every call, so a corrected value loses a
        // stale mark. All four fields are checked even after a failure, so every bad field gets
        // marked.
        if(hour > 23 || hour < 0) {
            retval = false;
            m_StartHour.setFailure(true, ResourceTool.getResource("SchaltUhrConfig.Hour.ValueError"));
        } else {
            m_StartHour.resetFailure();
        }
        minutes = m_StartMinutes.getValue();
        if(minutes > 59 || minutes < 0) {
            retval = false;
            m_StartMinutes.setFailure(true, ResourceTool.getResource("SchaltUhrConfig.Minutes.ValueError"));
        } else {
            m_StartMinutes.resetFailure();
        }
        
        // The end time uses the same ranges and failure messages as the start time.
        hour    = m_EndHour.getValue();
        if(hour > 23 || hour < 0) {
            retval = false;
            m_EndHour.setFailure(true, ResourceTool.getResource("SchaltUhrConfig.Hour.ValueError"));
        } else {
            m_EndHour.resetFailure();
        }
        minutes = m_EndMinutes.getValue();
        if(minutes > 59 || minutes < 0) {
            retval = false;
            m_EndMinutes.setFailure(true, ResourceTool.getResource("SchaltUhrConfig.Minutes.ValueError"));
        } else {
            m_EndMinutes.resetFailure();
        }
        
        return retval;
    }

    @Override
    public Element<Boolean> isChannelActive() {
        return m_ChannelIsActive;
    }

    @Override
    public Element<DayOfWeek> getStartFirstDay() {
        return m_StartFirstDay;
    }

    @Override
    public Element<DayOfWeek> getStartLastDay() {
        return m_StartLastDay;
    }

    @Override
    public Element<Integer> getStartHours() {
        return m_StartHour;
    }

    @Override
    public Element<Integer> getStartMinutes() {
        return m_StartMinutes;
    }

    @Override
    public Element<DayOfWeek> getEndFirstDay() {
        return m_EndFirstDay;
    }

    @Override
    public Element<DayOfWeek> getEndLastDay() {
        return m_EndLastDay;
    }

    @Override
    public Element<Integer> getEndHours() {
        return m_EndHour;
    }

    @Override
    public Element<Integer> getEndMinutes() {
        return m_EndMinutes;
    }

    public void setDefaults() {
    }

    @Override
    public Element<TimerChannel> getTimerChannel() {
        return m_TimerChannel;
    }

    /**
     * Returns the shared unmodifiable set built in the static block, so callers cannot change the
     * choices offered.
     */
    public Set<TimerChannel> getTimerChannels() {
        return TIMERCHANNELS;
    }

    @Override
    public Element<EmaxSetPoint> getEmaxSetpoint() {
        return m_EmaxSetpoint;
    }

    public Set<EmaxSetPoint> getEmaxSetpoints() {
        return EMAXSETPOINTS;
    }

    @Override
    public Element<Energymeter> getEnergyMeter() {
        return m_EnergyMeter;
    }

    /**
     * Unlike the two fixed sets above, the meter choices are fetched from Energymeters on each
     * call.
     */
    public Set<Energymeter> getEnergyMeters() {
        return Energymeters.getEnergymeters();
    }

    /**
     * Every channel uses this same save id; the channels are kept apart only by their element
     * names, which differ per channel.
     */
    private String getSaveID() {
        return "Device_Timer2";
    }

    /**
     * Reads only the active flag and the output choices; times and days keep what they held. The
     * two enums are loaded by class, and the meter is read as a value type and converted back
     * through Energymeters. It is then applied with setValue rather than setInitialValue.
     */
    public void loadConfig(IConfigReader elementReader, List<Message> errorLog) {
        elementReader.loadBooleanElement(getSaveID(), isChannelActive());
        elementReader.loadEnumElement(getSaveID(), getTimerChannel(), TimerChannel.class);
        elementReader.loadEnumElement(getSaveID(), getEmaxSetpoint(), EmaxSetPoint.class);

        if (null != getEnergyMeter()) {
            Energymeter ese = Energymeters.convertValuetype2Energymeter(elementReader.loadVtype(getSaveID(), getEnergyMeter().getName()));
            getEnergyMeter().setValue(ese);
        }
    }

    /**
     * Mirror of loadConfig for the same four elements under the same save id.
     */
    public void saveConfig(IConfigWriter elementWriter) {
        elementWriter.saveBooleanElement(getSaveID(), isChannelActive());
        elementWriter.saveEnumElement(getSaveID(), getTimerChannel());
        elementWriter.saveEnumElement(getSaveID(), getEmaxSetpoint());

        // The meter is written only when a value is set, and it is saved by its ValueType, which
        // is what the load side converts back.
        if (null != getEnergyMeter() && null != getEnergyMeter().getValue()) {
            ValueType vt = getEnergyMeter().getValue().getValueType();
            elementWriter.saveVtype(getSaveID(), getEnergyMeter().getName(), vt);
        }
    }
}
