package de.telranix.pasw.exports.project.api.contextinterfaces;

/**
 * This interface will be given to the methods getActionsLocal and getActionsGlobal In ExportSupport
 */
public interface IEdit {
    /**
     * This method open the edit dialog of the selected node.
     */
    void edit();
}
