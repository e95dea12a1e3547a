/*
 * Holds one timer channel of a ProData2 device: active weekdays, start and end time as separate
 * hour and minute values, and the selected actions, each kept in an Element registered with
 * putElement. validate checks every field, the time order and the action combination, and marks
 * failing elements with a localized message. The same data is persisted two ways: as an eight-byte
 * device record through the ByteBuffer loadConfig and saveConfig, which must keep the same field
 * order, and as named entries through IConfigReader and IConfigWriter under the save ID
 * Device_Timer2.
 */
package de.telranix.pasw.device.prodata2.configuration.clocktimer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClockTimerChannel extends AbstractConfigurationItem implements IClockTimerConfigChannel {

    /**
     * All selectable actions in enum declaration order, built once in the static block and never
     * modified.
     */
    private static final Set<IClockTimerAction> TIMERACTIONS;
    private static final int MINUTES_PER_HOUR = 60;
    // Vorgegebene Minimal und Maximalwerte für Stunden/Minuten
    private static final int MIN_HOUR = 0;
    /**
     * A start may be at most 23 o'clock, while an end may reach 24 so a timer can run until
     * midnight; validate also rejects end times after 24:00, such as 24:30.
     */
    private static final int MAX_HOUR_START = 23;
    private static final int MAX_HOUR_END = 24;
    private static final int MIN_MINUTES = 0;
    private static final int MAX_MINUTES = 59;
    private static final int DAYS_PER_WEEK = 7;

    static {
        // LinkedHashSet keeps the ordinal order of EnumSet.allOf, so tariffs 1 to 8 are listed
        // before outputs 1 to 3.
        Set<IClockTimerAction> myset = new LinkedHashSet<IClockTimerAction>(ClockTimerActionProData.values().length);
        myset.addAll(EnumSet.allOf(ClockTimerActionProData.class));
        TIMERACTIONS = Collections.unmodifiableSet(myset);
    }
    private final Element<Set<DayOfWeek>> m_ActiveDays;
    private final Element<Integer> m_StartHour;
    private final Element<Integer> m_StartMinutes;
    private final Element<Integer> m_EndHour;
    private final Element<Integer> m_EndMinutes;
    private final Element<Set<IClockTimerAction>> m_TimerActions;

    /**
     * The channel number is appended to every element name, so channel 2 gets
     * IClockTimerConfig.ACTIVEDAYS2 and so on; EnumSetSaver and EnumSetLoader also use these names
     * as the keys for the set elements.
     */
    public ClockTimerChannel(int num) {
        m_ActiveDays = new Element("IClockTimerConfig.ACTIVEDAYS" + num, getPropertyChangeSupport());
        putElement(m_ActiveDays);

        m_StartHour = new Element("IClockTimerConfig.STARTTIME_HOUR" + num, getPropertyChangeSupport());
        putElement(m_StartHour);

        m_StartMinutes = new Element("IClockTimerConfig.STARTTIME_MINUTES" + num, getPropertyChangeSupport());
        putElement(m_StartMinutes);

        m_EndHour = new Element("IClockTimerConfig.ENDTIME_HOUR" + num, getPropertyChangeSupport());
        putElement(m_EndHour);

        m_EndMinutes = new Element("IClockTimerConfig.ENDTIME_MINUTES" + num, getPropertyChangeSupport());
        putElement(m_EndMinutes);

        m_TimerActions = new Element("IClockTimerConfig.TIMERACTIONS" + num, getPropertyChangeSupport());
        putElement(m_TimerActions);
    }

    /**
     * Defaults describe an empty timer from 00:00 to 00:00 with no days and no actions; this
     * passes validate because equal start and end times are allowed.
     */
    public void setDefaults() {
        getActiveDays().setDefaultValue(EnumSet.noneOf(DayOfWeek.class));
        getStartHours().setDefaultValue(0);
        getStartMinutes().setDefaultValue(0);
        getEndHours().setDefaultValue(0);
        getEndMinutes().setDefaultValue(0);
        getSelectedActions().setDefaultValue(Collections.<IClockTimerAction>emptySet());
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Timer();
    }

    @Override
    public boolean validate() {
        // The compound &= does not short-circuit, so every field is checked and marked even after
        // an earlier one has failed.
        boolean result = checkHourElement(getStartHours(), MIN_HOUR, MAX_HOUR_START);
        result &= checkMinutesElement(getStartMinutes());
        result &= checkHourElement(getEndHours(), MIN_HOUR, MAX_HOUR_END);
        result &= checkMinutesElement(getEndMinutes());
        // The time comparison runs only when all four values passed, which guarantees they are
        // non-null before unboxing; the field checks have already reset old failures, so the flags
        // set below are the ones that remain.
        if (result) {
            // Prüfen ob End- nach Startzeit ist
            int startTime = getDaytimeInMinutes(getStartHours().getValue(), getStartMinutes().getValue());
            int endTime = getDaytimeInMinutes(getEndHours().getValue(), getEndMinutes().getValue());
            // Start and end may be equal; start 08:30 gives 510 and end 08:00 gives 480, so all
            // four fields get the end-before-start message.
            if (startTime > endTime) {
                result = false;
                String errText = Bundle.ClockTimerProData2EndBeforeStart();
                getStartHours().setFailure(true, errText);
                getStartMinutes().setFailure(true, errText);
                getEndHours().setFailure(true, errText);
                getEndMinutes().setFailure(true, errText);
            } else if (endTime > getDaytimeInMinutes(MAX_HOUR_END, 0)) {
                result = false;
                String errText = Bundle.ClockTimer_ProData2_TimeTooLate(MAX_HOUR_END, 0);
                getEndHours().setFailure(true, errText);
                getEndMinutes().setFailure(true, errText);
            }
        }
        Element<Set<IClockTimerAction>> selActionEle = getSelectedActions();
        // At most one tariff and at most one output may be chosen, because the device record
        // stores a single index per group; {ACTIVATETARIFF_2, SETOUTPUT_1} passes and
        // {ACTIVATETARIFF_2, ACTIVATETARIFF_5} fails.
        boolean actionCheck = checkActionsElement(selActionEle, EnumSet.range(ClockTimerActionProData.ACTIVATETARIFF_1, ClockTimerActionProData.ACTIVATETARIFF_8));
        actionCheck &= checkActionsElement(selActionEle, EnumSet.range(ClockTimerActionProData.SETOUTPUT_1, ClockTimerActionProData.SETOUTPUT_3));
        if (actionCheck) {
            selActionEle.resetFailure();
        } else {
            result = false;
            String errText = Bundle.ClockTimerProData2ActionsNotCombinable();
            selActionEle.setFailure(true, errText);
        }
        return result;
    }

    private int getDaytimeInMinutes(int hour, int minutes) {
        return hour * MINUTES_PER_HOUR + minutes;
    }

    /**
     * Accepts values from minHour to maxHour inclusive and clears an old failure; a missing value
     * is marked as not set, and a null element returns false without marking anything.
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
                hourEle.setFailure(true, Bundle.ClockTimer_ProData2_HourOutOfRange(minHour, maxHour));
            }
        } else {
            result = false;
        }
        return result;
    }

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
                minutesEle.setFailure(true, Bundle.ClockTimer_ProData2_MinutesOfRange(MIN_MINUTES, MAX_MINUTES));
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Counts how many selected actions fall into checkSet and accepts zero or one; the element
     * value must be non-null, which the default empty set satisfies.
     */
    private boolean checkActionsElement(Element<Set<IClockTimerAction>> actionele, Set<ClockTimerActionProData> checkSet) {
        boolean result;
        Set<IClockTimerAction> selActions = actionele.getValue();
        if (selActions.size() > 0) {
            Set<IClockTimerAction> tempSet = new HashSet<IClockTimerAction>(selActions);
            tempSet.retainAll(checkSet);
            result = (tempSet.size() <= 1);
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
        return Collections.unmodifiableSet(TIMERACTIONS);
    }

    @Override
    public Element<Set<IClockTimerAction>> getSelectedActions() {
        return m_TimerActions;
    }

    @Override
    public String getSaveID() {
        return "Device_Timer2";
    }

    /**
     * Reads one eight-byte record from the buffer's current position: start minutes, start hour,
     * end minutes, end hour, day bits, tariff code, output code and a reserved byte. Time bytes
     * are masked with 0xFF so they load as 0 to 255 rather than as negative values.
     */
    public void loadConfig(ByteBuffer inbuffer) {
        // 4 Bytes für Offzeit Minuten, Stunden, Min, Std.
        getStartMinutes().setInitialValue(inbuffer.get() & 0xFF);
        getStartHours().setInitialValue(inbuffer.get() & 0xFF);
        getEndMinutes().setInitialValue(inbuffer.get() & 0xFF);
        getEndHours().setInitialValue(inbuffer.get() & 0xFF);

        // 1 Byte für aktive Tage
        Set<DayOfWeek> activedays = EnumSet.noneOf(DayOfWeek.class);
        // Bit i marks DayOfWeek.values()[i + 1], so the constant at ordinal 0 is never set; for
        // example, 0x05 sets bits 0 and 2 and selects the constants at ordinals 1 and 3.
        int daybits = inbuffer.get();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if ((daybits & (1 << i)) != 0) {
                activedays.add(DayOfWeek.values()[i + 1]);
            }
        }

        getActiveDays().setInitialValue(activedays);
        // The value gets its own EnumSet copy, so later edits of the value do not share the set
        // instance passed as the initial value.
        getActiveDays().setValue(EnumSet.copyOf(activedays));

        // 1 Byte für Tarife, 1 Byte für Impulsausgänge, 1 Byte reserviert
        Set<IClockTimerAction> timeractions = new HashSet<IClockTimerAction>(ClockTimerActionProData.values().length);
        // The tariff and output bytes hold a 1-based index rather than a bit mask, and 0 means
        // nothing selected.
        int tariffbits = inbuffer.get();
        addTimerAction(tariffbits, ClockTimerActionProData.ACTIVATETARIFF_1, timeractions);
        int outputbits = inbuffer.get();
        addTimerAction(outputbits, ClockTimerActionProData.SETOUTPUT_1, timeractions);

        getSelectedActions().setInitialValue(timeractions);
        getSelectedActions().setValue(new HashSet<IClockTimerAction>(timeractions));
        // Reading the reserved byte leaves the buffer position at the start of the next record.
        inbuffer.get(); // reserviert
    }

    /**
     * Maps a 1-based device code onto the constant at that offset from firstAction; code 2 with
     * SETOUTPUT_1 at ordinal 8 gives 2 + 8 - 1 = 9, which is SETOUTPUT_2. An index past the last
     * constant throws ArrayIndexOutOfBoundsException.
     */
    private void addTimerAction(int actionCode, ClockTimerActionProData firstAction, Set<IClockTimerAction> timerActions) {
        if (actionCode != 0) {
            int actionindex = actionCode + firstAction.ordinal() - 1; // 0 = keine ausgewählte Tarifaktion => nicht in die Liste setzen
            ClockTimerActionProData action = ClockTimerActionProData.values()[actionindex];
            timerActions.add(action);
        }
    }

    /**
     * Writes the record in the same order loadConfig reads it; the time values must be non-null,
     * and byteValue keeps them intact because validated times lie between 0 and 59.
     */
    public void saveConfig(ByteBuffer outbuffer) {
        outbuffer.put(getStartMinutes().getValue().byteValue());
        outbuffer.put(getStartHours().getValue().byteValue());
        outbuffer.put(getEndMinutes().getValue().byteValue());
        outbuffer.put(getEndHours().getValue().byteValue());

        // Builds the day byte as the inverse of loadConfig, setting bit i when
        // DayOfWeek.values()[i + 1] is active.
        byte daybits = 0;
        Set<DayOfWeek> activedays = getActiveDays().getValue();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if (activedays.contains(DayOfWeek.values()[i + 1])) {
                daybits |= (1 << i);
            }
        }
        outbuffer.put(daybits);

        Set<IClockTimerAction> actionSet = getSelectedActions().getValue();
        int tariffbits = calcActionBits(actionSet, ClockTimerActionProData.ACTIVATETARIFF_1, ClockTimerActionProData.ACTIVATETARIFF_8);
        outbuffer.put((byte) tariffbits);

        int outputbits = calcActionBits(actionSet, ClockTimerActionProData.SETOUTPUT_1, ClockTimerActionProData.SETOUTPUT_3);
        outbuffer.put((byte) outputbits);

        outbuffer.put((byte) 0); // reserved
    }

    /**
     * Returns the 1-based position, within firstAction to lastAction, of the first selected
     * constant in ordinal order, or 0 when none is selected; {ACTIVATETARIFF_4} gives 3 - 0 + 1 =
     * 4. Further selections in the same group are dropped, which is why validate allows only one.
     */
    private int calcActionBits(Set<IClockTimerAction> actionSet, ClockTimerActionProData firstAction, ClockTimerActionProData lastAction) {
        int bitvalue = 0;
        for (ClockTimerActionProData timeraction : EnumSet.range(firstAction, lastAction)) {
            if (actionSet.contains(timeraction)) {
                bitvalue = timeraction.ordinal() - firstAction.ordinal() + 1;
                break;
            }
        }
        return bitvalue;
    }

    /**
     * The four times are read as integer entries, and the two sets go through EnumSetLoader, which
     * parses the stored constant names.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getStartHours());
        reader.loadIntegerElement(getSaveID(), getStartMinutes());
        reader.loadIntegerElement(getSaveID(), getEndHours());
        reader.loadIntegerElement(getSaveID(), getEndMinutes());
        new EnumSetLoader<DayOfWeek, DayOfWeek>().loadElement(reader, getActiveDays(), DayOfWeek.class, DayOfWeek.class);
        new EnumSetLoader<IClockTimerAction, ClockTimerActionProData>().loadElement(reader, getSelectedActions(), IClockTimerAction.class, ClockTimerActionProData.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getStartHours());
        writer.saveIntegerElement(getSaveID(), getStartMinutes());
        writer.saveIntegerElement(getSaveID(), getEndHours());
        writer.saveIntegerElement(getSaveID(), getEndMinutes());
        writer.saveEnumSet(getSaveID(), getActiveDays().getName(), getActiveDays().getValue());

        new EnumSetSaver<DayOfWeek, DayOfWeek>().saveElement(writer, getActiveDays(), DayOfWeek.class);
        new EnumSetSaver<IClockTimerAction, ClockTimerActionProData>().saveElement(writer, getSelectedActions(), ClockTimerActionProData.class);
    }

    /**
     * Reads a separator-joined list of constant names stored under the element name, converts each
     * with Enum.valueOf and casts it to the interface type; a missing or blank string yields an
     * empty set. The element stays untouched when it is null or the enum does not implement the
     * interface.
     */
    private class EnumSetLoader<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

        private void loadElement(IConfigReader reader, Element<Set<MyInterface>> ele, Class<MyInterface> interfaceClass, Class<MyImplEnum> enumclass) {
            if ((ele != null) && (interfaceClass.isAssignableFrom(enumclass))) {
                String valuestring = reader.loadString(getSaveID(), ele.getName(), null);
                Set<MyInterface> result;
                if ((valuestring != null) && (!valuestring.trim().isEmpty())) {
                    // String.split treats the separator as a regular expression, and an unknown
                    // name makes Enum.valueOf throw IllegalArgumentException.
                    String[] values = valuestring.split(reader.getStringArraySeparator());
                    result = new HashSet<MyInterface>(values.length);
                    for (int i = 0; i < values.length; i++) {
                        MyImplEnum myenum = Enum.valueOf(enumclass, values[i]);
                        result.add(interfaceClass.cast(myenum));
                    }
                } else {
                    result = Collections.<MyInterface>emptySet();
                }
                ele.setValue(result);
            }
        }
    }

    /**
     * Joins the names of the set members that are instances of enumclass with the writer's
     * separator; a null or empty set is written as an empty string, which EnumSetLoader reads back
     * as an empty set.
     */
    private class EnumSetSaver<MyInterface, MyImplEnum extends Enum<MyImplEnum>> {

        private void saveElement(IConfigWriter writer, Element<Set<MyInterface>> ele, Class<MyImplEnum> enumclass) {
            if (ele != null) {
                StringBuilder sbuild = new StringBuilder();
                Set<MyInterface> valueset = ele.getValue();
                if ((valueset != null) && (!valueset.isEmpty())) {
                    boolean first = true;
                    for (MyInterface value : valueset) {
                        if (enumclass.isInstance(value)) {
                            if (!first) {
                                sbuild.append(writer.getStringArraySeparator());
                            }
                            first = false;
                            sbuild.append(enumclass.cast(value).name());
                        }
                    }
                }
                writer.saveString(getSaveID(), ele.getName(), sbuild.toString());
            }
        }
    }
}
