/*
 * Supplies localized storage-service error texts, each method looking up one fixed key in the
 * resource bundle NbBundle resolves for this class.
 */
package de.telranix.pasw.device.umg20cm.modbus.storage;

import org.openide.util.NbBundle;

class Bundle
{

    static String UMG20CM_StorageService_ErrorRecordValueCount()
    {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.StorageService.ErrorRecordValueCount");
    }

    /**
     * The unknown-value-id message comes from two keys, Line1 and Line2, each fetched separately.
     */
    static String UMG20CM_StorageService_ErrorUnknownValueIdLine1()
    {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.StorageService.ErrorUnknownValueIdLine1");
    }

    static String UMG20CM_StorageService_ErrorUnknownValueIdLine2()
    {
        return NbBundle.getMessage(Bundle.class, "UMG20CM.StorageService.ErrorUnknownValueIdLine2");
    }

    private void Bundle()
    {
    }
}
