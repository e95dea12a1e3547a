/*
 * Gives task classes a debug logger that builds its message only when FINE logging is on, so
 * costly formatting is skipped otherwise.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs.tasks;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractTask
{
    protected void debugLog(Supplier<String> message)
    {
        Logger log = Logger.getLogger(AbstractTask.class.getName());
        if (log.isLoggable(Level.FINE))
        {
            log.log(Level.FINE, message.get());
        }
    }

}
