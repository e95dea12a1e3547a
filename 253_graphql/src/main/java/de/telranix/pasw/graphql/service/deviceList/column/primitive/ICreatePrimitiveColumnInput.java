/*
 * Input for creating a primitive column: the property stored in its new meta entry, and an
 * optional name that is handed to the core column as an Optional.
 */
package de.telranix.pasw.graphql.service.deviceList.column.primitive;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.graphql.service.deviceList.column.ICreateColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ICreatePrimitiveColumnInput extends ICreateColumnInput {
    EPrimitiveDeviceListColumnProperty property();

    Optional<String> name();
}
