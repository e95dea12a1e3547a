/*
 * Days of the week tied to java.util.Calendar day numbers. Each day has a localized display name,
 * there is a comparator that orders days starting from a chosen first day, and a day can be looked
 * up from a Calendar or cron number. Cron numbers here equal the Calendar values.
 */
package de.telranix.pasw.device.tools;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

@XmlEnum(value = String.class)
@XmlRootElement(name = "weekday")
public enum WeekDay {
  Sunday(Calendar.SUNDAY),
  Monday(Calendar.MONDAY),
  Tuesday(Calendar.TUESDAY),
  Wednesday(Calendar.WEDNESDAY),
  Thursday(Calendar.THURSDAY),
  Friday(Calendar.FRIDAY),
  Saturday(Calendar.SATURDAY);
  /**
   * Each constant caches the weekday names for the last default locale it saw; m_Days is indexed
   * directly by Calendar day number.
   */
  private int m_CalendarEquiv;
  private Locale m_Locale;
  private String[] m_Days;

  WeekDay(int calEquiv) {
    m_CalendarEquiv = calEquiv;
  }

  public int getCalendarEquivalent() {
    return m_CalendarEquiv;
  }

  @Override
  public synchronized String toString() {
    if (!Locale.getDefault().equals(m_Locale)) {
      DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
      m_Locale = Locale.getDefault();
      m_Days = dfs.getWeekdays();
    }
    return m_Days[m_CalendarEquiv];
  }

  public static Comparator<WeekDay> getComperator(final WeekDay startOfWeek) {
    return new Comparator<WeekDay>() {
      @Override
      public int compare(WeekDay o1, WeekDay o2) {
        // Days before startOfWeek are pushed 100 later, so with startOfWeek Monday,
        // compare(Sunday, Monday) gives 0-1+100 = 99 and Sunday sorts last.
        int ret = o1.ordinal() - o2.ordinal();
        if (o1.ordinal() < startOfWeek.ordinal()) {
          ret += 100;
        }
        if (o2.ordinal() < startOfWeek.ordinal()) {
          ret -= 100;
        }
        return ret;
      }
    };
  }

  /**
   * Returns null when no day has that number.
   */
  public static WeekDay forCalendarNumber(int i) {
    WeekDay ret = null;
    for (WeekDay weekday : WeekDay.values()) {
      if (weekday.getCalendarEquivalent() == i) {
        ret = weekday;
      }
    }
    return ret;
  }

  public static WeekDay forCronNumber(int i) {
    WeekDay ret = null;
    for (WeekDay weekday : WeekDay.values()) {
      if (weekday.getCronNumber() == i) {
        ret = weekday;
      }
    }
    return ret;
  }

  public int getCronNumber() {
    return m_CalendarEquiv;
  }
}
