/*
 * Holds one value kind's scaling type, which may be empty and can be changed in place, so that a
 * cache entry can be updated without replacing it; empty means no fixed scaling.
 */
package de.telranix.pasw.topology.project.impl;

import de.telranix.pasw.topology.project.api.ScalingType;

import java.util.Optional;

public class ScalingTypeWrapper {

    private Optional<ScalingType> m_ScalingType;

    public ScalingTypeWrapper(Optional<ScalingType> scalingTypes) {
        m_ScalingType = scalingTypes;
    }

    public Optional<ScalingType> getScalingType() {
        return m_ScalingType;
    }
    
    public void setScalingType(Optional<ScalingType> scalingTypes) {
        m_ScalingType = scalingTypes;
    }

    /**
     * Optional.of throws NullPointerException for a null scaling type.
     */
    public static ScalingTypeWrapper of(ScalingType scalingType) {
        return new ScalingTypeWrapper(Optional.of(scalingType));
    }

}
