/*
 * Supplies localized message texts for the storage and time-set services of this package. Each
 * static accessor looks up one fixed key through NbBundle.getMessage relative to this class, so
 * the text comes from the package's Bundle resource.
 */
package de.telranix.pasw.device.umg507.modbus;

import org.openide.util.NbBundle;

/**
 * Localization bundle.
 *
 */
class Bundle
{

    static String StorageService_TaskTitle()
    {
        // The key is a literal string, so a key missing from the resource surfaces only when
        // called, as a MissingResourceException thrown by NbBundle.
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
    }

    static String StorageService_UMG507_ErrorReadingBuffer()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ErrorReadingBuffer");
    }

    static String StorageService_UMG507_ErrorStorage()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ErrorStorage");
    }

    static String StorageService_UMG507_ReadOut()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.ReadOut");
    }

    static String StorageService_UMG507_StoreDataToDB()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG507.StoreDataToDB");
    }

    static String TimeSetService_SetDeviceTime()
    {
        return NbBundle.getMessage(Bundle.class, "TimeSetService.SetDeviceTime");
    }

    static String UMG507_StorageService_ReadAvgValueBuffer()
    {
        return NbBundle.getMessage(Bundle.class, "UMG507.StorageService.ReadAvgValueBuffer");
    }

    static String UMG507_StorageService_ReadEnergyValueBuffer()
    {
        return NbBundle.getMessage(Bundle.class, "UMG507.StorageService.ReadEnergyValueBuffer");
    }

    static String UMG507_StorageService_ReadEventBuffer()
    {
        return NbBundle.getMessage(Bundle.class, "UMG507.StorageService.ReadEventBuffer");
    }

    private void Bundle()
    {
    }
}
