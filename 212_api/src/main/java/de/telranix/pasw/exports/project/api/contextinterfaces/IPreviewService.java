package de.telranix.pasw.exports.project.api.contextinterfaces;

import de.telranix.pasw.exports.project.api.PreviewMode;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.prefs.BackingStoreException;

import org.openide.filesystems.FileObject;

/**
 * Service interface for providing preview functionality across the application.
 * Different implementations handle the actual preview operations for various module types.
 */
public interface IPreviewService {
	
	/**
	 * Creates a preview of the given file and opens it in the application's preview editor.
	 * This method always creates and shows the preview (force mode).
	 * 
	 * @param previewType the type of preview to create (e.g., grid export type, dashboard type) as string
	 * @param originalFile the file to create a preview of
	 */
	void createAndOpenPreview(String previewType, FileObject originalFile);
	
	/**
	 * Conditionally creates a preview of the given file and opens it in the application's preview editor
	 * only if the preview option is set.
	 * 
	 * @param previewType the type of preview to create (e.g., grid export type, dashboard type) as string
	 * @param originalFile the file to create a preview of
	 * @param previewMode the mode that determines how preview behavior should be handled
	 * @throws BackingStoreException if there is an error accessing the preferences
	 */
	void openPreviewIfOptionSet(String previewType, FileObject originalFile, PreviewMode previewMode) throws BackingStoreException;
	
	/**
	 * Gets the preview file for a specific file if it exists.
	 * 
	 * @param originalFile the original file to find the preview for
	 * @return Optional containing the preview file if it exists, empty otherwise
	 * @throws IOException if there is an error accessing the file system
	 */
	Optional<File> getPreviewFile(FileObject originalFile) throws IOException;
	
	/**
	 * Opens an existing preview file in the application's preview editor.
	 * 
	 * @param previewFilePath the path to the preview file
	 * @throws IOException if the preview file cannot be opened
	 */
	void openPreview(String previewFilePath) throws IOException;
	
	/**
	 * Checks if the preview feature is enabled for the current environment.
	 * @return true if preview functionality should be available, false otherwise
	 */
	default boolean isPreviewFeatureToggleSet() {
		// Without an override, the preview feature counts as enabled everywhere. This toggle
		// covers the feature as a whole. It is separate from the PreviewMode passed to
		// openPreviewIfOptionSet, which decides per call. It is also separate from
		// createAndOpenPreview, which is documented to always show the preview.
		return true; // Default implementation - can be overridden by specific implementations
	}
}
