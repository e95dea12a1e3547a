package de.telranix.pasw.device.configuration.clocktimer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Configuration of a clock timer channel.
 */
public interface IClockTimerConfigChannel extends IConfigurationItem {
    //  NOTE: THese need to be English not I18N !!!!

    public static final String PROPERTY_ACTIVEDAYS = "IClockTimerConfig.ACTIVEDAYS";
    /**
     * Start and end times are split into separate hour and minute elements, each under its own
     * key. Changing a time therefore touches two properties.
     */
    public static final String PROPERTY_STARTTIME_HOUR = "IClockTimerConfig.STARTTIME_HOUR";
    public static final String PROPERTY_STARTTIME_MINUTES = "IClockTimerConfig.STARTTIME_MINUTES";
    public static final String PROPERTY_ENDTIME_HOUR = "IClockTimerConfig.ENDTIME_HOUR";
    public static final String PROPERTY_ENDTIME_MINUTES = "IClockTimerConfig.ENDTIME_MINUTES";
    /**
     * This key is for the selected actions only. The selectable actions are returned as a plain
     * set, not an Element, so they have no key.
     */
    public static final String PROPERTY_TIMERACTIONS = "IClockTimerConfig.TIMERACTIONS";


    /**
     * @return the active days
     */
    public Element<Set<DayOfWeek>> getActiveDays();

    /**
     * @return the starttime hours config
     */
    public Element<Integer> getStartHours();

    /**
     * @return the starttime minutes config
     */
    public Element<Integer> getStartMinutes();

    /**
     * @return the endtime hours config
     */
    public Element<Integer> getEndHours();

    /**
     * @return the endtime minutes config
     */
    public Element<Integer> getEndMinutes();

    /**
     * @return the selectable actions
     */
    public Set<IClockTimerAction> getSelectableActions();

    /**
     * @return the selected actions
     */
    public Element<Set<IClockTimerAction>> getSelectedActions();
}
