package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Push input. No position is given, because push always appends the column at the end of the list.
 */
@TelranixStyle
@Value.Immutable
public interface IPushDeviceListColumnAssignmentInput {

    String deviceListId();

    String deviceListColumnId();
}
