/*
 * Declares two ways to look up an IValue: by name or by integer offset.
 */
package de.telranix.pasw.value.core.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;

public interface IImportValuesToIValue {
    IValue importByName(String name);
    IValue importByOffset(int offset);
}
