/*
 * Static accessors that look up localized message texts by key through NbBundle, resolved relative
 * to this class. Methods taking arg0 pass it in as a message parameter. OpcUpgradeService uses
 * them for its task name and for the texts of the IOExceptions and IllegalStateExceptions it
 * throws.
 */
package de.telranix.pasw.device.umg801.services.upgrade.opc;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * OpcUpgradeService passes the device name here, then appends a colon and the formatted update
     * state to build the task name.
     */
    static String Device_Upgrade(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade", arg0);
    }

    static String Device_Upgrade_Failed() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.Failed");
    }

    static String Device_Upgrade_Failed_Connection_Refused() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade.Failed.Connection.Refused");
    }

    static String Start_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Start.Upgrade");
    }

    /**
     * The argument is the last known update state, which is null when the device has reported
     * nothing yet.
     */
    static String Upgrade_Error_Device_Not_Valid_Start_State(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.Device.Not.Valid.Start.State", arg0);
    }

    static String Upgrade_Error_File_Transfer_Failed(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.File.Transfer.Failed", arg0);
    }

    static String Upgrade_Error_No_Valid_State_After_Upgrade(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.No.Valid.State.After.Upgrade", arg0);
    }

    static String Upgrade_Error_State_After_File_Transfer_Not_Valid(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.State.After.File.Transfer.Not.Valid", arg0);
    }

    static String Upgrade_Error_Transfer_Retry_Failed(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.Transfer.Retry.Failed", arg0);
    }

    static String Upgrade_Error_Update_Not_Startable(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.Update.Not.Startable", arg0);
    }

    static String Upgrade_Error_Upgrade_File_Not_Found() {
        return NbBundle.getMessage(Bundle.class, "Upgrade.Error.Upgrade.File.Not.Found");
    }

    private Bundle() {
    }
}
