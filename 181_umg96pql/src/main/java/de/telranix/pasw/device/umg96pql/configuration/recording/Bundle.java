/*
 * Looks up localized display texts in this package's resource bundle through NetBeans NbBundle;
 * each accessor returns the message for one fixed key, and the RecordingProfile and
 * RecordingPartition enums hold these accessors as suppliers.
 */
package de.telranix.pasw.device.umg96pql.configuration.recording;

import org.openide.util.NbBundle;

/**
 * Localized messages of this package.
 */
class Bundle
{
    /**
     * The lookup runs on every call rather than once, so enums referencing this method get current
     * text whenever getDisplayString is called.
     */
    static String RecordingConfig_Profile_EN_50160() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_50160");
    }

    static String RecordingConfig_Profile_EN_61000_2_4() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.EN_61000_2_4");
    }

    static String RecordingConfig_Profile_IEEE519() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.IEEE519");
    }

    static String RecordingConfig_Profile_SVG_AHF() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.SVG_AHF");
    }

    static String RecordingConfig_Profile_USER_DEFINED() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.Profile.USER_DEFINED");
    }

    /**
     * Both partition display names feed RecordingPartition.getDisplayString through its translator
     * supplier.
     */
    static String RecordingConfig_UMG96PQL_PartitionA_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96PQL.PartitionA.DisplayName");
    }

    static String RecordingConfig_UMG96PQL_PartitionB_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.UMG96PQL.PartitionB.DisplayName");
    }

    // Disallow instantiation
    private Bundle()
    {
    }

}
