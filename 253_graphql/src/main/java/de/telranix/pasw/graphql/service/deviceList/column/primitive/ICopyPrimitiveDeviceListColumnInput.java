/*
 * Input for copying a column: the id of the source column and an optional name for the copy.
 */
package de.telranix.pasw.graphql.service.deviceList.column.primitive;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ICopyPrimitiveDeviceListColumnInput {
    String columnId();

    Optional<String> name();
}
