package de.telranix.pasw.exports.project.api;

/**
 * Enum defining the different modes of operation for the preview functionality
 */
public enum PreviewMode {
	/** Never show preview */
	Never,
	/** Always show preview */
	Always,
	/** Honor the preview option set for GridVis exports when executed from the menu */
	GridVisOptionSetForMenu,
	/** Honor the preview option set for GridVis exports when executed by double-clicking the export instance */
	GridVisOptionSetForDoubleClick;
}
