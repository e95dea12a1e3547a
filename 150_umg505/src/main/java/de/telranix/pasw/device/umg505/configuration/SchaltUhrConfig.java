/*
 * Holds the timer configuration as 100 channels numbered 1 to 100, each a SchaltUhrConfigChannel
 * built once in the constructor and kept in a map for the object's lifetime. Lifecycle calls such
 * as commit, reset, assign and the defaults methods run the base-class step first and then forward
 * to every channel. The static load and save methods move values between a configuration's timer
 * item and device byte tables. For each timer they carry start and end hour, minute and a packed
 * day range, plus two bytes for output channel, setpoint and energy meter. Channel numbers are
 * 1-based in the map but 0-based as table indices.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2Channel;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchaltUhrConfig extends AbstractConfigurationItem implements ISchaltUhrConfig2 {
    /**
     * Keyed by channel number 1 to 100; the constructor fills every key, so getChannel returns
     * null only for numbers outside that range.
     */
    private final Map<Integer, SchaltUhrConfigChannel> m_ChannelMap = new HashMap<>(100);

    public SchaltUhrConfig() {
        for(int channelNumber = 1; channelNumber <= 100; channelNumber++) {
            m_ChannelMap.put(channelNumber,  new SchaltUhrConfigChannel(channelNumber));
        }
    }

    public String getDisplayName() {
        return ResourceTool.getResource("Device.Timer");
    }

    /**
     * Only the argument's type is checked; each channel validates its own current values, and the
     * result is false if any channel fails. The non-short-circuit &= makes every channel run, so
     * each one sets or clears its own failure marks.
     */
    public boolean validate(IConfigurationItem newConfiguration) {
        Boolean rchtg = true;
        if(!(newConfiguration instanceof ISchaltUhrConfig2)) {
            throw new IllegalArgumentException("Must be of Type 'ISchaltUhrConfig2'");
        }
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            rchtg &= channel.validate(channel);
        }
        return rchtg;
    }

    @Override
    public void commit() {
        super.commit();
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.commit();
        }
    }

    /**
     * Channels are copied only when the source is this concrete class, matched by channel number;
     * any other item gets just the base-class assign.
     */
    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        if(item instanceof SchaltUhrConfig) {
            SchaltUhrConfig insuc = (SchaltUhrConfig)item;
            for (Integer channelNumber : m_ChannelMap.keySet()) {
                getChannel(channelNumber).assign(insuc.getChannel(channelNumber));
            }
        }
    }

    /**
     * Uses |= instead of returning early, so every channel is asked; the result is true if the
     * base item or any channel changed.
     */
    @Override
    public boolean hasChanged() {
        boolean hasChanged = super.hasChanged();
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            hasChanged |= channel.hasChanged();
        }
        return hasChanged;
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.initWithDefaults();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.reset();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.resetToDefaults();
        }
    }

    /**
     * Matches the 100 keys filled in the constructor and the 0..99 loops of the load and save
     * methods.
     */
    public int getChannelCount() {
        return 100;
    }

    @Override
    public ISchaltUhrConfig2Channel getChannel(final int channelNumber) {
        return m_ChannelMap.get(channelNumber);
    }

    public void setDefaults() {
        for (SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.setDefaults();
        }
    }

    /**
     * Does nothing when the configuration has no timer item. For each timer n from 0 to 99
     * (channel n+1) it reads the byte at index n from six tables, sets them as initial values, and
     * then decodes the two output bytes.
     */
    public static void loadSchaltUhrConfig(final IConfiguration config, final ConfigReader reader) {
        if(config.hasConfigurationItem(ISchaltUhrConfig2.class)) {
            ISchaltUhrConfig2 schalttimer = config.getConfigurationItem(ISchaltUhrConfig2.class);
            for(int n = 0; n < 100; n++) {
                ISchaltUhrConfig2Channel insuc = schalttimer.getChannel(n+1);
                byte dummy01 = reader.getByte(7000, n);
                // A start-hour byte of 24 marks an inactive channel, because saveSchaltUhrConfig
                // writes 24 for every inactive channel; the start hour then loads as 0.
                insuc.isChannelActive().setInitialValue((dummy01 != 24));
                dummy01  = (byte) (dummy01 == 24 ? 0 : dummy01); // value 24 is not allowed for this element
                insuc.getStartHours().setInitialValue((int)dummy01);
                dummy01 = reader.getByte(7100, n);
                insuc.getStartMinutes().setInitialValue((int)dummy01);
                dummy01 = reader.getByte(7200, n);
                // Day bytes pack two day numbers as tens and units. For example, 15 gives first
                // day number 1 and last day number 5, and each is mapped through
                // convertNumber2Dow.
                int valDay2 = dummy01 % 10;
                DayOfWeek day1 = convertNumber2Dow(dummy01 / 10);
                insuc.getStartFirstDay().setInitialValue(day1);
                day1 = convertNumber2Dow(valDay2);
                insuc.getStartLastDay().setInitialValue(day1);
                dummy01 = reader.getByte(7300, n);
                // End hour and minutes are taken as stored, with no marker handling like the start
                // hour's.
                insuc.getEndHours().setInitialValue((int)dummy01);
                dummy01 = reader.getByte(7400, n);
                insuc.getEndMinutes().setInitialValue((int)dummy01);

                dummy01 = reader.getByte(7500, n);
                valDay2 = dummy01 % 10;
                day1 = convertNumber2Dow(dummy01 / 10);
                insuc.getEndFirstDay().setInitialValue(day1);
                day1 = convertNumber2Dow(valDay2);
                insuc.getEndLastDay().setInitialValue(day1);
                getOutputChannels(insuc, reader, n);
            }
        }
    }

    /**
     * Each timer owns two adjacent bytes in table 6200. The odd index n*2+1 holds the timer
     * channel in the low nibble and the Emax setpoint in the high nibble; the even index n*2 holds
     * the energy meter id.
     */
    private static void getOutputChannels(final ISchaltUhrConfig2Channel insuc, final ConfigReader reader, final int n) {
        byte dummy01 = reader.getByte(6200, ((n*2)+1));
        byte dummy02 = reader.getByte(6200, (n*2));
        ISchaltUhrConfig2Channel.TimerChannel val = ISchaltUhrConfig2Channel.TimerChannel.NOTASSIGNED;
        // A low nibble of 1 to 5 picks CHANNEL1 to CHANNEL5, and 0 or 6 to 15 leave NOTASSIGNED.
        // For example, 0x23 & 0x0F is 3, giving CHANNEL3.
        switch(dummy01 & 0x0F) {
        case 0x01:
            val = ISchaltUhrConfig2Channel.TimerChannel.CHANNEL1;
            break;
        case 0x02:
            val = ISchaltUhrConfig2Channel.TimerChannel.CHANNEL2;
            break;
        case 0x03:
            val = ISchaltUhrConfig2Channel.TimerChannel.CHANNEL3;
            break;
        case 0x04:
            val = ISchaltUhrConfig2Channel.TimerChannel.CHANNEL4;
            break;
        case 0x05:
            val = ISchaltUhrConfig2Channel.TimerChannel.CHANNEL5;
            break;
        default:
            break;
        }
        insuc.getTimerChannel().setInitialValue(val);
        EmaxSetPoint outputSetpoint = EmaxSetPoint.NOTASSIGNED;
        // The high nibble comes from division, so 0x23 / 16 is 2, giving SETPOINT2. Because byte
        // is signed, bytes of 0x80 and above give zero or a negative quotient here and fall to
        // NOTASSIGNED.
        switch(dummy01 / 16) {
        case 0x01:
            outputSetpoint = EmaxSetPoint.SETPOINT1;
            break;
        case 0x02:
            outputSetpoint = EmaxSetPoint.SETPOINT2;
            break;
        case 0x03:
            outputSetpoint = EmaxSetPoint.SETPOINT3;
            break;
        case 0x04:
            outputSetpoint = EmaxSetPoint.SETPOINT4;
            break;
        case 0x05:
            outputSetpoint = EmaxSetPoint.SETPOINT5;
            break;
        default:
            break;
        }
        insuc.getEmaxSetpoint().setInitialValue(outputSetpoint);
        Energymeter eClass = Energymeters.convertValueid2Energymeter(dummy02);
        insuc.getEnergyMeter().setInitialValue(eClass);
    }

    /**
     * Mirror of loadSchaltUhrConfig, using the same table addresses and index n for channel n+1.
     * It is skipped when the configuration has no timer item.
     */
    public static void saveSchaltUhrConfig(final IConfiguration config, final ConfigReader configWriter) {
        if(config.hasConfigurationItem(ISchaltUhrConfig2.class)) {
            DayOfWeek day1;
            DayOfWeek day2;
            ISchaltUhrConfig2 schalttimer = config.getConfigurationItem(ISchaltUhrConfig2.class);
            for(int n = 0; n < 100; n++) {
                ISchaltUhrConfig2Channel insuc = schalttimer.getChannel(n+1);
                int dummy01 = insuc.getStartHours().getValue();
                // An inactive channel stores 24 in the start-hour byte instead of its hour; this
                // is the marker the load path reads back as inactive.
                if(!insuc.isChannelActive().getValue()) {
                    dummy01 = 24;
                }
                configWriter.putByte(7000, n, (byte)dummy01);
                dummy01 = insuc.getStartMinutes().getValue();
                configWriter.putByte(7100, n, (byte)dummy01);
                day1 = insuc.getStartFirstDay().getValue();
                day2 = insuc.getStartLastDay().getValue();
                // Packs the range as first*10 + last, so days numbered 1 and 5 give 15 and two
                // NotUsed days give 0.
                dummy01 = (convertDow2Number(day1) * 10) + convertDow2Number(day2);
                configWriter.putByte(7200, n, (byte)dummy01);
                dummy01 = insuc.getEndHours().getValue();
                configWriter.putByte(7300, n, (byte)dummy01);
                dummy01 = insuc.getEndMinutes().getValue();
                configWriter.putByte(7400, n, (byte)dummy01);
                day1 = insuc.getEndFirstDay().getValue();
                day2 = insuc.getEndLastDay().getValue();
                dummy01 = (convertDow2Number(day1) * 10) + convertDow2Number(day2); 
                configWriter.putByte(7500, n, (byte)dummy01);
                putOutputChannels(insuc, configWriter, n);
            }
        }
    }

    /**
     * Builds the output byte by adding setpoint*0x10 to the timer channel number, so CHANNEL3 with
     * SETPOINT2 gives 0x23. Null or NOTASSIGNED values contribute 0.
     */
    private static void putOutputChannels(final ISchaltUhrConfig2Channel insuc, final ConfigReader configReader, final int n) {
        byte outputChannel = 0;
        byte energyMeterClass = 0;
        ISchaltUhrConfig2Channel.TimerChannel val = insuc.getTimerChannel().getValue();
        if(val != null) {
            switch(val) {
            case CHANNEL1:
                outputChannel = 0x01;
                break;
            case CHANNEL2:
                outputChannel = 0x02;
                break;
            case CHANNEL3:
                outputChannel = 0x03;
                break;
            case CHANNEL4:
                outputChannel = 0x04;
                break;
            case CHANNEL5:
                outputChannel = 0x05;
                break;
            default:
                break;
            }
        }
        EmaxSetPoint outputSetpoint = insuc.getEmaxSetpoint().getValue();
        if(outputSetpoint != null) {
            switch(outputSetpoint) {
            case SETPOINT1:
                outputChannel += 0x10;
                break;
            case SETPOINT2:
                outputChannel += 0x20;
                break;
            case SETPOINT3:
                outputChannel += 0x30;
                break;
            case SETPOINT4:
                outputChannel += 0x40;
                break;
            case SETPOINT5:
                outputChannel += 0x50;
                break;
            default:
                break;
            }
        }
        // A null meter leaves the meter byte at 0; otherwise Energymeters turns its value type
        // into an id.
        Energymeter eClass = insuc.getEnergyMeter().getValue();
        if(eClass != null) {
            energyMeterClass = Energymeters.convertValuetype2Valueid(eClass.getValueType());
        }
        // The index layout must match getOutputChannels: the odd index takes the channel/setpoint
        // byte and the even index takes the meter byte.
        configReader.putByte(6200, ((n*2)+1), outputChannel);
        configReader.putByte(6200, (n*2), energyMeterClass);
    }

    /**
     * Maps a day to a device number from 1 to 7 by taking the calendar equivalent minus one and
     * adding 7 when the result is below 1. So an equivalent of 1 gives 7 and 2 gives 1. NotUsed
     * gives 0, which convertNumber2Dow turns back into NotUsed.
     */
    private static int convertDow2Number(final DayOfWeek dow) {
        int n = 0;
        if (!DayOfWeek.NotUsed.equals(dow)) {
            n = dow.getCalendarEquivalent();
            n--;
            if (n < 1) {
                n += 7;
            }
        }
        return n;
    }

    /**
     * Numbers 1 to 6 map to ordinals 2 to 7, and 7 wraps to ordinal 1. Numbers below 1 or above 13
     * give NotUsed.
     */
    private static DayOfWeek convertNumber2Dow(final int number) {
        DayOfWeek day = DayOfWeek.NotUsed;
        // device day numbers are one below the DayOfWeek ordinal, wrapping after 7
        int newnumber = number + 1;
        if(newnumber > 7) {
            newnumber -= 7;
        }
        if (!(number < 1 || newnumber > 7)) {
            // Indexes by ordinal, so the result depends on the declaration order of DayOfWeek.
            day = DayOfWeek.values()[newnumber];
        }
        return day;
    }

    /**
     * Hands the same reader and error log to each channel in the map's iteration order.
     */
    public void loadConfig(IConfigReader elementReader, List<Message> errorLog) {
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.loadConfig(elementReader, errorLog);
        }
    }

    /**
     * Writes every channel through the same writer; SchaltUhrConfigChannel.saveConfig decides
     * which elements are stored.
     */
    public void saveConfig(IConfigWriter elementWriter) {
        for(SchaltUhrConfigChannel channel : m_ChannelMap.values()) {
            channel.saveConfig(elementWriter);
        }
    }
}
