/*
 * Writes named fields of an entity, where each add method returns the saver so calls can be
 * chained, and nested objects or array elements are filled by consumers handed a saver.
 */
package de.telranix.pasw.value.core.persistence;

import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public interface IEntitySaver {

    IEntitySaver add(final String pName, final String pValue);

    IEntitySaver add(final String pName, final int pValue);

    IEntitySaver addObject(final String pName, final Consumer<IEntitySaver> pObject);

    /**
     * Takes an optional entity that writes itself through IPersistenceEntity.save.
     */
    IEntitySaver addObject(final String pName, Optional<IPersistenceEntity> pPersistenceEntity);

    IEntitySaver addArray(final String pName, final Stream<Consumer<IEntitySaver>> pArray);

    void importLoader(final IEntityLoader pLoader);

    Lookup getLookup();

}
