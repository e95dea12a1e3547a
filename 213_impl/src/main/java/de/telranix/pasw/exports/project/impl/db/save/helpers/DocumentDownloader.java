package de.telranix.pasw.exports.project.impl.db.save.helpers;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Downloader utility class
 */
public class DocumentDownloader {
	private static final Logger LOGGER = Logger.getLogger(DocumentDownloader.class.getName());

	/**
	 * Load binary raw data
	 * 
	 * @param p
	 *            corresponding project resolving binary storage
	 * @param namespace
	 *            corresponding namespace
	 * @param contentId
	 *            corresponding content id
	 * @return fetched entry
	 * @throws IOException
	 *             is thrown an error occurs
	 */
	public static IBinaryStorage.BinaryStorageEntry downloadDocumentRaw(final IProject p, final String namespace, final String contentId)
			throws IOException {
		// Returns null instead of throwing when the id is null or empty; callers must check for
		// null.
		IBinaryStorage.BinaryStorageEntry entry = null;

		if (idIsValid(contentId)) {
			var fs = FileObjectFinder.getFS(p, namespace);
			var binStore = fs.getFileSystemSupport().getLookup().lookup(IBinaryStorage.class);
			entry = binStore.getEntry(contentId);
		}
		return entry;
	}

	/**
	 * Only null or empty ids are rejected and logged at WARNING; whitespace-only ids pass through
	 * to the storage.
	 */
	private static boolean idIsValid(String id) {
		boolean isValid = true;

		if (Strings.isNullOrEmpty(id)) {
			LOGGER.log(Level.WARNING, "Got wrong request id is {0}", id);
			isValid = false;
		}
		return isValid;
	}
}
