/*
 * Resolves an existing IValue against a device IType, with a Lookup for context, and returns the
 * resolved IValue.
 */
package de.telranix.pasw.value.core.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;

import org.openide.util.Lookup;

public interface IImportWithDeviceTag {
    
    public IValue resolve(final IValue value, final IType deviceType, final Lookup lkp);
    
}
