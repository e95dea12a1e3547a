package de.telranix.pasw.tm.core.internalapi.ti.trigger;

import java.util.Optional;

import org.quartz.Trigger;

/**
 * PASW basic trigger object
 *
 */
public interface ITrigger {

    /**
     * retrieve the quartz {@link Trigger} object
     * @return {@link Trigger}
     */
    public Trigger getTrigger();

    /**
     * retrieve the calendar configuration object
     * @return {@link Optional} of {@link IExceptionConfig}
     */
    public Optional<IExceptionConfig> getExceptionConfig();

}
