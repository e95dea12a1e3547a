/*
 * Supplies the localized texts for the scripts in this package. Each static method reads one key
 * from the package's resource bundle through NbBundle.getMessage, resolved relative to
 * Bundle.class. Every key is the method name with each underscore replaced by a dot; for example,
 * BackupProject_DisplayName reads "BackupProject.DisplayName". Methods that take Object parameters
 * pass them as message format arguments in declaration order, filling {0}, {1} and so on. A key
 * absent from the bundle makes NbBundle throw a MissingResourceException at the call.
 */
package de.telranix.pasw.db.impl.scripts;

import org.openide.util.NbBundle;

/**
 * Package-private, so only the scripts in this package can use these texts.
 */
class Bundle {
    static String AccumulateTimebaseOfMeasuringValues_Description() {
        return NbBundle.getMessage( Bundle.class, "AccumulateTimebaseOfMeasuringValues.Description" );
    }
    static String AccumulateTimebaseOfMeasuringValues_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "AccumulateTimebaseOfMeasuringValues.DisplayName" );
    }
    static String BackupProject_Description() {
        return NbBundle.getMessage( Bundle.class, "BackupProject.Description" );
    }
    /**
     * BackupProject.getDisplayName returns this text.
     */
    static String BackupProject_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "BackupProject.DisplayName" );
    }
    static String ChangeDbIndexMode_Description() {
        return NbBundle.getMessage( Bundle.class, "ChangeDbIndexMode.Description" );
    }
    static String ChangeDbIndexMode_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "ChangeDbIndexMode.DisplayName" );
    }
    static String ChangeDbIndexMode_SelectOptions_Text() {
        // Used as the prompt text for the index mode options offered by ChangeDbIndexMode.
        return NbBundle.getMessage( Bundle.class, "ChangeDbIndexMode.SelectOptions.Text" );
    }
    static String ChangeDevices_Description() {
        return NbBundle.getMessage( Bundle.class, "ChangeDevices.Description" );
    }
    static String ChangeDevices_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "ChangeDevices.DisplayName" );
    }
    /**
     * Only a display name key exists for this entry; there is no matching description method.
     */
    static String DeleteAlarmsWithinTimerangePerEmitter_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "DeleteAlarmsWithinTimerangePerEmitter.DisplayName" );
    }
    static String DeleteAlarmsWithinTimerange_Description() {
        return NbBundle.getMessage( Bundle.class, "DeleteAlarmsWithinTimerange.Description" );
    }
    static String DeleteAlarmsWithinTimerange_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "DeleteAlarmsWithinTimerange.DisplayName" );
    }
    static String DeleteAlarms_Description() {
        return NbBundle.getMessage( Bundle.class, "DeleteAlarms.Description" );
    }
    /**
     * The three arguments fill the message in this order: the emitter name, the current alarm
     * number, and the total number of alarms to delete.
     */
    static String DeleteAlarms_ProgressHandle_DisplayedText(Object Name_of_Emitter_alarms_are_deleted_for, Object Number_of_alarm_from_which_alarms_are_currently_deleted, Object Total_number_of_alarms_to_delete) {
        return NbBundle.getMessage( Bundle.class, "DeleteAlarms.ProgressHandle.DisplayedText", Name_of_Emitter_alarms_are_deleted_for,
            Number_of_alarm_from_which_alarms_are_currently_deleted, Total_number_of_alarms_to_delete );
    }
    static String DeleteDevices_Description() {
        return NbBundle.getMessage( Bundle.class, "DeleteDevices.Description" );
    }
    static String DeleteDevices_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "DeleteDevices.DisplayName" );
    }
    static String DeleteMeasuringValues_Description() {
        return NbBundle.getMessage( Bundle.class, "DeleteMeasuringValues.Description" );
    }
    static String DeleteMeasuringValues_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "DeleteMeasuringValues.DisplayName" );
    }
    static String DeleteValuesPerDevice_Description() {
        return NbBundle.getMessage( Bundle.class, "DeleteValuesPerDevice.Description" );
    }
    static String DeleteValuesPerDevice_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "DeleteValuesPerDevice.DisplayName" );
    }
    static String ExportDevices_Description() {
        return NbBundle.getMessage( Bundle.class, "ExportDevices.Description" );
    }
    static String ExportDevices_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "ExportDevices.DisplayName" );
    }
    static String PurgeDatabase_Description() {
        return NbBundle.getMessage( Bundle.class, "PurgeDatabase.Description" );
    }
    static String PurgeDatabase_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "PurgeDatabase.DisplayName" );
    }
    static String RestoreDevices_Description() {
        return NbBundle.getMessage( Bundle.class, "RestoreDevices.Description" );
    }
    static String RestoreDevices_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "RestoreDevices.DisplayName" );
    }
    /**
     * The single argument is substituted into the description text as {0}.
     */
    static String SwapDevices_Description(Object placeholder_for_application_name_e_g_GridVis_) {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.Description", placeholder_for_application_name_e_g_GridVis_ );
    }
    static String SwapDevices_DisplayName() {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.DisplayName" );
    }
    /**
     * These two texts label the source and the target device selections for SwapDevices.
     */
    static String SwapDevices_DisplayName_Device_Source() {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.DisplayName.Device.Source" );
    }
    static String SwapDevices_DisplayName_Device_Target() {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.DisplayName.Device.Target" );
    }
    /**
     * These two error texts cover the cases where no opposite device exists and where no suitable
     * device exists.
     */
    static String SwapDevices_ErrorMessage_NoOppositeDevice() {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.ErrorMessage.NoOppositeDevice" );
    }
    static String SwapDevices_ErrorMessage_NoSuitableDevice() {
        return NbBundle.getMessage( Bundle.class, "SwapDevices.ErrorMessage.NoSuitableDevice" );
    }
    /**
     * The private constructor prevents instantiation; the class only serves as a holder for static
     * methods.
     */
    private Bundle() {}
}
