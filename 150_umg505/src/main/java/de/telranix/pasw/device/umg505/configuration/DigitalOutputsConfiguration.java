/*
 * Groups five digital output channels, DigitalOut1 to DigitalOut5, each a DigitalOutputsChannel
 * held in a map. Lifecycle calls such as validate, commit, defaults, reset, change tracking and
 * loadConfig/saveConfig are passed on to every channel. Two static methods convert between the
 * channels and device memory through a reader object. Per channel index i they use two shorts at
 * i*12+4 and i*12+6 in block 0x2855, the invert byte i in block 0x230 and the S0 float at i*4 in
 * block 0x55A. Loading sets initial values and then calls validate, which can correct output
 * numbers that are out of range.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalOutputs2Channel;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Digitalausgangs Konfigurationsabschnitt.
 */
public class DigitalOutputsConfiguration extends AbstractConfigurationItem implements IDigitalOutputsConfiguration2 {
    /**
     * A HashMap, so loops over values() visit the channels in no set order. Code that depends on
     * channel order uses TYPES or TYPESARRAY instead.
     */
    private final Map<Types, DigitalOutputsChannel> m_ChannelMap;
    private static final Set<Types> TYPES;
    /**
     * Index i is the channel's slot in the memory blocks used by the static load and save methods.
     */
    private static final Types[] TYPESARRAY;

    public DigitalOutputsConfiguration() {
        super();
        m_ChannelMap = new HashMap<>(5);
        for (Types type : TYPES) {
            m_ChannelMap.put(type, new DigitalOutputsChannel(type));
        }
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.DigitalOutputs");
    }

    @Override
    public boolean validate(IConfigurationItem configItem) {
        boolean valid = true;
        if (!(configItem instanceof IDigitalOutputsConfiguration2)) {
            throw new IllegalArgumentException("Must be of Type 'IDigitalOutputsConfiguration2'");
        }

        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            // Using &= rather than && makes every channel validate, and so correct its output
            // number, even after an earlier one has failed.
            valid &= channel.validate(channel);
        }

