/*
 * Rebuilds a tag of type T from an entity loader, throwing UnmarshalException when the stored data
 * cannot be read as one.
 */
package de.telranix.pasw.value.core.persistence.spi;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

public interface ITagUnmarschaller<T extends ITag> {

    public T unmarschal(IEntityLoader pEntityLoader) throws UnmarshalException;

}
