package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;

import org.immutables.value.Value;

/**
 * An immutable abstract implementation of the {@link IPersistedDeviceListColumn} entity with default values.
 * Annotated with {@link Value.Immutable} from the Immutables framework.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListColumn.class)
@JsonDeserialize(as = PersistedDeviceListColumn.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListColumn implements IPersistedDeviceListColumn {

  /**
   * @return A default new id by {@link IAbstractPersistedEntity#getNewId()}
   */
  @Override
  @Value.Default
  public String id() {
    // The generated constructor calls this only when the builder has no id, for example JSON
    // without "id". A null result makes build() throw NullPointerException naming "id". The with*
    // copies keep the existing id.
    return IAbstractPersistedEntity.getNewId();
  }

}
