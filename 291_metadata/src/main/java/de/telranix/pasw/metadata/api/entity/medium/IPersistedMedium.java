/*
 * Read-only view of a stored medium, which adds only a name to what IAbstractPersistedEntity
 * declares.
 */
package de.telranix.pasw.metadata.api.entity.medium;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedMedium extends IAbstractPersistedEntity
{

    public String name();

}
