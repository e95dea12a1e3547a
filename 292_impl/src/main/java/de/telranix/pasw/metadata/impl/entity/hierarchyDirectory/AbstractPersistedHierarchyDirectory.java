/*
 * Defines the immutable value type for a persisted hierarchy directory and routes Jackson
 * serialization and deserialization through the generated PersistedHierarchyDirectory, ignoring
 * unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.hierarchyDirectory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;

import org.immutables.value.Value;

/**
 * Abstract Implementation for {@link IPersistedHierarchyDirectory}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as=PersistedHierarchyDirectory.class)
@JsonDeserialize(as=PersistedHierarchyDirectory.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedHierarchyDirectory implements IPersistedHierarchyDirectory {
    @Override
    @Value.Default
    public String id() {
        // The generated builder calls this only when no id was set, so each such build takes
        // whatever getNewId returns at that moment.
        return IAbstractPersistedEntity.getNewId();
    }
}
