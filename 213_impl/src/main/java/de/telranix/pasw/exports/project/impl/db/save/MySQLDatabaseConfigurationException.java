/*
 * An IOException that wraps a failed storage write and explains it as a MySQL packet-size problem.
 * Its message tells the user the file was too large and shows the query that checks
 * max_allowed_packet. It also gives the SET GLOBAL statement and the config line that raise the
 * setting to the upload limit taken from DocumentUploader. getMessage builds these seven lines
 * from the English bundle, while getLocalizedMessage builds them through the Bundle accessors.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import de.telranix.pasw.exports.project.impl.db.save.helpers.DocumentUploader;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import org.openide.util.NbBundle;

/** Exception for a too small max_allowed_packet setting of a MySQL database */
public class MySQLDatabaseConfigurationException extends IOException {
	/**
	 * The %d receives the limit in bytes: with the 50 MB limit this gives 50 * 1024 * 1024 =
	 * 52428800.
	 */
	private static final String SET_MAX_PACKAGE_STATEMENT_PATTERN = "SET GLOBAL max_allowed_packet=%d";
	/**
	 * The %d receives the limit in megabytes, so 50 yields the line max_allowed_packet = 50M.
	 */
	private static final String SET_MAX_PACKAGE_CONFIG_PATTERN = "max_allowed_packet = %dM";
	private static final String CHECK_MAX_PACKET_SIZE_STATEMENT = "SELECT @@max_allowed_packet";

	/**
	 * Build new exception
	 * 
	 * @param cause
	 *            reason which has thrown the exception
	 */
	public MySQLDatabaseConfigurationException(Throwable cause) {
		super(cause);
	}

	private String getStatementToSetMaxPackageSize() {
		// intValue narrows the Long byte count, which fits an int only while the limit stays below
		// 2048 MB.
		return String.format(SET_MAX_PACKAGE_STATEMENT_PATTERN, DocumentUploader.getMaxUploadSizeInBytes().intValue());
	}

	private String getPatternToSetMaxPackageSizeInConfig() {
		return String.format(SET_MAX_PACKAGE_CONFIG_PATTERN, DocumentUploader.getMaxUploadSizeInMb().intValue());
	}

	@Override
	public String getMessage() {
		// The base name "<package>.Bundle" is loaded with Locale.ENGLISH, so this message stays
		// English whatever the default locale is.
		var packageName = getClass().getPackage().getName();
		var bundleBaseName = String.format("%s.Bundle", packageName);
		var bundle = NbBundle.getBundle(bundleBaseName, Locale.ENGLISH);
		// The message has seven lines joined by newlines; the SQL query, the SET GLOBAL statement
		// and the config line are inserted as they stand, untranslated, between the bundle texts.
		var message = String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s",
				bundle.getString("DataExportToDbStorage.MySQLDatabaseMisconfiguredException.TooLargeFile"), // line1
				bundle.getString("DataExportToDbStorage.MySQLDatabaseMisconfiguredException.CheckMaxPacketSize"), // line2
				CHECK_MAX_PACKET_SIZE_STATEMENT, // line3
				MessageFormat.format(
						bundle.getString("DataExportToDbStorage.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit"),
						DocumentUploader.getMaxUploadSizeInMb().intValue()), // line 4
				getStatementToSetMaxPackageSize(), // line 5
				bundle.getString("DataExportToDbStorage.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit.Config"), // line6
				getPatternToSetMaxPackageSizeInConfig()); // line 7
		return message;
	}

	@Override
	public String getLocalizedMessage() {
		// Builds the same seven lines as getMessage, but the texts come from the Bundle accessors
		// in the default locale, with line four formatted using the megabyte limit.
		var message = String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s",
				Bundle.DataExportToDbStorage_MySQLDatabaseMisconfiguredException_TooLargeFile(), // line1
				Bundle.DataExportToDbStorage_MySQLDatabaseMisconfiguredException_CheckMaxPacketSize(), // line2
				CHECK_MAX_PACKET_SIZE_STATEMENT, // line3
				Bundle.DataExportToDbStorage_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit(
						DocumentUploader.getMaxUploadSizeInMb().intValue()), // line 4
				getStatementToSetMaxPackageSize(), // line 5
				Bundle.DataExportToDbStorage_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit_Config(), // line6
				getPatternToSetMaxPackageSizeInConfig()); // line 7
		return message;
	}
}
