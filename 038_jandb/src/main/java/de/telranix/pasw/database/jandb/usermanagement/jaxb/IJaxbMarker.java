/*
 * Ties a JAXB wrapper to the model object it reads from and writes to.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb;

import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.HasVersion;

public interface IJaxbMarker<T> extends HasId, HasVersion {
	public T getSourceModel();
}
