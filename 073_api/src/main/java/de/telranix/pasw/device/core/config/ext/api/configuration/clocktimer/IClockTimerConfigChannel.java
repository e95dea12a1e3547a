/*
 * Describes one clock timer channel as configuration elements. These are a set of active weekdays,
 * a start and an end time each split into separate hour and minute integers, and a set of selected
 * actions. The selected actions are an element holding IClockTimerAction values. The choices
 * offered for them come from getSelectableActions as a plain set. Every getter carries
 * IgnoreForElementExtractor, and the six string constants are property keys sharing the
 * IClockTimerConfig prefix.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;

import java.util.Set;

public interface IClockTimerConfigChannel extends IConfigurationItem {

    public static final String PROPERTY_ACTIVEDAYS = "IClockTimerConfig.ACTIVEDAYS";
    public static final String PROPERTY_STARTTIME_HOUR = "IClockTimerConfig.STARTTIME_HOUR";
    public static final String PROPERTY_STARTTIME_MINUTES = "IClockTimerConfig.STARTTIME_MINUTES";
    public static final String PROPERTY_ENDTIME_HOUR = "IClockTimerConfig.ENDTIME_HOUR";
    public static final String PROPERTY_ENDTIME_MINUTES = "IClockTimerConfig.ENDTIME_MINUTES";
    public static final String PROPERTY_TIMERACTIONS = "IClockTimerConfig.TIMERACTIONS";

    @IgnoreForElementExtractor
    Element<Set<DayOfWeek>> getActiveDays();

    @IgnoreForElementExtractor
    Element<Integer> getStartHours();

    @IgnoreForElementExtractor
    Element<Integer> getStartMinutes();

    /**
     * The end time mirrors the start time: hours and minutes are two independent Integer elements
     * rather than one time value.
     */
    @IgnoreForElementExtractor
    Element<Integer> getEndHours();

    @IgnoreForElementExtractor
    Element<Integer> getEndMinutes();

    /**
     * Returns a set of selectable actions.
     *
     * @return set of possible actions.
     * @see #getSelectedActions()
     */
    @IgnoreForElementExtractor
    Set<IClockTimerAction> getSelectableActions();

    /**
     * Returns the selected actions.
     *
     * @return current actions
     */
    @IgnoreForElementExtractor
    Element<Set<IClockTimerAction>> getSelectedActions();
}
