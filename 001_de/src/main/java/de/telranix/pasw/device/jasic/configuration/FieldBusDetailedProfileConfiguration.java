/*
 * Holds sixteen detailed fieldbus profiles as configuration elements and moves them between this
 * in-memory form, a text configuration and a config reader or writer. Lifecycle calls such as
 * commit, reset, the default methods and assign pass down to every profile and then fire one
 * FIELDBUSPROFILECONFIG change event. The static load method parses text entries into value
 * records for each profile, reduces each byte order to 1 or -1, sorts the records by byte position
 * and renumbers them without gaps from 1. The static save method clears the profiles in the text
 * and writes each record back. initProfilesConfiguration empties the value lists and clears the
 * byte-order flags, which lets a following load take each byte order afresh.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusDetailedProfile;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusProfileDetailedValue;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The Class FieldBusDetailedProfileConfiguration.
 */
public class FieldBusDetailedProfileConfiguration extends AbstractConfigurationItem implements
    IFieldBusDetailedProfileConfiguration {

    /** All available fieldbusprofiletypes. */
    private static final Set<FieldBusProfileType> PROFILETYPES = Collections.unmodifiableSet(EnumSet.of(
        FieldBusProfileType.ProfibusProfiles));

    /** For Profile Type there are 16 profiles available. */
    private static final int FIELDBUSPROFILE_COUNT = 16;

    /** Internal list of available fieldbus profiles. */
    private final List<Element<IFieldBusDetailedProfile>> m_Profiles;

    /**
     * Instantiates a new field bus profile configuration.
     */
    public FieldBusDetailedProfileConfiguration() {
        m_Profiles = new ArrayList<Element<IFieldBusDetailedProfile>>(FIELDBUSPROFILE_COUNT);
        FieldBusProfileType type = FieldBusProfileType.ModbusProfibusProfiles;

        // Creates one element per profile index from 0 to 15. Each element gets its own new
        // default profile object and its own new initial profile object, and putElement registers
        // the element with the base item.
        for (int idx = 0; idx < FIELDBUSPROFILE_COUNT; idx++) {
            Element<IFieldBusDetailedProfile> tmpProfile = new Element<IFieldBusDetailedProfile>(
                "DETAILEDFIELDBUSPROFILE" + type.name() + idx, getPropertyChangeSupport());
            m_Profiles.add(tmpProfile);
            tmpProfile.setDefaultValue(new FieldBusDetailedProfile(idx));
            tmpProfile.setInitialValue(new FieldBusDetailedProfile(idx));
            putElement(tmpProfile);
        }
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.FieldbusProfile");
    }

    /**
     * Ignores otherConfig and checks each profile on its own. A profile whose exceedsLimit is true
     * is flagged as failed and makes the result false. Any other profile has its failure cleared,
     * and elements with a null value are skipped.
     */
    @Override
    public boolean validate(IConfigurationItem otherConfig) {
        boolean valid = true;

        for (Element<IFieldBusDetailedProfile> profileElem : m_Profiles) {
            if (profileElem.getValue() != null) {
                IFieldBusDetailedProfile profile = profileElem.getValue();
                if (profile.exceedsLimit()) {
                    profileElem.setFailure(true, "Zu viele Eintraege");
                    valid = false;
                } else {
                    profileElem.resetFailure();
                }
            }
        }
        return valid;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void assign(IConfigurationItem configurationOrig) {

        // Copies profile by profile into the existing local profile objects, matching them by type
        // and index. An argument of another class copies nothing, but the change event below still
        // fires.
        if (configurationOrig instanceof FieldBusDetailedProfileConfiguration) {
            FieldBusDetailedProfileConfiguration fieldBusProfileConfigOrig = ((FieldBusDetailedProfileConfiguration) configurationOrig);
            for (FieldBusProfileType profileType : getProfileTypes()) {
                for (int idx = 0; idx < getAvailableProfileCount(profileType); idx++) {

                    Element<IFieldBusDetailedProfile> profileToAssignElement = fieldBusProfileConfigOrig.getProfile(
                        profileType, idx);
                    IFieldBusDetailedProfile profileToAssign = profileToAssignElement.getValue();
                    IFieldBusDetailedProfile local = getProfile(profileType, idx).getValue();
                    local.assign(profileToAssign);
                }
            }
        }
        // The old and new values differ (0 and 1), so PropertyChangeSupport always delivers the
        // event. With equal values the event would be suppressed.
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public void commit() {
        // Commits each profile in list order before announcing a single change for the whole item.
        // The three methods below follow the same pattern with their own per-profile call.
        for (int idx = 0; idx < m_Profiles.size(); idx++) {
            m_Profiles.get(idx).getValue().commit();
        }
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public void initWithDefaults() {
        for (int idx = 0; idx < m_Profiles.size(); idx++) {
            m_Profiles.get(idx).getValue().initWithDefaults();
        }
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public void reset() {
        for (int idx = 0; idx < m_Profiles.size(); idx++) {
            m_Profiles.get(idx).getValue().reset();
        }
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public void resetToDefaults() {
        for (int idx = 0; idx < m_Profiles.size(); idx++) {
            m_Profiles.get(idx).getValue().resetToDefaults();
        }
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public Set<FieldBusProfileType> getProfileTypes() {
        return PROFILETYPES;
    }

    @Override
    public int getAvailableProfileCount(FieldBusProfileType type) {
        int profileCount = 0;
        if (type == FieldBusProfileType.ProfibusProfiles) {
            profileCount = FIELDBUSPROFILE_COUNT;
        }
        return profileCount;
    }

    @Override
    public Element<IFieldBusDetailedProfile> getProfile(FieldBusProfileType type, int index) {
        Element<IFieldBusDetailedProfile> result = null;
        if (type == FieldBusProfileType.ProfibusProfiles) {
            for (Element<IFieldBusDetailedProfile> elem : m_Profiles) {
                if (elem.getValue().getIndex() == index) {
                    result = elem;
                }
            }
        }
        return result;
    }

    /**
     * Load the profile configuration from the given configuration text.
     * 
     * @param configurationItem
     *            the configuration item
     * @param service
     *            the service
     * @param configurationText
     *            the configuration text
     */
    public static void loadProfilesConfiguration(
        IConfiguration configurationItem,
        IConfigurationService service,
        ConfigurationText configurationText,
        IValueNameResolverService valueNameResolverService) {
        // Nothing is loaded when the configuration has no detailed profile item.
        if (configurationItem.hasConfigurationItem(IFieldBusDetailedProfileConfiguration.class)) {

            IFieldBusDetailedProfileConfiguration profileConfig = configurationItem
                .getConfigurationItem(IFieldBusDetailedProfileConfiguration.class);
            FieldBusProfileType type = FieldBusProfileType.ProfibusProfiles;
            int currentProfileValueOrder = 0;
            // First pass: for each index from 0 to 15, every text entry of that profile becomes a
            // value record appended to the profile. The fields are byte position, display format,
            // scaling and value name, plus a fifth field that is used only in the error message.
            for (int profileIndex = 0; profileIndex < FIELDBUSPROFILE_COUNT; profileIndex++) {

                // The order tracker restarts for each profile, so the first entry of a profile
                // clears the list only if its position is negative.
                currentProfileValueOrder = 0;
                List<String[]> profile = configurationText.findProfile(profileIndex);
                Element<IFieldBusDetailedProfile> profileElem = profileConfig.getProfile(type, profileIndex);

                for (String[] profileEntry : profile) {

                    // When a profile element is missing, all of its entries are skipped rather
                    // than causing a failure.
                    if (profileElem != null) {
                        IFieldBusDetailedProfile profileValue = profileElem.getValue();
                        // A non-numeric position or scaling makes parseInt or parseDouble throw a
                        // NumberFormatException out of this method.
                        int profileBytePos = Integer.parseInt(profileEntry[0]);

                        // A position lower than the previous entry's position discards the records
                        // built so far. For example, positions 1, 5 and 3 leave only the record at
                        // 3 and any that follow it.
                        if (profileBytePos < currentProfileValueOrder) {
                            profileValue.getValues().setInitialValue(new ArrayList<IFieldBusProfileDetailedValue>());
                        }
                        currentProfileValueOrder = profileBytePos;
                        String displayFormat = profileEntry[1];
                        double scaling = Double.parseDouble(profileEntry[2]);
                        String valueName = profileEntry[3];
                        // The value type is looked up by name, then passed both to the new record
                        // and to its ValueType element.
                        ValueType profileVType = valueNameResolverService.findValueType(valueName);

                        IFieldBusProfileDetailedValue profileValueElem = profileValue
                            .appendNewValueRecord(profileVType);

                        profileValueElem.getBytePosition().setInitialValue(profileBytePos);
                        profileValueElem.getValueType().setInitialValue(profileVType);

                        IFieldBusProfileDetailedValue.FieldBusValueFormat format = FieldBusProfileDetailedValue
                            .basicnametovalueformat(displayFormat);
                        // An unknown display format falls back to BYTE, and an error message names
                        // the format and the fifth field. Loading then continues.
                        if (format == null) {
                            format = IFieldBusProfileDetailedValue.FieldBusValueFormat.BYTE;
                            service
                                .sendMessage(new Message(MessageType.Error,
                                    String.format("%s : %s ( %s )",
                                        ResourceTool
                                            .getResource("FieldBusProfileConfig.ValueFormat.UnknownValueFormat"),
                                        displayFormat, profileEntry[4]),
                                    null));
                        } else if (!profileValue.isByteOrderInitialized()) {
                            // the byteorder is only available in value records of real value formats.
                            // use the first occurence of a real value format as the byteorder for the profile.
                            profileValue.getByteOrder().setInitialValue(
                                FieldBusProfileDetailedValue.getByteOrder(displayFormat));
                            // The flag makes later records of the same profile leave the byte
                            // order alone until initProfilesConfiguration clears it.
                            profileValue.setByteOrderInitialized(true);
                        }
                        profileValueElem.getValueFormat().setInitialValue(format);
                        profileValueElem.getScaling().setInitialValue(scaling);
                    }

                }
            }
            // calculate correct order and initial values
            for (int profileIndex = 0; profileIndex < profileConfig.getAvailableProfileCount(type); profileIndex++) {
                // Second pass: each byte order is reduced to two values. A value of 1 stays 1, and
                // anything else becomes -1.
                IFieldBusDetailedProfile profile = profileConfig.getProfile(type, profileIndex).getValue();
                if (profile.getByteOrder().getValue() == 1) {
                    profile.getByteOrder().setInitialValue(1);
                }
                else {
                    profile.getByteOrder().setInitialValue(-1);
                }
            }

            // initial values
            for (int profileIndex = 0; profileIndex < profileConfig.getAvailableProfileCount(type); profileIndex++) {
                Element<IFieldBusDetailedProfile> profileElement = profileConfig.getProfile(type, profileIndex);
                IFieldBusDetailedProfile profile = profileElement.getValue();

                Element<List<IFieldBusProfileDetailedValue>> valuesElement = profile.getValues();

                // Third pass: sorts a copy of the records by their loaded byte position, then
                // renumbers them so the positions run without gaps from 1.
                List<IFieldBusProfileDetailedValue> unsortedValues = new ArrayList<IFieldBusProfileDetailedValue>();
                unsortedValues.addAll(valuesElement.getValue());

                Collections.sort(unsortedValues, new ByteIndexComparator());

                List<IFieldBusProfileDetailedValue> finalValues = new ArrayList<IFieldBusProfileDetailedValue>();
                finalValues.addAll(unsortedValues);

                // Each record starts where the previous one ends. For example, byte lengths 2, 4
                // and 1 give positions 1, 3 and 7.
                int bytePosOffset = 1;
                for (int offsetIdx = 0; offsetIdx < finalValues.size(); offsetIdx++) {
                    IFieldBusProfileDetailedValue val = finalValues.get(offsetIdx);
                    val.getBytePosition().setInitialValue(bytePosOffset);
                    bytePosOffset += val.getByteLength();
                }

                profile.getValues().setInitialValue(new ArrayList<IFieldBusProfileDetailedValue>());
                profile.getValues().setInitialValue(finalValues);

                // The element's initial-value profile receives the same sorted list and the
                // reduced byte order, so both profile objects describe the loaded state.
                IFieldBusDetailedProfile profileInitials = profileElement.getInitialValue();

                profileInitials.getByteOrder().setInitialValue(-1);
                profileInitials.getValues().setInitialValue(finalValues);
                profileInitials.getByteOrder().setInitialValue(profile.getByteOrder().getInitialValue());

            }
        }
    }

    /**
     * Save the profile configuration to the given configuration text.
     * 
     * @param configurationItem
     *            the configuration item
     * @param configurationText
     *            the configuration text
     */
    public static void saveProfilesConfiguration(
        IConfiguration configurationItem,
        ConfigurationText configurationText,
        IValueNameResolverService valueNameResolverService) {
        if (configurationItem.hasConfigurationItem(IFieldBusDetailedProfileConfiguration.class)) {
            // Existing profile entries are removed first, so a profile that is now empty leaves
            // nothing behind in the text.
            configurationText.removeProfiles();
            IFieldBusDetailedProfileConfiguration profileConfig = configurationItem
                .getConfigurationItem(IFieldBusDetailedProfileConfiguration.class);
            FieldBusProfileType type = FieldBusProfileType.ProfibusProfiles;
            for (int profileIndex = 0; profileIndex < profileConfig.getAvailableProfileCount(type); profileIndex++) {
                Element<IFieldBusDetailedProfile> profileElem = profileConfig.getProfile(type, profileIndex);
                IFieldBusDetailedProfile profile = profileElem.getValue();

                List<IFieldBusProfileDetailedValue> values = profile.getValues().getValue();
                // A profile with a null or empty list writes no entries.
                if ((values != null) && (!values.isEmpty())) {
                    for (IFieldBusProfileDetailedValue value : values) {
                        // Writes one entry per record, in list order: the profile index, the byte
                        // position, a format name chosen by whether the byte order is 1, the
                        // scaling, and the value name resolved from the record's type.
                        configurationText.addProfileEntry(profileElem.getValue().getIndex(),
                            value.getBytePosition().getValue(),
                            value.getValueFormatBasicName(profile.getByteOrder().getValue() == 1),
                            value.getScaling().getValue(),
                            valueNameResolverService.getValueName(value.getValueType().getValue()));
                    }
                }
            }

            // Commits the item after writing, so its current values become the committed state.
            profileConfig.commit();
        }
    }

    /**
     * Initializes the profiles with empty value lists.
     * 
     * @param configurationItem
     */
    public static void initProfilesConfiguration(IConfiguration configurationItem) {
        // Gives each profile an empty value list and clears its byte-order flag. A following load
        // then rebuilds the lists and takes each byte order from the first known format again.
        if (configurationItem.hasConfigurationItem(IFieldBusDetailedProfileConfiguration.class)) {
            IFieldBusDetailedProfileConfiguration profileConfig = configurationItem
                .getConfigurationItem(IFieldBusDetailedProfileConfiguration.class);
            FieldBusProfileType type = FieldBusProfileType.ProfibusProfiles;
            for (int profileIndex = 0; profileIndex < profileConfig.getAvailableProfileCount(type); profileIndex++) {
                Element<IFieldBusDetailedProfile> profileElem = profileConfig.getProfile(type, profileIndex);
                IFieldBusDetailedProfile profile = profileElem.getValue();
                profile.getValues().setInitialValue(new ArrayList<IFieldBusProfileDetailedValue>());
                profile.setByteOrderInitialized(false);

            }
        }
    }

    @Override
    public void loadConfig(IConfigReader configReader, List<Message> configurationErrors) {
        // Only ProfibusProfiles is iterated, so this reads all sixteen profiles in index order and
        // passes the shared error list to each one.
        for (FieldBusProfileType type : getProfileTypes()) {
            for (int idx = 0; idx < getAvailableProfileCount(type); idx++) {
                getProfile(type, idx).getValue().loadConfig(configReader, configurationErrors);
            }
        }
        getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
    }

    @Override
    public void saveConfig(IConfigWriter configWriter) {
        // Writes the sixteen profiles in the same order that loadConfig reads them. Unlike
        // loadConfig, it fires no change event.
        for (FieldBusProfileType type : getProfileTypes()) {
            for (int idx = 0; idx < getAvailableProfileCount(type); idx++) {
                getProfile(type, idx).getValue().saveConfig(configWriter);
            }
        }
    }

    /**
     * Compares the byte offsets of two profile values for sorting.
     * 
     */
    public static class ByteIndexComparator implements Comparator<IFieldBusProfileDetailedValue> {
        @Override
        public int compare(IFieldBusProfileDetailedValue value1, IFieldBusProfileDetailedValue value2) {
            // Orders records by ascending byte position: a negative result puts value1 first.
            return value1.getBytePosition().getValue() - value2.getBytePosition().getValue();
        }
    }
}
