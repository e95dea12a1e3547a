/*
 * Supplies the localized text for each file-parsing problem by looking up one fixed key per
 * accessor in this package's resource bundle through NbBundle. Text is fetched on each call, not
 * cached here.
 */
package de.telranix.pasw.device.jasic.valuereader.api;

import org.openide.util.NbBundle;

class Bundle
{
    static String StorageService_DatasetNotPlausible()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.DatasetNotPlausible");
    }

    static String StorageService_FileTimesInFuture()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileTimesInFuture");
    }

    static String StorageService_FileVersionTooNew()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileVersionTooNew");
    }

    static String StorageService_FileVersionUnknown()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileVersionUnknown");
    }

    static String StorageService_FileWrongItemChecksum()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.FileWrongItemChecksum");
    }

    static String StorageService_WrongFileType()
    {
        return NbBundle.getMessage(Bundle.class, "StorageService.WrongFileType");
    }

    /**
     * Private so the class stays a holder of static accessors.
     */
    private Bundle()
    {
    }
}
