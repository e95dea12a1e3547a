/*
 * Gives static access to localized message texts. Each method returns the text stored under one
 * fixed key, looked up through NbBundle in the resource bundle that belongs to this class's
 * package. Key names are taken as they stand, with an underscore in the method name becoming a dot
 * in the key.
 */
package de.telranix.pasw.device.jasic.services;

import org.openide.util.NbBundle;

/**
 * Package-private and with a private constructor, so it serves only as a holder for these static
 * accessors in this package.
 */
class Bundle {

    // <editor-fold defaultstate="collapsed" desc="Messages">
    static String Device_CouldNotUpgrage() {
        // NbBundle throws MissingResourceException if the key is absent, so renaming a key in the
        // properties file requires changing the matching string here.
        return NbBundle.getMessage(Bundle.class, "Device.CouldNotUpgrage");
    }

    static String Device_TransferUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.TransferUpgrade");
    }

    static String Device_Upgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.Upgrade");
    }

    static String Device_WaitForXSec() {
        return NbBundle.getMessage(Bundle.class, "Device.WaitForXSec");
    }

    /**
     * This key has no dot, matching a method name with no underscore.
     */
    static String DevicesNoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "DevicesNoDownGrade");
    }

    static String FileNotFoundOnDevice() {
        return NbBundle.getMessage(Bundle.class, "FileNotFoundOnDevice");
    }

    static String FileService_FetchDeviceInfo() {
        return NbBundle.getMessage(Bundle.class, "FileService.FetchDeviceInfo");
    }

    static String IDisplayService_NotAvail() {
        return NbBundle.getMessage(Bundle.class, "IDisplayService.NotAvail");
    }

    static String RecTimeNotAvailable() {
        return NbBundle.getMessage(Bundle.class, "RecTimeNotAvailable");
    }

    static String ResetValuesService_ErrorDeletingFile() {
        return NbBundle.getMessage(Bundle.class, "ResetValuesService.ErrorDeletingFile");
    }

    static String StorageService_CouldNotReadHeader() {
        return NbBundle.getMessage(Bundle.class, "StorageService.CouldNotReadHeader");
    }

    static String StorageService_ErrorLoadingLastSyncTimes() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorLoadingLastSyncTimes");
    }

    static String StorageService_ErrorReadingData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorReadingData");
    }

    static String StorageService_ErrorReadingFileList() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorReadingFileList");
    }

    static String StorageService_ErrorStoringData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ErrorStoringData");
    }

    static String StorageService_FileProgress() {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileProgress");
    }

    static String StorageService_ReadDirs() {
        return NbBundle.getMessage(Bundle.class, "StorageService.ReadDirs");
    }

    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    private Bundle() { }

}
//</editor-fold>
