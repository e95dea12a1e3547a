/*
 * Declares a resolver that takes a DataObject as context through setContext and returns a
 * preferred Swing Action.
 */
package de.telranix.pasw.exports.project.api.contextinterfaces;

import javax.swing.Action;

import org.openide.loaders.DataObject;

public interface IExecuteExportActionResolver {

    void setContext(DataObject dataObject);

    Action getPreferredAction();

}
