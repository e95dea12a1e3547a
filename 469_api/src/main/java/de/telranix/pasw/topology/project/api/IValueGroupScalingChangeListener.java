package de.telranix.pasw.topology.project.api;

import java.util.EventListener;
import java.util.Optional;

/**
 * It has a single method, so a lambda can be registered as a listener.
 */
@FunctionalInterface
public interface IValueGroupScalingChangeListener extends EventListener {

    /**
     * Called when a scaling unit differs.
     */
    void onChange(ValueKind value, Optional<ScalingType> scale);

}
