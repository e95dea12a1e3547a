/*
 * Returns localized texts for the buffer readout by key through NetBeans NbBundle, which looks
 * each key up in this package's Bundle resources; the private constructor keeps the class a static
 * holder.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import org.openide.util.NbBundle;

class Bundle {
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }
    /**
     * CompressedVarBuffer uses this text as a format pattern with two integers, dataset number and
     * dataset count.
     */
    static String StorageService_UMG503_DataSetNr() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.DataSetNr");
    }
    static String StorageService_UMG503_InvalidDateTime() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.InvalidDateTime");
    }
    static String StorageService_UMG503_ProcessData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.ProcessData");
    }
    static String StorageService_UMG503_ReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.ReadOut");
    }
    static String StorageService_UMG503_ScalingEqualsZero() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG503.ScalingEqualsZero");
    }
    private Bundle() {
    }
}
