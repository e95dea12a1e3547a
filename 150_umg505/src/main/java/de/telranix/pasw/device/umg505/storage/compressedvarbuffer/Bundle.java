package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import org.openide.util.NbBundle;

/**
 * Accessors for localized messages; each key is looked up through NbBundle in this package's
 * bundle resources.
 */
class Bundle
{

    /**
     * @return the value for StorageService.UMG505.DataSetNr
     */
    static String StorageService_UMG505_DataSetNr()
    {
        // Used as a format pattern taking two integers, the data set number and the total.
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG505.DataSetNr"); // NOI18N
    }

    /**
     * @return the value for StorageService.UMG505.InvalidDateTime
     */
    static String StorageService_UMG505_InvalidDateTime()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG505.InvalidDateTime"); // NOI18N
    }

    /**
     * @return the value for StorageService.UMG505.ProcessData
     */
    static String StorageService_UMG505_ProcessData()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG505.ProcessData"); // NOI18N
    }

    /**
     * @return the value for StorageService.UMG505.ReadOut
     */
    static String StorageService_UMG505_ReadOut()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG505.ReadOut"); // NOI18N
    }

    /**
     * @return the value for StorageService.UMG505.ScalingEqualsZero
     */
    static String StorageService_UMG505_ScalingEqualsZero()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG505.ScalingEqualsZero"); // NOI18N
    }

    /**
     * Static access only.
     */
    private Bundle()
    {
    }
}
