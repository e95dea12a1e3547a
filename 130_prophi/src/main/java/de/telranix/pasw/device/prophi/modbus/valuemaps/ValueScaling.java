/*
 * Lists four scaling constants, one of them none, with no fields or methods.
 */
package de.telranix.pasw.device.prophi.modbus.valuemaps;

public enum ValueScaling {

    ScalingNone,
    ScalingU,
    ScalingI,
    ScalingUI
}
