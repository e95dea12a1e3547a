package de.telranix.pasw.metadata.impl.entity.deviceList;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import org.immutables.value.Value;

/**
 * An immutable abstract implementation of the {@link IPersistedDeviceList} entity with default values.
 * Annotated with {@link Value.Immutable} from the Immutables framework.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceList.class)
@JsonDeserialize(as = PersistedDeviceList.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceList implements IPersistedDeviceList {

  /**
   * @return A default new id by {@link IAbstractPersistedEntity#getNewId()}
   */
  @Override
  @Value.Default
  public String id() {
    // Immutables calls this only when no id was given to the builder. The result is stored when
    // the instance is built, so id() stays the same for that instance afterwards.
    return IAbstractPersistedEntity.getNewId();
  }

}
