package de.telranix.pasw.metadata.api.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.UUID;

import org.junit.Test;

/**
 * Ids given to new metadata entities (cost centers, contracts, device lists ...).
 */
public class PersistedEntityIdTest {

    @Test
    public void newIdsAreDistinctUuidStrings() {
        String id = IAbstractPersistedEntity.getNewId();
        assertEquals(36, id.length());
        assertEquals(id, UUID.fromString(id).toString());
        assertNotEquals(id, IAbstractPersistedEntity.getNewId());
    }
}
