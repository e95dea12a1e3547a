/*
 * Declares a factory that supplies a NetBeans Lookup for a given export data object.
 */
package de.telranix.pasw.exports.project.api.contextinterfaces;

import de.telranix.pasw.exports.project.api.IExportDataObject;

import org.openide.util.Lookup;

public interface IActionsFactory {

    Lookup getLookup(IExportDataObject dataObject);

}
