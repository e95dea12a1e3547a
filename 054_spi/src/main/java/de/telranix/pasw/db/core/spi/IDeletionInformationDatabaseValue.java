/*
 * Deletion information that also names which database value kinds to delete.
 */
package de.telranix.pasw.db.core.spi;

import java.util.EnumSet;

public interface IDeletionInformationDatabaseValue extends IDeletionInformation {

	public EnumSet<DatabaseValue> getValuesToDelete();

}
