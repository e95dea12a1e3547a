/*
 * Enum of choices for a day-of-month picker: days 1 to 28 plus one "last day" option, with
 * conversions between dates and these choices. from reduces a date's day to a constant, and days
 * 29 to 31 all collapse into DAY_LAST. getDay turns a constant back into a day number for a given
 * month, where DAY_LAST becomes that month's length. toString shows "n." or the localized last-day
 * text from Bundle.
 */
package de.telranix.pasw.time.ui.desktop.common.models;

import java.time.ZonedDateTime;

public enum DayOfMonthWrapper {
    DAY_1(1),
    DAY_2(2),
    DAY_3(3),
    DAY_4(4),
    DAY_5(5),
    DAY_6(6),
    DAY_7(7),
    DAY_8(8),
    DAY_9(9),
    DAY_10(10),
    DAY_11(11),
    DAY_12(12),
    DAY_13(13),
    DAY_14(14),
    DAY_15(15),
    DAY_16(16),
    DAY_17(17),
    DAY_18(18),
    DAY_19(19),
    DAY_20(20),
    DAY_21(21),
    DAY_22(22),
    DAY_23(23),
    DAY_24(24),
    DAY_25(25),
    DAY_26(26),
    DAY_27(27),
    DAY_28(28),
    /**
     * The 31 stored here is a marker, not a real day. toString and getDay test for it because not
     * every month has a 31st.
     */
    DAY_LAST(31);

    private int m_dayOrdinal;

    DayOfMonthWrapper(int dayOrdinal) {
        m_dayOrdinal = dayOrdinal;
    }

    @Override
    public String toString() {
        if (m_dayOrdinal == 31) {
            return Bundle.Time_DayOfMonthWrapper_LastDay();
        }
        return m_dayOrdinal + ".";
    }
    
    /**
     * Needs a non-null selectedDay. startDateTime is read only when the choice is DAY_LAST.
     */
    public static int getDay(ZonedDateTime startDateTime, DayOfMonthWrapper selectedDay) {
        int dayOfMonth;
        if (DAY_LAST.equals(selectedDay)) {
            // The result depends on the month and on the leap-year flag of the date's year. For
            // example, February 2024 gives 29, February 2023 gives 28, and April gives 30.
            dayOfMonth = startDateTime.getMonth().length(startDateTime.toLocalDate().isLeapYear());
        } else {
            dayOfMonth = selectedDay.m_dayOrdinal;
        }
        return dayOfMonth;
    }
    
    public static DayOfMonthWrapper from(ZonedDateTime dateTime) {
        switch (dateTime.getDayOfMonth()) {
            case 1: 
                return DAY_1;
            case 2: 
                return DAY_2;
            case 3: 
                return DAY_3;
            case 4: 
                return DAY_4;
            case 5: 
                return DAY_5;
            case 6: 
                return DAY_6;
            case 7: 
                return DAY_7;
            case 8: 
                return DAY_8;
            case 9: 
                return DAY_9;
            case 10: 
                return DAY_10;
            case 11: 
                return DAY_11;
            case 12: 
                return DAY_12;
            case 13: 
                return DAY_13;
            case 14: 
                return DAY_14;
            case 15: 
                return DAY_15; 
            case 16: 
                return DAY_16;
            case 17: 
                return DAY_17;
            case 18: 
                return DAY_18;
            case 19: 
                return DAY_19;
            case 20: 
                return DAY_20;
            case 21: 
                return DAY_21; 
            case 22: 
                return DAY_22;
            case 23: 
                return DAY_23;
            case 24: 
                return DAY_24;
            case 25: 
                return DAY_25;
            case 26: 
                return DAY_26;
            case 27:
                return DAY_27;
            case 28:
                return DAY_28;
            // These days map to DAY_LAST whatever the month's length. For example, March 29
            // becomes DAY_LAST, and getDay then resolves it to 31.
            case 29:
            case 30:
            case 31:
                return DAY_LAST;
            // getDayOfMonth yields 1 to 31, and every one of those values is handled above.
            default:
                throw new IllegalArgumentException("Unknown DayOfMonth: " + dateTime.getDayOfMonth());
        }
    }
    
    public int getDayOrdinal() {
        return m_dayOrdinal;
    }
}
