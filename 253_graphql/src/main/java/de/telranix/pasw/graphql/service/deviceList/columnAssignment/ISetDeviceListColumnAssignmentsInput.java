package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;

import org.immutables.value.Value;

/**
 * The columns of a device list in their new order; the list's other columns are unassigned.
 */
@TelranixStyle
@Value.Immutable
public interface ISetDeviceListColumnAssignmentsInput {

    String deviceListId();

    List<ISetDeviceListColumnAssignmentsInputColumnUpsert> columnUpserts();
}
