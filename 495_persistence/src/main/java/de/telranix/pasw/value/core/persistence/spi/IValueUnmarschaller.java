/*
 * Rebuilds a value from an entity loader, mirroring the tag unmarshaller and failing with
 * UnmarshalException on unreadable data.
 */
package de.telranix.pasw.value.core.persistence.spi;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

public interface IValueUnmarschaller {

    public IValue unmarschal(final IEntityLoader pEntityLoader) throws UnmarshalException;

}
