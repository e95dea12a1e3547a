package de.telranix.pasw.topology.project.api;

import java.util.Optional;

/**
 * This serves as a general interface for scaling types of value groups.
 */
public interface IValueGroupScalingProvider {

    /**
     * Get the Scaling Type of the ValueGroup
     *
     * @return an empty Optional if no Scaling is set
     */
    public Optional<ScalingType> getScaling(ValueKind value);

    /**
     * Set the {@link ScalingType} of the valueGroup to the given value.
     */
    public void setScaling(ValueKind value, Optional<ScalingType> scale);

    /**
     * Listeners get onChange with the value kind and its scaling, which may be an empty Optional.
     */
    public void addIValueGroupScalingChangeListener(IValueGroupScalingChangeListener listener);
    
    public void removeIValueGroupScalingChangeListener(IValueGroupScalingChangeListener listener);
}
