/*
 * Static accessors that return localized message text, each looking up one fixed key through
 * NetBeans NbBundle in the resource bundle that belongs to this class's package. Callers in the
 * package use them for labels and error messages. Most take no arguments; the two Telnet range
 * messages pass their two arguments on to the message formatting.
 */
package de.telranix.pasw.device.umg507.tcpip;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

    static String Device_DeleteFile() {
        // Each key must exist in the package's bundle; NbBundle.getMessage throws
        // MissingResourceException when it does not.
        return NbBundle.getMessage(Bundle.class, "Device.DeleteFile");
    }

    static String Device_DeletingFiles() {
        return NbBundle.getMessage(Bundle.class, "Device.DeletingFiles");
    }

    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    static String ResetValuesService_ErrorDeletingFile() {
        return NbBundle.getMessage(Bundle.class, "ResetValuesService.ErrorDeletingFile");
    }

    static String StorageService_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorReadingData");
    }

    static String StorageService_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorStoringData");
    }

    static String StorageService_UMG507_GetDirlist() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.GetDirlist");
    }

    static String StorageService_UMG507_LoadFile() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.LoadFile");
    }

    static String StorageService_UMG507_ProcessData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ProcessData");
    }

    static String StorageService_UMG507_ReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ReadOut");
    }

    static String StorageService_UMG507_ReadOutInconsitent() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ReadOutInconsitent");
    }

    static String Telnet_PortNumberNotSet() {
        return NbBundle.getMessage(Bundle.class, "Telnet.PortNumberNotSet");
    }

    static String Telnet_PortNumberOutOfValidRange(Object arg0, Object arg1) {
        // arg0 and arg1 are substituted into the message's {0} and {1} placeholders by NbBundle's
        // MessageFormat-based formatting.
        return NbBundle.getMessage(Bundle.class, "Telnet.PortNumberOutOfValidRange", arg0, arg1);
    }

    static String Telnet_TimeOutNotSet() {
        return NbBundle.getMessage(Bundle.class, "Telnet.TimeOutNotSet");
    }

    static String Telnet_TimeOutValueOutOfValidRange(Object arg0, Object arg1) {
        // The same two-argument substitution applies here as for the port range message.
        return NbBundle.getMessage(Bundle.class, "Telnet.TimeOutValueOutOfValidRange", arg0, arg1);
    }

    static String UMG507_StorageService_InvalidFileLength() {
        // This accessor is the only one whose key is prefixed with the device name rather than the
        // service or component name.
        return NbBundle.getMessage(Bundle.class, "UMG507.StorageService.InvalidFileLength");
    }
}
