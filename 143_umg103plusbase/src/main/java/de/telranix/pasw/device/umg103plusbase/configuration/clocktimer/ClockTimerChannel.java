/*
 * Holds one numbered clock-timer channel as observable Elements: the active weekdays, the start
 * and end times as hours and minutes, and the selected actions. The constructor names each element
 * with a fixed prefix plus the channel number and registers it with the base item, so all changes
 * share its property change support. validate() checks the ranges, the order of start and end, and
 * that the selection holds at most one action from each group the supplier defines. It marks each
 * failing element with a localized message. loadConfig and saveConfig move the values through the
 * config reader and writer under one save ID, and store enum sets as joined constant names.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.clocktimer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This Class is used to handle the Properties of the Clocktimer
 */
public class ClockTimerChannel extends AbstractConfigurationItem implements IClockTimerConfigChannel {
    private static final int MINUTES_PER_HOUR = 60;
    private static final int MIN_HOUR = 0;
    private static final int MAX_HOUR_START = 23;
    /**
     * End hours may reach 24 so a timer can run until 24:00; validate() still rejects any end
     * after exactly 24:00.
     */
    private static final int MAX_HOUR_END = 24;
    private static final int MIN_MINUTES = 0;
    private static final int MAX_MINUTES = 59;

    private final Element<Set<DayOfWeek>> m_ActiveDays;
    private final Element<Integer> m_StartHour;
    private final Element<Integer> m_StartMinutes;
    private final Element<Integer> m_EndHour;
    private final Element<Integer> m_EndMinutes;
    private final Element<Set<IClockTimerAction>> m_TimerActions;
    /**
     * Provides the selectable actions and the two action groups used by the combination check.
     */
    private final IClockTimerActionSupplier m_ActionSupplier;

    public ClockTimerChannel(int num, IClockTimerActionSupplier actionSupplier) {
        m_ActionSupplier = actionSupplier;
        // The channel number becomes a suffix, so channel 2 gets the name
        // "IClockTimerConfig.ACTIVEDAYS2"; this keeps the names of different channels apart under
        // the shared save ID.
        m_ActiveDays = new Element<>("IClockTimerConfig.ACTIVEDAYS" + num, getPropertyChangeSupport());
        putElement(m_ActiveDays);
        m_StartHour = new Element<>("IClockTimerConfig.STARTTIME_HOUR" + num, getPropertyChangeSupport());
        putElement(m_StartHour);
        m_StartMinutes = new Element<>("IClockTimerConfig.STARTTIME_MINUTES" + num, getPropertyChangeSupport());
        putElement(m_StartMinutes);
        m_EndHour = new Element<>("IClockTimerConfig.ENDTIME_HOUR" + num, getPropertyChangeSupport());
        putElement(m_EndHour);
        m_EndMinutes = new Element<>("IClockTimerConfig.ENDTIME_MINUTES" + num, getPropertyChangeSupport());
        putElement(m_EndMinutes);
        m_TimerActions = new Element<>("IClockTimerConfig.TIMERACTIONS" + num, getPropertyChangeSupport());
        putElement(m_TimerActions);
        // A new channel starts with no days, 00:00 to 00:00 and no actions. Collections.emptySet()
        // cannot be modified, so callers must replace the set instead of adding to it.
        m_ActiveDays.setInitialValue(EnumSet.noneOf(DayOfWeek.class));
        m_StartHour.setInitialValue(MIN_HOUR);
        m_StartMinutes.setInitialValue(MIN_MINUTES);
        m_EndHour.setInitialValue(MIN_HOUR);
        m_EndMinutes.setInitialValue(MIN_MINUTES);
        m_TimerActions.setInitialValue(Collections.emptySet());
    }

    public void setDefaults() {
        getActiveDays().setDefaultValue(EnumSet.noneOf(DayOfWeek.class));
        getStartHours().setDefaultValue(MIN_HOUR);
        getStartMinutes().setDefaultValue(MIN_MINUTES);
        getEndHours().setDefaultValue(MIN_HOUR);
        getEndMinutes().setDefaultValue(MIN_MINUTES);
        getSelectedActions().setDefaultValue(Collections.emptySet());
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Timer();
    }

