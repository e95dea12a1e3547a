package de.telranix.pasw.device.shared_503_505.modbus.valuemaps;

/**
 * An enumeration of value-scaling types
 * 
 */
public enum ValueScaling {

    /**
     * Scaling category of a value, stored in ValueSpecification next to its numeric scale factor.
     */
    ScalingNone,
    ScalingU,
    ScalingI,
    ScalingP,
    ScalingLambda,
    ScalingFrequency,
    ScalingTHD
}
