package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

import org.openide.filesystems.FileObject;

/**
 * Helper interface to resolve meta Infos of Documents or Configs.
 *
 */
public interface IMetaReader {

	/**
	 * reads FS Entry for a config document and stores information in a Map.
	 *
	 */
	Map<String, Object> getConfigMetaInfoMap(FileObject fileObject, IProject project) throws IOException;

	/**
	 * reads FS Entry for a document and stores information in a Map.
	 */
	Map<String, Object> getDocumentMetaInfoMap(FileObject fileObject);

	/**
	 * Returns meta info for all documents of the given configuration in the
	 * passed folder.
	 *
	 * The map returned has filenames as keys and other maps containing meta
	 * info as values.
	 *
	 * @param project the project the documents belong to
	 * @param folder the folder containing the documents
	 * @param prototypeId the configuration the documents belong to
	 * @return the information map mentioned above with its keys and values.
	 */
	Map<String, Map<String, Object>> getDocumentsMetaInfo(IProject project, String folder, String prototypeId) throws IOException;

}
