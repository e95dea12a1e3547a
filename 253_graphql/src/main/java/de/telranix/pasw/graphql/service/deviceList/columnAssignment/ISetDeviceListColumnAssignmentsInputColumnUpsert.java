package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.graphql.service.deviceList.column.ICreateColumnInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * One column of {@link ISetDeviceListColumnAssignmentsInput}: an existing column of the list to
 * change (columnId) or, without columnId, a new column.
 */
@TelranixStyle
@Value.Immutable
public interface ISetDeviceListColumnAssignmentsInputColumnUpsert {

    Optional<String> columnId();

    EDeviceListColumnType type();

    /**
     * An ICreatePrimitiveColumnInput or an ICreateMeasurementValueColumnInput, matching type.
     */
    ICreateColumnInput createColumnInput();
}
