/*
 * Supplies the storage readout's localized error texts, each static method looking up one key in
 * this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.umg103plus.modbus.storage;

import org.openide.util.NbBundle;

/**
 * Datei für I18N (Übersetzung)
 *
 */
class Bundle {

    /**
     * Message of the exception thrown when a record's element count is negative or more than fits
     * in the remaining buffer.
     */
    static String UMG103Plus_StorageService_ErrorRecordValueCount() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorRecordValueCount");
    }

    static String UMG103Plus_StorageService_ErrorUnknownValueIdLine1() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorUnknownValueIdLine1");
    }

    static String UMG103Plus_StorageService_ErrorUnknownValueIdLine2() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorUnknownValueIdLine2");
    }

    private void Bundle() {
    }
}
