/*
 * Static accessors look up four localized storage-service messages by key through NbBundle, which
 * reads them from this package's resource bundle and returns the text for the current locale.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
class Bundle {

    static String UMG103Plus_StorageService_ErrorRecordValueCount() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorRecordValueCount");
    }

    static String UMG103Plus_StorageService_ErrorUnknownValueIdLine1() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorUnknownValueIdLine1");
    }

    static String UMG103Plus_StorageService_ErrorUnknownValueIdLine2() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.ErrorUnknownValueIdLine2");
    }

    static String UMG103Plus_StorageService_TimestampInFuture() {
        return NbBundle.getMessage(Bundle.class, "UMG103Plus.StorageService.TimestampInFuture");
    }

    /**
     * The private constructor means the class is only ever used for its static lookups.
     */
    private Bundle() {
    }
}
