package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.exports.project.api.ExecutionMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.exports.project.impl.db.save.MySQLDatabaseConfigurationException;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.tika.Tika;
import org.openide.filesystems.FileUtil;

/**
 * Upload helper class for uploading generated reports (In DB PLUGIN_CONFIG FS)
 */
public class DocumentUploader {
	/**
	 * Matched as a substring of the cause's message; if the driver text differs, the original
	 * IOException is rethrown unchanged.
	 */
	private static final String MYSQL_TOO_LARGE_DATA_ERROR_PATTERN = "mysql_send_long_data() is longer than 'max_allowed_packet' bytes";

	/**
	 * @return upload limit for files in MB
	 */
	public static Long getMaxUploadSizeInMb() {
		// Single source for the limit; the exception message derives its SET GLOBAL and config
		// values from it.
		return 50L;
	}

	/**
	 * @return upload limit for files in Bytes
	 */
	public static Long getMaxUploadSizeInBytes() {
		// 50 * 1024 * 1024 = 52,428,800 bytes; long arithmetic avoids int overflow for larger
		// limits.
		return getMaxUploadSizeInMb() * 1024l * 1024l;
	}

	/**
	 * @return upload limit for files as string represented in MB
	 */
	public static String getMaxUploadSizeInMbAsString() {
		// e.g. "50 Mb".
		return String.format("%d Mb", getMaxUploadSizeInMb().intValue());
	}

	/**
	 * Upload given file object including all metadata stored as attributes to the corresponding filesystem context
	 * 
	 * @param p
	 *            corresponding project
	 * @param fs
	 *            corresponding filesystem where to store content
	 * @param creator
	 *            id of the configuration creator
	 * @param file
	 *            binary data - file content from the generator
	 * @param execMode
	 *            generation mode
	 * @throws IOException is thrown in any error occurs
	 */
	public static void uploadDocumentRaw(final IProject p, final PluginConfigurationFS fs, final String creator, final File file,
			final ExecutionMode execMode) throws IOException {
		// Without stateInfo no ATTR_STATE attribute is set.
		uploadDocumentRaw(p, fs, creator, file, execMode, Optional.empty());
	}

	/**
	 * Upload given file object including all metadata stored as attributes to the corresponding filesystem context
	 * 
	 * @param p
	 *            corresponding project which contains the PLUGIN_CONFIG db backed filesystem
	 * @param fs
	 *            corresponding filesystem where to store content
	 * @param creator
	 *            id of the configuration creator
	 * @param file
	 *            binary data - file content from the generator
	 * @param execMode
	 *            generation mode
	 * @param stateInfo
	 *            optional information state about the report state / or failure for automatic generated reports
	 * @throws IOException is thrown in any error occurs
	 */
	public static void uploadDocumentRaw(final IProject p, final PluginConfigurationFS fs, final String creator, final File file,
			final ExecutionMode execMode, final Optional<String> stateInfo) throws IOException {
		// The MIME type is detected from the source file before anything is written to the
		// filesystem.
		var mimeType = new Tika().detect(file);
		// A new random UUID on every upload, so uploading the same file again gets a different
		// ATTR_UUID.
		var uuid = UUID.randomUUID().toString();

		/** resolve desired target destination based on the creator name - each user gets his own target to store reports */
		var root = fs.getRoot();
		// The escaped name is used only for the folder path; the raw creator name is kept as an
		// attribute.
		var escapedFolderName = fs.escapeName(creator);
		// FileUtil.createFolder returns an existing folder, so all reports of one creator share
		// it.
		var folder = FileUtil.createFolder(root, escapedFolderName);
		// store the unescaped creator name on the folder
		folder.setAttribute(ReportManagerConstants.ATTR_FOLDER_NAME, creator);

		/** finally create file object corresponding to the result document */
		var fileName = file.getName();
		// FileUtil.createData returns an existing file of that name, so a second upload with the
		// same file name overwrites its content.
		var fo = FileUtil.createData(folder, fileName);
		// Attributes are set inside the try, so an IOException from them also goes through the
		// MySQL check below.
		try (var os = fo.getOutputStream(); var fisFromTmpFile = new FileInputStream(file)) {
			IOUtils.copy(fisFromTmpFile, os);
			var extension = FileUtil.getExtension(fileName);
			/** Set result document metadata */
			fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_NAME, fileName);
			fo.setAttribute(ReportManagerConstants.ATTR_CREATOR, creator);
			fo.setAttribute(ReportManagerConstants.ATTR_UUID, uuid);
			fo.setAttribute(ReportManagerConstants.ATTR_MIME_TYPE, mimeType);
			fo.setAttribute(ReportManagerConstants.ATTR_FILE_TYPE, extension);
			fo.setAttribute(ReportManagerConstants.ATTR_AUTO_GEN, String.valueOf(execMode.isAutoGenerated()));
			if (stateInfo.isPresent()) {
				fo.setAttribute(ReportManagerConstants.ATTR_STATE, stateInfo.get());
			}
		} catch (IOException ex) {
			// we can check if the exception was caused due the wrong MySQL configuration:
			IDatabaseManager dbInfoPro = p.getLookup().lookup(IDatabaseManager.class);
			IDatabase db = dbInfoPro.getLookup().lookup(IDatabase.class);
			// Wrapped only when the database is named "MySQL" and the cause's message contains the
			// pattern; a null cause or message falls through to the rethrow.
			if ("MySQL".equals(db.getName()) && ex.getCause() != null && ex.getCause().getMessage() != null
					&& ex.getCause().getMessage().contains(MYSQL_TOO_LARGE_DATA_ERROR_PATTERN)) {
				// it was indeed MySQL and indeed caused by the packets size
				throw new MySQLDatabaseConfigurationException(ex);
			} else {
				throw ex;
			}
		}
	}
}
