package de.telranix.pasw.graphdesigner.spi;

import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.project.api.IProject;

import java.util.Optional;

import org.openide.filesystems.FileObject;

/**
 * Locates a file object by storage type, folder pattern and file name; empty when none matches.
 */
public interface IFileObjectFinder {
	/**
	 * Find a specific file in the folder folderPattern.
	 *
	 * @param folderPattern pattern of the folder to search in
	 * @return the found file object, if any
	 */
	public Optional<FileObject> findConfigFileObject(IProject project, IStorageType.Types storageType, String folderPattern, String fileName);
}
