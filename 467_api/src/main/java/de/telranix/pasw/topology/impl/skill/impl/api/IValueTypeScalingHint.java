package de.telranix.pasw.topology.impl.skill.impl.api;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.tools.ScalingType;

/**
 * This is an interface that allows to receive hints from ScalingType for different ValueTypes. 
 */
public interface IValueTypeScalingHint {

    /**
     * Returns the ScalingType for the desired ValueType.
     * @param valueType The ValueType for which the ScalingType is requested.
     * @return The ScalingType for the desired ValueType.
     */
    public ScalingType getFor(final ValueType valueType);
}
