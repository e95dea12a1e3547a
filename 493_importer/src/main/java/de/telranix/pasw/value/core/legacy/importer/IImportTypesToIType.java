/*
 * Turns legacy type names or offsets into IType objects, and gives the ordinal for a type name.
 */
package de.telranix.pasw.value.core.legacy.importer;

import de.telranix.pasw.value.core.api.tag.IType;

public interface IImportTypesToIType {

   IType importByName(String name);

   int ordinalByName(String name);

   IType importByOffset(int offset);

}
