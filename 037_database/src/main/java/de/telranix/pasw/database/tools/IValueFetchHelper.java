/*
 * Contract for an object that loads one prepared value list from storage on demand.
 */
package de.telranix.pasw.database.tools;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;

public interface IValueFetchHelper {

    IValueList fetchValues() throws StorageException;
    
}
