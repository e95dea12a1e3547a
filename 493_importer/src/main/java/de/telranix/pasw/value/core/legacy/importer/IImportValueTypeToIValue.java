/*
 * Imports legacy values as IValue objects, found either by regNr or by a group name plus a value
 * name.
 */
package de.telranix.pasw.value.core.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

public interface IImportValueTypeToIValue {
    
    public IValue importByRegNr(int regNr);
    
    /**
     * Each overload can also take a Lookup as extra context for the import.
     */
    public IValue importByRegNr(int regNr, Lookup lkp);
    
    public IValue importByNames(String groupName, String valueName);
    
    public IValue importByNames(String groupName, String valueName, Lookup lkp);
}
