/*
 * Each constant's display text is fetched from the resource bundle once, when the enum class
 * initializes. getTranslation therefore returns text in the locale active at that moment, not the
 * current one.
 */
package de.telranix.pasw.device.jasic.valuereader.api;

/**
 * enumeration type for all occurring problems while file parsing
 *
 */
public enum Problems
{

    WrongChecksum(Bundle.StorageService_FileWrongItemChecksum()),
    TimesInFuture(Bundle.StorageService_FileTimesInFuture()),
    DatasetNotPlausible(Bundle.StorageService_DatasetNotPlausible()),
    WrongFileType(Bundle.StorageService_WrongFileType()),
    FileVersionTooNew(Bundle.StorageService_FileVersionTooNew()),
    FileVersionUnknown(Bundle.StorageService_FileVersionUnknown());

    private final String m_DisplayString;

    Problems(String displayString)
    {
        m_DisplayString = displayString;
    }

    public String getTranslation()
    {
        return m_DisplayString;
    }
}