    /**
     * Validate the Values of the Elements.
     *
     * @return true if all values are valid
     */
    @Override
    public boolean validate() {

        // The &= operator does not short-circuit, so all four elements are checked and marked even
        // after an earlier one fails.
        boolean result = checkHourElement(getStartHours(), MIN_HOUR, MAX_HOUR_START);
        result &= checkMinutesElement(getStartMinutes());
        result &= checkHourElement(getEndHours(), MIN_HOUR, MAX_HOUR_END);
        result &= checkMinutesElement(getEndMinutes());

        // The time comparison runs only when all four values are present and in range, because
        // getValue() is unboxed to int below.
        if (result) {
            // For example, 7:30 becomes 7*60+30 = 450 minutes.
            int startTime = getDaytimeInMinutes(getStartHours().getValue(), getStartMinutes().getValue());
            int endTime = getDaytimeInMinutes(getEndHours().getValue(), getEndMinutes().getValue());

            // Equal start and end times pass this check. An inverted range marks all four time
            // elements, because any of them could be the one to change.
            if (startTime > endTime) {
                result = false;

                String errText = Bundle.ClockTimerEndBeforeStart();

                getStartHours().setFailure(true, errText);
                getStartMinutes().setFailure(true, errText);
                getEndHours().setFailure(true, errText);
                getEndMinutes().setFailure(true, errText);
            } else if (endTime > getDaytimeInMinutes(MAX_HOUR_END, MIN_MINUTES)) {
                result = false;

                String errText = Bundle.ClockTimer_TimeTooLate(MAX_HOUR_END, MIN_MINUTES);

                getEndHours().setFailure(true, errText);
                getEndMinutes().setFailure(true, errText);
            }
        }

        // The action check runs even when the times failed, so the action element is always
        // re-marked or cleared.
        Element<Set<IClockTimerAction>> selActionEle = getSelectedActions();
        boolean actionCheck = checkActionsElement(selActionEle, m_ActionSupplier.getActionsTariffSelect());
        // If the tariff group contains both tariff actions, selecting both of them fails. One
        // tariff action plus one output action passes, since each group then has one member
        // selected.
        actionCheck &= checkActionsElement(selActionEle, m_ActionSupplier.getActionsOutputActivate());

        if (actionCheck) {
            // Clearing the mark removes a not-combinable message left from an earlier validation.
            selActionEle.resetFailure();
        } else {
            result = false;
            String errText = Bundle.ClockTimerActionsNotCombinable();
            selActionEle.setFailure(true, errText);
        }

        return result;
    }

    private int getDaytimeInMinutes(int hour, int minutes) {
        // Converts a time of day to minutes since midnight; 24:00 gives 1440.
        return (hour * MINUTES_PER_HOUR) + minutes;
    }