        return valid;
    }


    @Override
    public void commit() {
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.commit();
        }
    }

    @Override
    public void setDefaults() {
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.setDefaults();
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        // Channels are copied only when the item is a DigitalOutputsConfiguration; for any other
        // item only the base-class state is assigned.
        super.assign(item);
        if (item instanceof DigitalOutputsConfiguration) {
            DigitalOutputsConfiguration doc = (DigitalOutputsConfiguration)item;
            for (Types type : m_ChannelMap.keySet()) {
                getOutputChannel(type).assign(doc.getOutputChannel(type));
            }
        }
    }

    @Override
    public boolean hasChanged() {
        boolean changed = super.hasChanged();
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            // Using |= asks every channel, and any single changed channel makes the whole section
            // count as changed.
            changed |= channel.hasChanged();
        }
        return changed;
    }


    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.initWithDefaults();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.reset();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.resetToDefaults();
        }
    }

    @Override
    public Set<Types> getTypes() {
        return TYPES;
    }

    @Override
    public IDigitalOutputs2Channel getOutputChannel(Types type) {
        return m_ChannelMap.get(type);
    }

    /**
     * Laden der Konfiguration.
     *
     * @param configuration     Zu ladende Konfiguration
     * @param reader            Datenquelle
     */
    public static void loadDigitalOutputsConfiguration(IConfiguration configuration, ConfigReader reader) {
        if (configuration.hasConfigurationItem(IDigitalOutputsConfiguration2.class)) {
            IDigitalOutputsConfiguration2 digitalOutputsConfig = (IDigitalOutputsConfiguration2)configuration.getConfigurationItem(IDigitalOutputsConfiguration2.class);

            int i = 0;
            Byte outputbyte = 0;
            for (i = 0; i < 5; i++) {
                IDigitalOutputs2Channel digchannel = digitalOutputsConfig.getOutputChannel(TYPESARRAY[i]);

                // Masking with 0xFFFF reads the short as unsigned 0 to 65535. The stored source
                // number is offset by 4999, e.g. a raw 5001 gives number 2.
                int digoutmode = reader.getShort(0x2855, i * 12 + 4) & 0xFFFF;
                int digoutsourcenum = (reader.getShort(0x2855, i * 12 + 6) & 0xFFFF) - 4999;
                // For S0 modes the output number is stored in the last digit of the mode word.
                // E.g. raw 3012 gives number 2 and mode 3010, which is S0OUTPUT_REACTIVEENERGYIND;
                // the source register's value is ignored in this case.
                if (digoutmode / 1000 == 3) {
                    digoutsourcenum = digoutmode % 10;
                    digoutmode = digoutmode - digoutsourcenum;
                }
                // A number of 5000 or more, that is a raw short of 9999 or above, is read again
                // from the single byte at the same offset and shifted by 4999 once more.
                if (digoutsourcenum >= 5000) {
                    outputbyte = reader.getByte(0x2855, i * 12 + 6);
                    digoutsourcenum = outputbyte & 0xFFFF;
                    digoutsourcenum = digoutsourcenum - 4999;
                }

                // A mode word with no matching case leaves the source at OFF, as code 5300 does.
                OutputSource type = OutputSource.OFF;
                switch (digoutmode) {
                    case 3000:
                    {
                        type = OutputSource.S00UTPUT_ACTIVEENERGYCONSUMED;
                        break;
                    }
                    case 3010:
                    {
                        type = OutputSource.S0OUTPUT_REACTIVEENERGYIND;
                        break;
                    }
                    case 3020:
                    {
                        type = OutputSource.S0OUTPUT_REACTIVEENERGYCAP;
                        break;
                    }
                    case 3030:
                    {
                        type = OutputSource.S0OUTPUT_ACTIVEENERGYSUPPLIED;
                        break;
                    }
                    case 5300:
                    {
                        type = OutputSource.OFF;
                        break;
                    }
                    case 5420:
                    {
                        type = OutputSource.THRESHOLDOUTPUT;
                        break;
                    }
                    case 5430:
                    {
                        type = OutputSource.SWITCHINGCLOCKOUTPUT;
                        break;
                    }
                    case 5440:
                    {
                        type = OutputSource.EMAXDIGITALCHANNEL;
                        break;
                    }
                    case 5450:
                    {
                        type = OutputSource.LON;
                        break;
                    }
                    case 5460:
                    {
                        type = OutputSource.MODBUS;
                        break;
                    }
                    case 5470:
                    {
                        type = OutputSource.EMAXANALOGCHANNEL;
                        break;
                    }
                }

                // Initial values are set here, so the loaded state becomes the baseline that
                // change tracking and reset compare against.
                digchannel.getOutputSource().setInitialValue(type);
                digchannel.getOutputNumber().setInitialValue(digoutsourcenum);

                byte digInvert = reader.getByte(0x230, i);
                // Only byte value 1 means inverted; any other byte reads as not inverted.
                Boolean invertState = digInvert == 1 ? true : false;
                digchannel.getOutputInvert().setInitialValue(invertState);

                Float digoutS0WkFloat = reader.getFloat(0x55A, i * 4);
                Double digoutS0Wk = digoutS0WkFloat.doubleValue();
                digchannel.getS0Wertigkeit().setInitialValue(digoutS0Wk);
            }

            // Runs after all five channels are filled, so a stored number that is not allowed for
            // its source is replaced before anyone sees it.
            digitalOutputsConfig.validate(digitalOutputsConfig);
        }
    }

    /**
     * Speichern der Konfiguration.
     *
     * @param configuration     Zu speichernde Konfiguration
     * @param writer            Datensenke
     */
    public static void saveDigitalOutputsConfiguration(IConfiguration configuration, ConfigReader writer) {
        if (configuration.hasConfigurationItem(IDigitalOutputsConfiguration2.class)) {
            IDigitalOutputsConfiguration2 digitalOutputsConfig = (IDigitalOutputsConfiguration2)configuration.getConfigurationItem(IDigitalOutputsConfiguration2.class);
            int i = 0;
            for (i = 0; i < 5; i++) {
                IDigitalOutputs2Channel digchannel = digitalOutputsConfig.getOutputChannel(TYPESARRAY[i]);

                int digoutsourcenumber = 0;
                // 5300 is the OFF code, the same one the loader maps back to OFF.
                int temp = 5300;
                int digoutsourcenum = 0;
                // A null output number is written as 0.
                if (digchannel.getOutputNumber().getValue() != null) {
                    digoutsourcenumber = digchannel.getOutputNumber().getValue();
                }
                switch (digchannel.getOutputSource().getValue()) {
                    case OFF:
                    {
                        temp = 5300;
                        break;
                    }
                    case THRESHOLDOUTPUT:
                    {
                        temp = 5420;
                        break;
                    }
                    case SWITCHINGCLOCKOUTPUT:
                    {
                        temp = 5430;
                        break;
                    }
                    case EMAXDIGITALCHANNEL:
                    {
                        temp = 5440;
                        break;
                    }
                    case EMAXANALOGCHANNEL:
                    {
                        temp = 5470;
                        break;
                    }
                    case LON:
                    {
                        temp = 5450;
                        break;
                    }
                    case MODBUS:
                    {
                        temp = 5460;
                        break;
                    }
                    case S00UTPUT_ACTIVEENERGYCONSUMED:
                    {
                        temp = 3000;
                        break;
                    }
                    case S0OUTPUT_REACTIVEENERGYIND:
                    {
                        temp = 3010;
                        break;
                    }
                    case S0OUTPUT_REACTIVEENERGYCAP:
                    {
                        temp = 3020;
                        break;
                    }
                    case S0OUTPUT_ACTIVEENERGYSUPPLIED:
                    {
                        temp = 3030;
                        break;
                    }
                }

                int digoutmode = 5300;
                digoutsourcenum = 5000;

                // S0 codes (3xxx) carry the output number in the mode word, and the same value
                // goes into the source register. E.g. S0OUTPUT_REACTIVEENERGYIND with number 2
                // writes 3012 to both, and the loader gets the number back from the last digit.
                if (temp / 1000 == 3) {
                    digoutmode = temp + digoutsourcenumber;
                    digoutsourcenum = digoutmode;
                }
                // Other codes (5xxx) write the code unchanged and store the number plus 4999. E.g.
                // THRESHOLDOUTPUT with number 2 writes 5420 and 5001, which the loader turns back
                // into 2.
                if (temp / 1000 == 5) {
                    digoutmode = temp;
                    digoutsourcenum = digoutsourcenumber + 4999;
                }

                // Both shorts go at the same offsets the loader reads, i*12+4 and i*12+6, so the
                // two methods round-trip.
                writer.putShort(0x2855, i * 12 + 4, (short)digoutmode);
                writer.putShort(0x2855, i * 12 + 6, (short)digoutsourcenum);

                if (digchannel.getOutputInvert().getValue()) {
                    writer.putByte(0x230, i, (byte)1);
                } else {
                    writer.putByte(0x230, i, (byte)0);
                }
                // The S0 pulse value is narrowed from double to float for the four-byte slot at
                // i*4.
                writer.putFloat(0x55A, i * 4, digchannel.getS0Wertigkeit().getValue().floatValue());
            }
        }
    }

    @Override
    public void loadConfig(IConfigReader configReader, List<Message> messages) {
        // Each channel loads its own elements under their channel-specific names, so the map's
        // iteration order does not matter here.
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.loadConfig(configReader, messages);
        }

    }

    @Override
    public void saveConfig(IConfigWriter configWriter) {
        for (DigitalOutputsChannel channel : m_ChannelMap.values()) {
            channel.saveConfig(configWriter);
        }
    }

    static {
        // LinkedHashSet keeps DigitalOut1 to DigitalOut5 in order for getTypes. The array holds
        // the same five types by index, as the load and save methods need.
        Set<Types> types = new LinkedHashSet<>();
        types.add(Types.DigitalOut1);
        types.add(Types.DigitalOut2);
        types.add(Types.DigitalOut3);
        types.add(Types.DigitalOut4);
        types.add(Types.DigitalOut5);
        TYPES = Collections.unmodifiableSet(types);
        TYPESARRAY = new Types[5];
        TYPESARRAY[0] = Types.DigitalOut1;
        TYPESARRAY[1] = Types.DigitalOut2;
        TYPESARRAY[2] = Types.DigitalOut3;
        TYPESARRAY[3] = Types.DigitalOut4;
        TYPESARRAY[4] = Types.DigitalOut5;
    }
}
