package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.configuration.spi.IConfiguration;

import java.util.Collection;

/**
 * Acknowledge configuration. execute declares no checked exception, so each matched alarm reports
 * its own failure through its result object.
 */
public interface IAlarmAcknowledgeConfiguration extends IConfiguration {

    /**
     * Outcome for one matched alarm. A null exception means the acknowledge went through for that
     * target.
     */
    interface IAcknowledgeResult {

        /**
         * The alarm which matched the acknowledge configuration.
         *
         * @return Alarm that was acknowledged with the configuration that returns this result object.
         */
        IAlarm getTarget();

        /**
         * If the execute failed, an exception is contained. May be null if the execution went OK.
         *
         * @return The exception that occurred during the acknowledge run.
         */
        Exception getException();

    }

    /**
     * Executes the acknowledge configuration.
     * 
     * @return List with targets the acknowledge configuration could match.
     */
    Collection<IAcknowledgeResult> execute();

}
