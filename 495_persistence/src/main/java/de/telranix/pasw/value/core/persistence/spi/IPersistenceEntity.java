/*
 * Objects implement save to write their own fields into the given saver.
 */
package de.telranix.pasw.value.core.persistence.spi;

import de.telranix.pasw.value.core.persistence.IEntitySaver;

public interface IPersistenceEntity {

    public void save(IEntitySaver pPersistenceLoader);

}
