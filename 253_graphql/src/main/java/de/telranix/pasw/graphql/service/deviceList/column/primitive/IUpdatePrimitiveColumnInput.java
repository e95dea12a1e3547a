/*
 * Input for updating a primitive column by its id; when property is empty, the column's stored
 * meta property is kept as it is.
 */
package de.telranix.pasw.graphql.service.deviceList.column.primitive;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IUpdatePrimitiveColumnInput {
    String id();

    Optional<String> name();

    Optional<EPrimitiveDeviceListColumnProperty> property();
}
