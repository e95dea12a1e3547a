/*
 * Looks up the localized texts for the MySQL packet-size error through NbBundle. Each key is
 * resolved against the resource bundle of this class's package, so every key used here must exist
 * in that bundle. The exception class in this package uses these accessors to build its localized
 * message.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import org.openide.util.NbBundle;

/**
 * A class that provides static accessors to retrieve localized texts used by
 * this package.
 */
class Bundle {

    static String DataExportToDbStorage_MySQLDatabaseMisconfiguredException_CheckMaxPacketSize() {
        return NbBundle.getMessage(Bundle.class, "DataExportToDbStorage.MySQLDatabaseMisconfiguredException.CheckMaxPacketSize");
    }

    /**
     * The argument fills the placeholder of the message text; the exception passes the upload
     * limit in megabytes, for example 50.
     */
    static String DataExportToDbStorage_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit(Object GridVis_wide_max_file_size_to_upload_in_MB) {
        return NbBundle.getMessage(Bundle.class, "DataExportToDbStorage.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit", GridVis_wide_max_file_size_to_upload_in_MB);
    }

    static String DataExportToDbStorage_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit_Config() {
        return NbBundle.getMessage(Bundle.class, "DataExportToDbStorage.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit.Config");
    }

    static String DataExportToDbStorage_MySQLDatabaseMisconfiguredException_TooLargeFile() {
        return NbBundle.getMessage(Bundle.class, "DataExportToDbStorage.MySQLDatabaseMisconfiguredException.TooLargeFile");
    }

    /**
     * A private constructor keeps other classes from creating instances of this holder of static
     * accessors.
     */
    private Bundle() {
    }
}
