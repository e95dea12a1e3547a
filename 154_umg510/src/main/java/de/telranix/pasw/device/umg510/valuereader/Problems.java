package de.telranix.pasw.device.umg510.valuereader;

/**
 * Verschiedene Probleme in den ValuesFiles, TransientFiles, ...
 *
 */
public enum Problems
{

    /**
     * Readers set these on a ValueFile when a record or the file fails its checks.
     */
    WrongChecksum, WrongHeaderChecksum, WrongFileSize, HistogrammFileOnDevice,
    /**
     * Es gibt Zeiten, die in der Zukunft liegen
     */
    TimesInFuture, InconsistentTimeInformation;
}