    /**
     * A null element returns false without a mark. A null value is marked as not set. The range
     * check is inclusive, so 23 passes as a start hour and 24 passes only as an end hour.
     */
    private boolean checkHourElement(Element<Integer> hourEle, int minHour, int maxHour) {
        boolean result;
        if (hourEle != null) {
            Integer hours = hourEle.getValue();

            if (hours == null) {
                result = false;
                hourEle.setFailure(true, Bundle.Device_Config_ValueNotSet());
            } else if ((hours <= maxHour) && (hours >= minHour)) {
                result = true;
                hourEle.resetFailure();
            } else {
                result = false;
                hourEle.setFailure(true, Bundle.ClockTimer_HourOutOfRange(minHour, maxHour));
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Accepts 0 through 59 inclusive. It handles a null element or a null value the same way as
     * the hour check does.
     */
    private boolean checkMinutesElement(Element<Integer> minutesEle) {
        boolean result;
        if (minutesEle != null) {
            Integer minutes = minutesEle.getValue();

            if (minutes == null) {
                result = false;
                minutesEle.setFailure(true, Bundle.Device_Config_ValueNotSet());
            } else if ((minutes <= MAX_MINUTES) && (minutes >= MIN_MINUTES)) {
                result = true;
                minutesEle.resetFailure();
            } else {
                result = false;
                minutesEle.setFailure(true, Bundle.ClockTimer_MinutesOfRange(MIN_MINUTES, MAX_MINUTES));
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Checks if the selected Actions could be combined
     *
     * @param actionele the element containing the selected actions.
     * @param checkSet the Set to check against.
     * @return true if at most one action of the checkSet is selected.
     */
    private boolean checkActionsElement(Element<Set<IClockTimerAction>> actionele, Set<IClockTimerAction> checkSet) {
        // The selection is copied before retainAll, so the element's own set is never changed. An
        // empty selection always passes.
        Set<IClockTimerAction> selActions = actionele.getValue();
        boolean result;
        if (!selActions.isEmpty()) {
            Set<IClockTimerAction> tempSet = new HashSet<>(selActions);
            tempSet.retainAll(checkSet);

            result = tempSet.size() <= 1;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public Element<Set<DayOfWeek>> getActiveDays() {
        return m_ActiveDays;
    }

    @Override
    public Element<Integer> getStartHours() {
        return m_StartHour;
    }

    @Override
    public Element<Integer> getStartMinutes() {
        return m_StartMinutes;
    }

    @Override
    public Element<Integer> getEndHours() {
        return m_EndHour;
    }

    @Override
    public Element<Integer> getEndMinutes() {
        return m_EndMinutes;
    }

    @Override
    public Set<IClockTimerAction> getSelectableActions() {
        // Delegates to the supplier on each call instead of caching the result.
        return m_ActionSupplier.getTimerActions();
    }

    @Override
    public Element<Set<IClockTimerAction>> getSelectedActions() {
        return m_TimerActions;
    }

    @Override
    public String getSaveID() {
        // Every channel returns this same ID, so the numbered element names are what keep the
        // channels apart in the stored config.
        return "Device_Timer2";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getStartHours());
        reader.loadIntegerElement(getSaveID(), getStartMinutes());
        reader.loadIntegerElement(getSaveID(), getEndHours());
        reader.loadIntegerElement(getSaveID(), getEndMinutes());
        // Days load before actions. An unknown stored name makes Enum.valueOf throw, which leaves
        // loadConfig before the later elements are read.
        new EnumSetLoader<DayOfWeek, DayOfWeek>().loadElement(reader, getActiveDays(), DayOfWeek.class, DayOfWeek.class);
        new EnumSetLoader<IClockTimerAction, ClockTimerActionUMG96PA>().loadElement(reader, getSelectedActions(), IClockTimerAction.class, ClockTimerActionUMG96PA.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getStartHours());
        writer.saveIntegerElement(getSaveID(), getStartMinutes());
        writer.saveIntegerElement(getSaveID(), getEndHours());
        writer.saveIntegerElement(getSaveID(), getEndMinutes());

        writer.saveEnumSet(getSaveID(), getActiveDays().getName(), getActiveDays().getValue());

        new EnumSetSaver<DayOfWeek, DayOfWeek>().saveElement(writer, getActiveDays(), DayOfWeek.class);
        // Only members of ClockTimerActionUMG96PA are written. Selected actions of any other enum
        // type are dropped by the saver's filter.
        new EnumSetSaver<IClockTimerAction, ClockTimerActionUMG96PA>().saveElement(writer, getSelectedActions(), ClockTimerActionUMG96PA.class);
    }

    /**
     * Creating an helper to load Element of type Set of enums from the Config.
     *
     * @param <T> the Supported interface type of the enum.
     * @param <V> the enum.
     */
    private class EnumSetLoader<T, V extends Enum<V>> {

        /**
         * If the interface is not assignable from the enum class, or the element is null, the
         * element is left unchanged.
         */
        private void loadElement(IConfigReader reader, Element<Set<T>> ele, Class<T> interfaceClass, Class<V> enumclass) {
            if ((ele != null) && interfaceClass.isAssignableFrom(enumclass)) {
                String valuestring = reader.loadString(getSaveID(), ele.getName(), null);
                Set<T> result;
                // A missing or blank string loads as an empty set. This matches the empty string
                // the saver writes for an empty selection.
                if ((valuestring == null) || valuestring.trim().isEmpty()) {
                    result = Collections.emptySet();
                } else {
                    // String.split treats the reader's separator as a regular expression.
                    String[] values = valuestring.split(reader.getStringArraySeparator());
                    result = new HashSet<>(values.length);
                    for (String value : values) {
                        // Enum.valueOf throws IllegalArgumentException for a name with no matching
                        // constant, and that exception propagates out of this method.
                        V myenum = Enum.valueOf(enumclass, value);
                        result.add(interfaceClass.cast(myenum));
                    }
                }
                // The loaded set replaces the whole element value, rather than being merged into
                // it.
                ele.setValue(result);
            }
        }
    }

    private class EnumSetSaver<T, V extends Enum<V>> {

        /**
         * A null element is skipped, so nothing at all is written for it.
         */
        private void saveElement(IConfigWriter writer, Element<Set<T>> ele, Class<V> enumclass) {
            if (ele != null) {
                String actionSetString = buildActionSetString(ele, enumclass, writer);
                writer.saveString(getSaveID(), ele.getName(), actionSetString);
            }
        }

        /**
         * Creates a String of the enum names in the set, joined by the
         * writer's string array separator.
         */
        private String buildActionSetString(Element<Set<T>> ele, Class<V> enumclass, IConfigWriter writer) {
            // With the separator ";" and a selection of SETOUTPUT_1 and ACTIVATETARIFF_2, this
            // gives "SETOUTPUT_1;ACTIVATETARIFF_2" in the set's iteration order. A null or empty
            // set gives "".
            StringBuilder sbuild = new StringBuilder();
            Set<T> valueset = ele.getValue();
            if ((valueset != null) && !valueset.isEmpty()) {
                List<String> stringList = new ArrayList<>();
                // Values that are not instances of the given enum class are filtered out before
                // the cast, so the cast cannot fail.
                valueset.stream().filter(enumclass::isInstance).forEach((value) -> {
                    stringList.add(enumclass.cast(value).name());
                });
                sbuild.append(stringList.stream().collect(Collectors.joining(writer.getStringArraySeparator())));
            }
            return sbuild.toString();
        }
    }
}
