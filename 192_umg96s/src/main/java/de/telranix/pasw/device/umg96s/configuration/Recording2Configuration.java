/*
 * Holds an on/off switch for each recording profile and moves these switches between a Modbus
 * register and the configuration model. It also turns them into user hints and an estimated ring
 * buffer duration. The constructor builds one Boolean element per RecordProfile.
 * loadRecordingConfiguration fills their initial values from the device and stores the firmware
 * release and whether a block buffer exists; saveRecordingConfiguration packs their current values
 * back into the same register. getSpecialHint and getRuntimeBufferString read the firmware release
 * and buffer flag, which stay null until a load has run, and loadConfig and saveConfig persist the
 * switches under a fixed save ID.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recording2Configuration extends AbstractConfigurationItem implements IRecordingConfiguration2 {

    /**
     * Firmware release passed to loadRecordingConfiguration. It stays null until then, and
     * getSpecialHint treats null as an unknown release, not as an old one.
     */
    private Integer                                                   m_FirmwareRelease  = null;
    /**
     * Has three states: null means the buffer register has not been read, false means the device
     * reported no block buffer, and true means it reported one. getSpecialHint gives a different
     * hint for null and for false.
     */
    private Boolean                                                   m_BufferPresent    = null;

    /**
     * Holds one element per RecordProfile, all filled in the constructor, so getRecordEnabled
     * returns null only for a null key.
     */
    private final Map<RecordProfile, Element<Boolean>>                m_RecordEnabled;

    /**
     * Supplies the averaging times used to count recorded blocks per day. When it is null,
     * getRuntimeBufferString reports that no duration can be computed.
     */
    private final AverageTimesConfiguration                           m_AvgTimeConfig;

    public Recording2Configuration(final AverageTimesConfiguration avgtimeconfig) {
        super();

        m_AvgTimeConfig = avgtimeconfig;

        m_RecordEnabled = new HashMap<IRecordingConfiguration2.RecordProfile, Element<Boolean>>();

        Element<Boolean> ele = null;

        for (final IRecordingConfiguration2.RecordProfile recprofile : IRecordingConfiguration2.RecordProfile.values()) {
            // Element names come from the enum constant name, so renaming a constant changes the
            // element's key.
            ele = new Element<Boolean>("PROFILERECORDING" + recprofile.name(), getPropertyChangeSupport());
            m_RecordEnabled.put(recprofile, ele);
            putElement(ele.getName(), ele);
            // The default is set before it is copied into the initial value, so every profile
            // starts switched off.
            ele.setDefaultValue(false);
            ele.setInitialValue(ele.getDefaultValue());
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }

    @Override
    public boolean validate() {
        // No rule links these switches, so every combination is accepted.
        return true;
    }

    /**
     * Resets only the defaults to off; current and initial values are left unchanged.
     */
    void setDefaults() {
        for (final IRecordingConfiguration2.RecordProfile recprofile : IRecordingConfiguration2.RecordProfile.values()) {
            getRecordEnabled(recprofile).setDefaultValue(false);
        }
    }

    @Override
    public void commit() {
        super.commit();
    }

    @Override
    public Element<Boolean> getRecordEnabled(RecordProfile recordprofile) {
        return m_RecordEnabled.get(recordprofile);
    }

    public void setFirmwareRelease(Integer firmwarerelease) {
        m_FirmwareRelease = firmwarerelease;
    }

    public void setBufferPresent(Boolean bufferpresent) {
        m_BufferPresent = bufferpresent;
    }

    /**
     * Firmware release and buffer presence are stored only when the held item is this class, while
     * the profile bits are applied to any IRecordingConfiguration2 implementation. inbuffer is
     * reused for both reads and must hold at least two bytes.
     */
    public static void loadRecordingConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer,
            final Integer firmwarerelease) throws IOException {
        if (config.hasConfigurationItem(IRecordingConfiguration2.class)) {
            final IRecordingConfiguration2 recordconfig = config
                    .getConfigurationItem(IRecordingConfiguration2.class);

            if (recordconfig instanceof Recording2Configuration) {
                ((Recording2Configuration) recordconfig).setFirmwareRelease(firmwarerelease);
            }

            // Check Block Buffer present
            inbuffer.clear();
            // Clearing and limiting to two bytes sizes the buffer for one 16-bit value before each
            // read.
            inbuffer.limit(2);
            modbusService.readData((short) 0x02BF, inbuffer, null);

            // Only the second byte of register 0x02BF is checked: zero means no block buffer, and
            // any other value means one is present.
            if (recordconfig instanceof Recording2Configuration) {
                // If no Block Buffer present
                if (inbuffer.get(1) == 0x00) {
                    ((Recording2Configuration) recordconfig).setBufferPresent(false);
                } else {
                    ((Recording2Configuration) recordconfig).setBufferPresent(true);
                }
            }

            inbuffer.clear();
            inbuffer.limit(2);
            modbusService.readData((short) 0x0038, inbuffer, null);
            // The bits of register 0x0038, lowest first, are P, I, ENERGY, EVENTS, ULN and ULL.
            // For example, 0x0005 enables P and ENERGY and clears the other four. The short is
            // read in the buffer's byte order.
            final int recordprofile = inbuffer.getShort(0);
            if ((recordprofile & 0x0001) != 0) {
                // Each initial value is set in both branches, so a value from an earlier load is
                // always overwritten.
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_P).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_P).setInitialValue(false);
            }
            if ((recordprofile & 0x0002) != 0) {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_I).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_I).setInitialValue(false);
            }
            if ((recordprofile & 0x0004) != 0) {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ENERGY).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ENERGY).setInitialValue(false);
            }
            if ((recordprofile & 0x0008) != 0) {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_EVENTS).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_EVENTS).setInitialValue(false);
            }
            if ((recordprofile & 0x0010) != 0) {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULN).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULN).setInitialValue(false);
            }
            if ((recordprofile & 0x0020) != 0) {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULL).setInitialValue(true);
            } else {
                recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULL).setInitialValue(false);
            }
        }
    }

    /**
     * Writes each profile's current value, not its initial value, into register 0x0038 using the
     * same bit layout the loader decodes, so the two methods must change together. Bits above
     * 0x0020 are always written as zero. For example, P and ULL switched on give 0x0021.
     */
    public static void saveRecordingConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer)
            throws IOException {
        if (config.hasConfigurationItem(IRecordingConfiguration2.class)) {
            final IRecordingConfiguration2 recordconfig = config
                    .getConfigurationItem(IRecordingConfiguration2.class);

            outbuffer.clear();
            outbuffer.limit(2);

            short recordprofile = 0;

            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_P).getValue()) {
                recordprofile |= 0x0001;
            }
            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_I).getValue()) {
                recordprofile |= 0x0002;
            }
            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_ENERGY).getValue()) {
                recordprofile |= 0x0004;
            }
            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue()) {
                recordprofile |= 0x0008;
            }
            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULN).getValue()) {
                recordprofile |= 0x0010;
            }
            if (recordconfig.getRecordEnabled(RecordProfile.PROFILE_ULL).getValue()) {
                recordprofile |= 0x0020;
            }

            // The absolute put at index 0 leaves the position at zero, so the buffer still spans
            // the two bytes set by the limit when it is sent.
            outbuffer.putShort(0, recordprofile);
            modbusService.sendData((short) 0x0038, outbuffer, null);
        }
    }

    @Override
    public String getSpecialHint(RecordProfile recordprofile) {
        String result = null;
        // A null profile asks for a general hint about the block buffer. When the buffer is known
        // to be present, no hint is given and null is returned.
        if (recordprofile == null) {
            if (m_BufferPresent == null) {
                result = Bundle.Configuration_UMG96S_NoInformationBufferAvail();
            } else if (Boolean.FALSE.equals(m_BufferPresent)) {
                result = Bundle.RecordingConfig_UMG96S_NoBufferWarn();
            }
        } else {
            // Only the two voltage profiles get a firmware hint; every other profile yields null.
            // The threshold is release 109: an unknown release gives a three-line HTML hint, a
            // release below 109 gives two lines, and 109 or later gives only the minimum-release
            // line.
            if (RecordProfile.PROFILE_ULN.equals(recordprofile) ||
                RecordProfile.PROFILE_ULL.equals(recordprofile)) {
                if (m_FirmwareRelease == null) {
                    result = String.format("<html>%s<br>%s<br>%s", Bundle.Configuration_UMG96S_MaybeNotThisDevice(),
                            Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(),
                            Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
                } else if (m_FirmwareRelease < 109) {
                    result = String.format("<html>%s<br>%s", Bundle.Configuration_UMG96S_NotThisDevice(),
                            Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
                } else {
                    result = Bundle.Configuration_UMG96S_OnlyFWAtLeast109();
                }
            }
        }
        return result;
    }

    @Override
    public String getRuntimeBufferString() {
        // The branches are checked in order: missing averaging times, then no profile on, then
        // EVENTS on, then a voltage profile on, then the rest. EVENTS comes before the voltage
        // case because calcRingBuffTime returns -1 whenever events are recorded.
        String result = "";

        if (m_AvgTimeConfig == null) {
            result = Bundle.RecordingConfig_UMG96S_TimeNotComputable();
        } else if (!getRecordEnabled(RecordProfile.PROFILE_P).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_I).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_ENERGY).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_ULN).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_ULL).getValue()) {
            result = Bundle.RecordingConfig_UMG96S_NoRecording();
        } else if (getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue()) {
            result = Bundle.RecordingConfig_UMG96S_TimeNotComputable();
        } else if (getRecordEnabled(RecordProfile.PROFILE_ULL).getValue() ||
                getRecordEnabled(RecordProfile.PROFILE_ULN).getValue()) {
            // With a voltage profile on, the duration depends on firmware, so two lines are built.
            // The first assumes a release below 109, where voltage profiles take no buffer space,
            // and the second assumes 109 or later.
            String result1 = "";
            String result2 = "";
            String mText = Bundle.RecordingConfig_UMG96S_FWRelLower109();

            // If only voltage profiles are on, a device below 109 records nothing, so the first
            // line says so instead of calling calcRingBuffTime, which would return -1 here.
            if (!getRecordEnabled(RecordProfile.PROFILE_P).getValue() && !getRecordEnabled(RecordProfile.PROFILE_I).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_ENERGY).getValue()
                    && !getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue()) {
                result1 = String.format("%s : %s", mText, Bundle.RecordingConfig_UMG96S_NoRecording());
            } else {
                // 108 stands for any release below 109, since calcRingBuffTime compares the
                // release only against 109.
                final long storretime = calcRingBuffTime(108);
                if (storretime >= 0) {
                    // Splits the seconds into whole days and remaining hours and drops the
                    // minutes. For 200000 s, mydays is 2 and myhours is 55 minus 48, so 7.
                    final int mydays = (int) (storretime / (24 * 60 * 60));
                    final int myhours = (int) ((storretime / (60 * 60)) - (mydays * 24));
                    result1 = String.format("%s : %d %s %d %s", mText, mydays, Bundle.RecordingConfig_UMG96S_Days(), myhours,
                            Bundle.RecordingConfig_UMG96S_Hours());
                } else {
                    result1 = String.format("%s : %s", mText, Bundle.RecordingConfig_UMG96S_TimeNotComputable());
                }
            }
            mText = Bundle.RecordingConfig_UMG96S_FWRelAtLeast109();
            final long storretime = calcRingBuffTime(109);
            if (storretime >= 0) {
                final int mydays = (int) (storretime / (24 * 60 * 60));
                final int myhours = (int) ((storretime / (60 * 60)) - (mydays * 24));
                result2 = String.format("%s : %d %s %d %s", mText, mydays, Bundle.RecordingConfig_UMG96S_Days(), myhours,
                        Bundle.RecordingConfig_UMG96S_Hours());
            } else {
                result2 = String.format("%s : %s", mText, Bundle.RecordingConfig_UMG96S_TimeNotComputable());
            }
            // The result is two lines separated by a newline, the below-109 estimate first.
            result = String.format("%s\n%s", result1, result2);
        } else {
            // Neither EVENTS nor a voltage profile is on here, so firmware makes no difference and
            // one duration is shown.
            if (!getRecordEnabled(RecordProfile.PROFILE_P).getValue() && !getRecordEnabled(RecordProfile.PROFILE_I).getValue() &&
                !getRecordEnabled(RecordProfile.PROFILE_ENERGY).getValue()
                    && !getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue()) {
                result = String.format("%s", Bundle.RecordingConfig_UMG96S_NoRecording());
            } else {
                final long storretime = calcRingBuffTime(108);
                if (storretime >= 0) {
                    final int mydays = (int) (storretime / (24 * 60 * 60));
                    final int myhours = (int) ((storretime / (60 * 60)) - (mydays * 24));
                    result = String.format("%d %s %d %s", mydays, Bundle.RecordingConfig_UMG96S_Days(), myhours,
                            Bundle.RecordingConfig_UMG96S_Hours());
                } else {
                    result = String.format("%s", Bundle.RecordingConfig_UMG96S_TimeNotComputable());
                }
            }
        }
        return result;
    }

    /**
     * Returns the estimated buffer duration in seconds, or -1 when EVENTS is on or no enabled
     * profile adds blocks. A release of -1 means the stored m_FirmwareRelease is used; any other
     * value is used as given. Voltage profiles count only at release 109 or higher.
     */
    private long calcRingBuffTime(final int myFirmRel) {
        long result;
        int blockperday;
        int myFirmRel_Calc;
        if (myFirmRel == -1) {
            myFirmRel_Calc = m_FirmwareRelease;
        } else {
            myFirmRel_Calc = myFirmRel;
        }

        // Each enabled averaged profile adds one block per averaging period, that is 86400 divided
        // by its averaging time in seconds. Energy adds a fixed 24 blocks per day, and ULN and ULL
        // both use the voltage averaging time.
        if (!getRecordEnabled(RecordProfile.PROFILE_EVENTS).getValue()) {
            blockperday = 0;
            if (getRecordEnabled(RecordProfile.PROFILE_P).getValue()) {
                blockperday = (24 * 60 * 60) / m_AvgTimeConfig.getAverageTimeValue(IAverageTimesConfiguration.ValueGroup.POWER);
            }
            if (getRecordEnabled(RecordProfile.PROFILE_I).getValue()) {
                blockperday += (24 * 60 * 60) / m_AvgTimeConfig.getAverageTimeValue(IAverageTimesConfiguration.ValueGroup.CURRENT);
            }
            if (getRecordEnabled(RecordProfile.PROFILE_ENERGY).getValue()) {
                blockperday += 24;
            }
            if (getRecordEnabled(RecordProfile.PROFILE_ULN).getValue() && myFirmRel_Calc >= 109) {
                blockperday += (24 * 60 * 60) / m_AvgTimeConfig.getAverageTimeValue(IAverageTimesConfiguration.ValueGroup.VOLTAGE);
            }
            if (getRecordEnabled(RecordProfile.PROFILE_ULL).getValue() && myFirmRel_Calc >= 109) {
                blockperday += (24 * 60 * 60) / m_AvgTimeConfig.getAverageTimeValue(IAverageTimesConfiguration.ValueGroup.VOLTAGE);
            }

            // The buffer holds 512 KiB at 16 bytes per block. For example, only P on with a 900 s
            // power average gives 96 blocks per day and 524288 / 1536 = 341.33 days. That is 8192
            // hours, so about 29491200 s, shown as 341 days 8 hours.
            if (blockperday != 0) {
                float dayperbuffer = (float) (512 * 1024) / ((float) (blockperday * 16));
                // Round the buffer duration down to whole hours
                dayperbuffer = (float) (Math.floor(dayperbuffer * 24.f) / 24.f);
                result = (long) Math.floor((dayperbuffer * (24.f * 60.f * 60.f)));
            } else {
                // Zero blocks per day, for example only ULN on with release 108, gives -1 rather
                // than dividing by zero.
                result = -1;
            }
        } else {
            result = -1;
        }
        return result;
    }

    @Override
    public String getSaveID() {
        // loadConfig and saveConfig store every profile element under this fixed key, so changing
        // it means earlier saved settings are looked up under a different ID.
        return "Device_Recording2";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Loads one boolean per profile under the shared save ID; each element's own name tells
        // the entries apart.
        for (IRecordingConfiguration2.RecordProfile recprofile : IRecordingConfiguration2.RecordProfile.values()) {
            reader.loadBooleanElement(getSaveID(), getRecordEnabled(recprofile));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (IRecordingConfiguration2.RecordProfile recprofile : IRecordingConfiguration2.RecordProfile.values()) {
            writer.saveBooleanElement(getSaveID(), getRecordEnabled(recprofile));
        }
    }
}
