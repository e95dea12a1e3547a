/*
 * Keeps 4 fixed and 8 user-defined Profibus profiles, each a FieldBusProfile whose value-list
 * element is registered with the inherited item. Device load reads 64 little-endian bytes for all
 * 12 profiles. Device save writes only the user profiles, as 32 16-bit Modbus addresses each, zero
 * padded. Commit, reset, change and failure tracking, and file load and save also touch only user
 * profiles, while validate and assign cover both kinds. The public getProfile numbers user
 * profiles 0 to 7 and fixed profiles 8 to 11.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile.FBProfileValue;
import de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile.FieldBusProfile;
import de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile.FieldBusValuesChecker;
import de.telranix.pasw.device.umg96rm.configuration.rmp.fieldbus.ProfiBusConfigModbusAddressUtil;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Konfigurationselement für Profibusprofile.
 */
public class ProfiBusConfiguration extends AbstractConfigurationItem
        implements IFieldBusDetailedProfileConfiguration2, IConfigUMG96RM
{

    /*
     * Set kann ummodifizierbar sein => Objekte enthalten keinen veränderbaren
     * Zustand, Inhalt des Sets ist fest => deshalb ist es effektiv immutable =>
     * deshalb ist es sicher static
     */
    private static final Set<FieldBusProfileType> PROFILETYPES = Collections.unmodifiableSet(EnumSet.of(FieldBusProfileType.ProfibusProfiles));

    /**
     * Together with USERPROFILE_COUNT this gives the total of 12 reported by
     * getAvailableProfileCount.
     */
    private static final int DEFAULTPROFILE_COUNT = 4;
    private static final int USERPROFILE_COUNT = 8;

    /**
     * FIXED-kind profiles, indexed 0 to 3 within their own kind.
     */
    private final List<FieldBusProfile> m_DefaultProfiles;
    private final List<FieldBusProfile> m_UserProfiles;
    /**
     * Handed to every profile and used on save to turn each profile value into a Modbus address.
     */
    private final Modules m_MainModule;

    /**
     * Standardkonstruktor.
     * 
     * @param mainModule main module
     */
    public ProfiBusConfiguration(Modules mainModule)
    {
        m_MainModule = mainModule;
        m_DefaultProfiles = new ArrayList<>(DEFAULTPROFILE_COUNT);
        m_UserProfiles = new ArrayList<>(USERPROFILE_COUNT);
        // Each profile gets its kind and its index within that kind, and is initialised straight
        // away so its element is registered.
        for (int i = 0; i < DEFAULTPROFILE_COUNT; i++) {
            FieldBusProfile profile = new FieldBusProfile(FieldBusProfile.FieldBusProfileKind.FIXED, i, mainModule);
            m_DefaultProfiles.add(profile);
            initProfile(profile);
        }
        for (int i = 0; i < USERPROFILE_COUNT; i++) {
            FieldBusProfile profile = new FieldBusProfile(FieldBusProfile.FieldBusProfileKind.USERDEFINED, i, mainModule);
            m_UserProfiles.add(profile);
            initProfile(profile);
        }
    }

    private void initProfile(FieldBusProfile profile)
    {
        // The default list is only checked for byte positions; the initial value then gets a
        // separate list, and putElement lets the inherited item track that element.
        @SuppressWarnings("unchecked")//
        List<IFieldBusProfileDetailedValue2> valuelist = profile.getValues().getDefaultValue();
        profile.checkBytePositions(valuelist);
        valuelist = FieldBusProfile.createEmptyProfileList(); //new list so that changes are not shared with the defaults
        profile.getValues().setInitialValue(valuelist);
        putElement(profile.getValues());
    }

    /**
     * {@inheritDoc } Für dieses Konfigurationselement werden keine Default-Werte
     * benötigt.
     */
    @Override
    public void setDefaults()
    {
    }

    /**
     * Liefert den Anzeigetext für diese Konfiguration.
     * 
     * @return Der Anzeigetext.
     */
    public String getDisplayName()
    {
        return Bundle.Device_FieldbusProfile();
    }

    @Override
    public void commit()
    {
        // Only user profiles are committed; fixed profiles are never committed here.
        m_UserProfiles.stream().forEach(FieldBusProfile::commit);
    }

    @Override
    public void resetToDefaults()
    {
        m_UserProfiles.stream().forEach(FieldBusProfile::resetToDefaults);
    }

    @Override
    public void reset()
    {
        m_UserProfiles.stream().forEach(FieldBusProfile::reset);
    }

    @Override
    public void initWithDefaults()
    {
        m_UserProfiles.stream().forEach(AbstractConfigurationItem::initWithDefaults);
    }

    @Override
    public boolean validate()
    {
        // Walks all 12 profiles through the public numbering and does not stop at the first
        // failure, so every profile's failure flag is set or cleared on each run.
        boolean result = true;
        for (FieldBusProfileType type : getProfileTypes()) {
            for (int i = 0; i < getAvailableProfileCount(type); i++) {
                IFieldBusDetailedProfile2 profile = getProfile(type, i);
                Element<List<IFieldBusProfileDetailedValue2>> valueEle = profile.getValues();
                if (profile.exceedsLimit()) {
                    valueEle.setFailure(true, Bundle.FieldBusProfileConfig_TooMuchEntries());
                    result = false;
                } else {
                    valueEle.resetFailure();
                }
            }
        }
        return result;
    }

    @Override
    public boolean hasChanged()
    {
        // The inherited state counts too; the loop stops at the first changed user profile.
        boolean result = super.hasChanged();
        for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles) {
            if (iprofile.hasChanged()) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean hasFailure()
    {
        boolean result = super.hasFailure();
        for (FieldBusProfile iprofile : m_UserProfiles) {
            if (iprofile.hasFailure()) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void assign(IConfigurationItem item)
    {
        // Inherited state is copied first; profiles are copied only when the source is also a
        // ProfiBusConfiguration, otherwise they stay unchanged.
        super.assign(item);
        if (item instanceof ProfiBusConfiguration otherItem) {
            assignProfileContent(FieldBusProfile.FieldBusProfileKind.FIXED, otherItem);
            assignProfileContent(FieldBusProfile.FieldBusProfileKind.USERDEFINED, otherItem);
        }
    }

    private void assignProfileContent(FieldBusProfile.FieldBusProfileKind profileKind, ProfiBusConfiguration otherItem)
    {
        // 4 for FIXED and 8 for USERDEFINED, so profiles are paired by the same index within each
        // kind.
        int profcount = getAvailableProfileCount(FieldBusProfileType.ProfibusProfiles, profileKind);
        for (int i = 0; i < profcount; i++) {
            IFieldBusDetailedProfile2 thisProfile = getProfile(FieldBusProfileType.ProfibusProfiles, profileKind, i);
            IFieldBusDetailedProfile2 othersProfile = otherItem.getProfile(FieldBusProfileType.ProfibusProfiles, profileKind, i);
            thisProfile.assign(othersProfile);
        }
    }

    public Set<FieldBusProfileType> getProfileTypes()
    {
        return PROFILETYPES;
    }

    public int getAvailableProfileCount(FieldBusProfileType profiletype)
    {
        // Fixed plus user gives 4 + 8 = 12 for Profibus and 0 for any other type.
        int result = getAvailableProfileCount(profiletype, FieldBusProfile.FieldBusProfileKind.FIXED);
        result += getAvailableProfileCount(profiletype, FieldBusProfile.FieldBusProfileKind.USERDEFINED);
        return result;
    }

    private int getAvailableProfileCount(FieldBusProfileType profiletype, FieldBusProfile.FieldBusProfileKind profilekind)
    {
        int result = 0;
        // Any other type, or an unmatched kind, leaves the result at 0.
        if (FieldBusProfileType.ProfibusProfiles.equals(profiletype)) {
            if (FieldBusProfile.FieldBusProfileKind.FIXED.equals(profilekind)) {
                result = DEFAULTPROFILE_COUNT;
            }
            if (FieldBusProfile.FieldBusProfileKind.USERDEFINED.equals(profilekind)) {
                result = USERPROFILE_COUNT;
            }
        }
        return result;
    }

    public IFieldBusDetailedProfile2 getProfile(FieldBusProfileType profiletype, int profileNr)
    {
        IFieldBusDetailedProfile2 profile;
        if (FieldBusProfileType.ProfibusProfiles.equals(profiletype)) {
            // Example: number 3 gives user profile 3, and 9 gives fixed profile 9 - 8 = 1. A
            // negative number or one of 12 or more makes ArrayList.get throw
            // IndexOutOfBoundsException.
            if (profileNr < USERPROFILE_COUNT) {
                profile = m_UserProfiles.get(profileNr);
            } else {
                profile = m_DefaultProfiles.get(profileNr - USERPROFILE_COUNT);
            }
        } else {
            // Non-Profibus types have no profiles.
            profile = null;
        }
        return profile;
    }

    /**
     * Indexes within the given kind directly, unlike the public overload, and returns null for any
     * other type or kind.
     */
    private IFieldBusDetailedProfile2 getProfile(FieldBusProfileType profiletype,
            FieldBusProfile.FieldBusProfileKind profilekind,
            int profileNr)
    {
        IFieldBusDetailedProfile2 result = null;
        if (FieldBusProfileType.ProfibusProfiles.equals(profiletype)) {
            if (FieldBusProfile.FieldBusProfileKind.FIXED.equals(profilekind)) {
                result = m_DefaultProfiles.get(profileNr);
            } else if (FieldBusProfile.FieldBusProfileKind.USERDEFINED.equals(profilekind)) {
                result = m_UserProfiles.get(profileNr);
            }
        }
        return result;
    }

    /**
     * Same lookup as the private getProfile, but it returns the concrete type, so loadProfile can
     * call createValuelistFromBuffer.
     */
    public FieldBusProfile getProfileImpl(FieldBusProfileType profiletype,
            FieldBusProfile.FieldBusProfileKind profilekind,
            int profileNr)
    {
        FieldBusProfile result = null;
        if (FieldBusProfileType.ProfibusProfiles.equals(profiletype)) {
            if (FieldBusProfile.FieldBusProfileKind.FIXED.equals(profilekind)) {
                result = m_DefaultProfiles.get(profileNr);
            } else if (FieldBusProfile.FieldBusProfileKind.USERDEFINED.equals(profilekind)) {
                result = m_UserProfiles.get(profileNr);
            }
        }
        return result;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {

        // The caller's byte order is saved and restored in finally, even if a read throws partway
        // through.
        ByteOrder oldorder = inbuffer.order();
        inbuffer.order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Fixed profiles are read first, then user profiles; each register address comes from
            // the utility for that kind and number.
            for (int profNr = 0; profNr < DEFAULTPROFILE_COUNT; profNr++) {
                loadProfile(inbuffer, modbusService,
                        ProfiBusConfigModbusAddressUtil.getConfigAddressFixedProfile(profNr), profNr, FieldBusProfile.FieldBusProfileKind.FIXED);
            }
            for (int profNr = 0; profNr < USERPROFILE_COUNT; profNr++) {
                loadProfile(inbuffer, modbusService,
                        ProfiBusConfigModbusAddressUtil.getConfigAddressUserDefProfile(profNr), profNr, FieldBusProfile.FieldBusProfileKind.USERDEFINED);
            }
        } finally {
            inbuffer.order(oldorder);
        }
    }

    private void loadProfile(
            ByteBuffer inbuffer,
            IModbusService modbusService,
            int modbusAddr,
            int profNr,
            FieldBusProfile.FieldBusProfileKind profileKindDefault) throws IOException
    {
        inbuffer.clear();
        // 64 bytes is 32 16-bit registers, which matches the 32 entries saveConfig writes.
        inbuffer.limit(64);
        modbusService.readData((short) modbusAddr, inbuffer, null);

        FieldBusProfile profile = getProfileImpl(FieldBusProfileType.ProfibusProfiles, profileKindDefault, profNr);
        // Parsing of the raw bytes is left entirely to the profile.
        profile.createValuelistFromBuffer(inbuffer);
    }

    /**
     * Setzt die Feldbusprofile des übergebenen Konfigurationsobjekts
     * auf die Defaultwerte zurück.
     * 
     * @param config Das Konfigurationsobjekt.
     */
    public static void initConfiguration(IConfiguration config)
    {
        // If the configuration holds no such item, or holds a different implementation, nothing is
        // reset. Unlike the instance resetToDefaults, this resets all 12 profiles, fixed ones
        // included.
        IFieldBusDetailedProfileConfiguration2 iprofileConfig = config.getConfigurationItem(
                IFieldBusDetailedProfileConfiguration2.class);
        if (iprofileConfig instanceof ProfiBusConfiguration profileconfig) {
            for (int profNr = 0; profNr < DEFAULTPROFILE_COUNT; profNr++) {
                IFieldBusDetailedProfile2 iprofile = profileconfig.getProfile(
                        FieldBusProfileType.ProfibusProfiles, FieldBusProfile.FieldBusProfileKind.FIXED, profNr);
                iprofile.resetToDefaults();
            }
            for (int profNr = 0; profNr < USERPROFILE_COUNT; profNr++) {
                IFieldBusDetailedProfile2 iprofile = profileconfig.getProfile(
                        FieldBusProfileType.ProfibusProfiles, FieldBusProfile.FieldBusProfileKind.USERDEFINED, profNr);
                iprofile.resetToDefaults();
            }
        }
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {

        ByteOrder oldorder = outbuffer.order();
        // The buffer is switched to little-endian for the writes and set back to the caller's
        // order after the loop.
        outbuffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int profNr = 0; profNr < USERPROFILE_COUNT; profNr++) {
            outbuffer.clear();
            outbuffer.limit(64);
            IFieldBusDetailedProfile2 iprofile = getProfile(
                    FieldBusProfileType.ProfibusProfiles, FieldBusProfile.FieldBusProfileKind.USERDEFINED, profNr);
            Element<List<IFieldBusProfileDetailedValue2>> valuelistEle = iprofile.getValues();
            List<IFieldBusProfileDetailedValue2> valuelist = valuelistEle.getValue();
            // Each selected value is written as its Modbus address for the main module, cast to 16
            // bits.
            for (IFieldBusProfileDetailedValue2 ifbvalue : valuelist) {
                int modbusaddress = FBProfileValue.getModbusAddress(ifbvalue, m_MainModule);
                outbuffer.putShort((short) modbusaddress);
            }
            //Puffer fuellen
            for (int index = valuelist.size(); index < 32; index++) {
                outbuffer.putShort((short) 0);
            }
            // Sets the limit to the bytes written and the position to 0, so sendData sees exactly
            // the 64 bytes.
            outbuffer.flip();
            modbusService.sendData((short) ProfiBusConfigModbusAddressUtil.getConfigAddressUserDefProfile(profNr),
                    outbuffer, 0);
        }
        outbuffer.order(oldorder);
    }

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        // File load, like file save below, covers only user profiles 0 to 7; problems are
        // collected in errList rather than thrown.
        for (int profnr = 0; profnr < USERPROFILE_COUNT; profnr++) {
            IFieldBusDetailedProfile2 iprofile = m_UserProfiles.get(profnr);
            iprofile.loadConfig(reader, errList);
        }
    }

    public void saveConfig(IConfigWriter writer)
    {
        for (int profnr = 0; profnr < USERPROFILE_COUNT; profnr++) {
            IFieldBusDetailedProfile2 iprofile = m_UserProfiles.get(profnr);
            iprofile.saveConfig(writer);
        }
    }

    public IProhibitedValuesChecker getValueChecker()
    {
        // A new checker is created on each call.
        return new FieldBusValuesChecker();
    }

    public String getSaveID()
    {
        return "Device_ProfiBusConfiguration";
    }

}
