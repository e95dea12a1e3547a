package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Recording profiles offered for selection. Each profile holds suppliers for its localized name
 * and description.
 */
public enum RecordingProfile implements IRecordingProfile {


    /**
     * Constant names are the ID strings returned by getIDString, so renaming a constant changes
     * its ID.
     */
    EN_50160(Bundle::RecordingConfig_Profile_EN_50160, Bundle::RecordingConfig_Profile_Description_EN_50160),
    EN_61000_2_4(Bundle::RecordingConfig_Profile_EN_61000_2_4,
        Bundle::RecordingConfig_Profile_Description_EN_61000_2_4),
    TELRANIX_POWER_QUALITY_1(Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_1,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_1),
    TELRANIX_POWER_QUALITY_2(Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_2,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_2),
    TELRANIX_POWER_QUALITY_UMG800_1(Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_UMG800_1,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_UMG800_1),
    TELRANIX_POWER_QUALITY_UMG800_2(Bundle::RecordingConfig_Profile_TELRANIX_POWER_QUALITY_UMG800_2,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_POWER_QUALITY_UMG800_2),
    /**
     * Deprecated. It is kept so replaceDeprecated can recognise it and swap in its three
     * successors.
     */
    TELRANIX_ENERGY_MANAGEMENT(Bundle::RecordingConfig_Profile_TELRANIX_ENERGY_MANAGEMENT,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_ENERGY_MANAGEMENT),
    TELRANIX_VOLTAGE_VALUES(Bundle::RecordingConfig_Profile_TELRANIX_VOLTAGE_VALUES,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_VOLTAGE_VALUES),
    /**
     * Name and description come from the ELECTRICAL_VALUES bundle entries, although the constant
     * is named CURRENT_AND_POWER_VALUES.
     */
    TELRANIX_CURRENT_AND_POWER_VALUES(Bundle::RecordingConfig_Profile_TELRANIX_ELECTRICAL_VALUES,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_ELECTRICAL_VALUES),
    TELRANIX_ENERGY_VALUES(Bundle::RecordingConfig_Profile_TELRANIX_ENERGY_VALUES,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_ENERGY_VALUES),
    TELRANIX_DIGITAL_IO_VALUES(Bundle::RecordingConfig_Profile_TELRANIX_DIGITAL_IO_VALUES,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_DIGITAL_IO_VALUES),
    TELRANIX_MULTIFUNCTION_CHANNELS(Bundle::RecordingConfig_Profile_TELRANIX_MULTIFUNCTION_CHANNELS,
        Bundle::RecordingConfig_Profile_Description_TELRANIX_MULTIFUNCTION_CHANNELS);

        /** Supplier to access the name of the profile */
        private final Supplier<String> m_NameSupplier;
        /** Supplier to access the description of the profile */
        private final Supplier<String> m_DescriptionSupplier;

        /**
         * Creates a profile. The passed supplier will be called everytime {@link RecordingProfile#getDisplayString()}
         * will be called to support a change of language during runtime.
         *
         * @param nameSupplier Supplier for the name of the profile
         * @param descriptionSupplier Supplier for the description of the profile
         */
        RecordingProfile(Supplier<String> nameSupplier, Supplier<String> descriptionSupplier) {
            // Suppliers are stored instead of strings, so the text is resolved on each call.
            m_NameSupplier = nameSupplier;
            m_DescriptionSupplier = descriptionSupplier;
        }

        @Override
        public String getIDString() {
            return name();
        }

        public String getDisplayString() {
            return m_NameSupplier.get();
        }

        public String getDescription() {
            return m_DescriptionSupplier.get();
        }

        /**
         * Replaces the deprecated TELRANIX_ENERGY_MANAGEMENT profile with the TELRANIX_CURRENT_AND_POWER_VALUES,
         * TELRANIX_ENERGY_VALUES and TELRANIX_VOLTAGE_VALUES profiles, if included
         *
         * @param selectedProfiles the selected profiles
         * @return set of selected profiles without the TELRANIX_ENERGY_MANAGEMENT profile and with the new ones if deleted
         *         profile was selected
         */
        public static Set<IRecordingProfile> replaceDeprecated(Set<IRecordingProfile> selectedProfiles){
            // The copy leaves the caller's set unchanged. LinkedHashSet keeps the caller's
            // iteration order, and replacements are appended at the end. A null argument throws
            // NullPointerException.
            HashSet<IRecordingProfile> withoutDeprecated = new LinkedHashSet<>(selectedProfiles);
            // remove returns true only if the profile was present, so the successors are added
            // only then. A successor that was already selected keeps its position and is not
            // duplicated.
            if(withoutDeprecated.remove(TELRANIX_ENERGY_MANAGEMENT)) {
                withoutDeprecated.addAll(Arrays.asList(TELRANIX_CURRENT_AND_POWER_VALUES, TELRANIX_ENERGY_VALUES, TELRANIX_VOLTAGE_VALUES));
            }
            return withoutDeprecated;
        }
}
