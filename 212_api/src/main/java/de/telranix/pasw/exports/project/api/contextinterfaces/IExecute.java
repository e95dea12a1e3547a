package de.telranix.pasw.exports.project.api.contextinterfaces;

import de.telranix.pasw.exports.project.api.PreviewMode;

/**
 * This interface will be given to the methods getActionsLocal and getActionsGlobal In ExportSupport
 */
public interface IExecute {
    /**
     * Determines whether the export implementation should provide a preview
     * 
     * @return true if preview should be provided, false otherwise
     */
    boolean shouldProvidePreview();

    /**
     * Sets the preview mode for the execute operation
     * 
     * @param previewMode the mode determining how preview behavior should be handled
     */
    void updatePreviewMode(PreviewMode previewMode);

    /**
     * This method execute the selected configuration to a export.
     * The configuration holds the path to the config file.
     */
    void execute();
}
