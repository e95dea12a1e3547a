/*
 * Declares a factory that builds a NetBeans Lookup for a given database action data object.
 */
package de.telranix.pasw.db.project.api.contextinterfaces;

import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;

import org.openide.util.Lookup;

public interface IActionsFactory {
    public Lookup getLookup(IDatabaseActionDataObject context);
}
