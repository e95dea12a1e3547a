package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import org.netbeans.api.project.Project;

/**
 * Defines the property for a report's schedule.
 *
 */
public interface IConfigurationItemSchedule extends IConfigurationItem {

    /**
     * Property name of the cron-expression schedule element.
     */
    public final static String PROPERTY_SCHEDULE = "SCHEDULE";

    /**
     * Returns the cron expression of the schedule
     * (getter for the property associated with the property sheet).
     *
     * @return Non-null cron expression.
     * @see Element
     */
    Element<String> getSchedule();

    /**
     * Returns the project, this {@link IConfigurationItemSchedule} is used, or null in case of an error.
     * @return project or null
     */
    Project getProject();
}
