/*
 * Holds the two concat types, AND and OR, that a device filter assignment returns from
 * concatType().
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment;

public enum EDeviceListDeviceFilterAssignmentConcatType {
    AND,
    OR,
}
