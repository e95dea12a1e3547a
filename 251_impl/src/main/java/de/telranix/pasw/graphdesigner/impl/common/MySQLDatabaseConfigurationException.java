/*
 * Signals that a file could not be stored because of the MySQL max_allowed_packet setting, and
 * turns that into a seven-line help text. The text states the problem, shows the query to check
 * the current limit, names the upload limit in megabytes, and gives a SET GLOBAL statement in
 * bytes plus a server config line. Both message methods build this text again on each call.
 */
package de.telranix.pasw.graphdesigner.impl.common;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * MySQL Database is misconfigured so we couldn't process the file
 */
public class MySQLDatabaseConfigurationException extends IOException{
    
    /**
     * Shown as-is in the message so the reader can run it and see the server's current packet
     * limit.
     */
    private static final String CHECK_MAX_PACKET_SIZE_STATEMENT = "SELECT @@max_allowed_packet"; // NOI18N
    /**
     * The placeholder takes the upload limit in bytes, while the config pattern below takes
     * megabytes.
     */
    private static final String SET_MAX_PACKAGE_STATEMENT_PATTERN = "SET GLOBAL max_allowed_packet=%d"; // NOI18N
    private static final String SET_MAX_PACKAGE_CONFIG_PATTERN = "max_allowed_packet = %dM"; // NOI18N

    public MySQLDatabaseConfigurationException(Throwable cause) {
        super(cause);
    }

    private String getStatementToSetMaxPackageSize() {
        // A new DocumentUploader is created per call, so the limit is read afresh each time the
        // message is built.
        return String.format(SET_MAX_PACKAGE_STATEMENT_PATTERN, new DocumentUploader().getMaxUploadSizeInBytes().intValue());
    }

    private String getPatternToSetMaxPackageSizeInConfig() {
        return String.format(SET_MAX_PACKAGE_CONFIG_PATTERN, new DocumentUploader().getMaxUploadSizeInMb().intValue());
    }

    @Override
    public String getMessage() {
        final String packageName = getClass().getPackage().getName();
        final String bundleBaseName = String.format("%s.Bundle", packageName); // NOI18N
        // The locale is fixed to English, so this message stays English whatever the default
        // locale is.
        final ResourceBundle bundle = NbBundle.getBundle(bundleBaseName, Locale.ENGLISH);

        return String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s",
                bundle.getString("GraphDesigner.MySQLDatabaseMisconfiguredException.TooLargeFile"),
                bundle.getString("GraphDesigner.MySQLDatabaseMisconfiguredException.CheckMaxPacketSize"),
                CHECK_MAX_PACKET_SIZE_STATEMENT,
                MessageFormat.format(bundle.getString("GraphDesigner.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit"), new DocumentUploader().getMaxUploadSizeInMb().intValue()),
                getStatementToSetMaxPackageSize(),
                bundle.getString("GraphDesigner.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit.Config"),
                getPatternToSetMaxPackageSizeInConfig());
    }

    @Override
    public String getLocalizedMessage() {
        // Same seven lines in the same order as getMessage, but taken from the generated Bundle
        // accessors for the default locale.
        return String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s",
                Bundle.GraphDesigner_MySQLDatabaseMisconfiguredException_TooLargeFile(),
                Bundle.GraphDesigner_MySQLDatabaseMisconfiguredException_CheckMaxPacketSize(),
                CHECK_MAX_PACKET_SIZE_STATEMENT,
               Bundle.GraphDesigner_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit(new DocumentUploader().getMaxUploadSizeInMb().intValue()),
                getStatementToSetMaxPackageSize(),
                Bundle.GraphDesigner_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit_Config(),
                getPatternToSetMaxPackageSizeInConfig());
    }

}
