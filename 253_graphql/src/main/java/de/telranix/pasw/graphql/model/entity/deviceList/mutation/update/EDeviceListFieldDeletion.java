/*
 * Names the patch fields an update can clear. Only the relative time period is listed.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.update;

public enum EDeviceListFieldDeletion {
    RELATIVE_TIME_PERIOD
}
