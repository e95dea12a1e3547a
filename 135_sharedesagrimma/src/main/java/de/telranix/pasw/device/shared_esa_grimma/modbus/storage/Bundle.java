/*
 * Static accessors that return localized error texts for the storage service, each looking up one
 * fixed key through NbBundle in the resource bundle of this class's package.
 */
package de.telranix.pasw.device.shared_esa_grimma.modbus.storage;

import org.openide.util.NbBundle;

/**
 * Wrapper for localization messages.
 * 
 */
class Bundle {

    static String EsaGrimma_StorageService_ErrorRecordValueCount() {
        return NbBundle.getMessage( Bundle.class,
                                    "EsaGrimma.StorageService.ErrorRecordValueCount" );
    }

    /**
     * The unknown value id message is split into two separately looked-up lines.
     */
    static String EsaGrimma_StorageService_ErrorUnknownValueIdLine1() {
        return NbBundle.getMessage( Bundle.class,
                                    "EsaGrimma.StorageService.ErrorUnknownValueIdLine1" );
    }

    static String EsaGrimma_StorageService_ErrorUnknownValueIdLine2() {
        return NbBundle.getMessage( Bundle.class,
                                    "EsaGrimma.StorageService.ErrorUnknownValueIdLine2" );
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private Bundle() {
        // Don't instantiate me.
    }
}
