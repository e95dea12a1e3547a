/*
 * Mutable holder of calendar fields (minute, hour, weekday, day of month and month) plus a
 * millisecond timestamp, each behind a getter and setter. With PROPERTY access JAXB maps the
 * getter/setter pairs, and an element missing from the input leaves that field's default.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The class TimeContainer contains time information which is used in the
 * interpretation of time instants.
 *
 * @see ITimeContainer
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimeContainer implements ITimeContainer {

  // region #variables
  private int m_Minute = 0;
  /**
   * Defaults are hour 0, minute 0, MONDAY, day 1 and JANUARY. Minute is a primitive int and cannot
   * be null, while the boxed fields accept null, and no setter rejects values such as hour 25.
   */
  private Integer m_Hour = 0;
  private DayOfWeek m_Weekday = DayOfWeek.MONDAY;
  private Integer m_Monthday = 1;
  private Month m_Month = Month.JANUARY;
  /**
   * Defaults to the construction time in milliseconds since the epoch, so containers built at
   * different moments differ here even when all other fields match.
   */
  private Long m_Timestamp = new Date().getTime();

  // endregion

  // region #accessor
  @Override
  public Integer getHour() {
    return m_Hour;
  }

  public void setHour(Integer hour) {
    this.m_Hour = hour;
  }

  @Override
  public DayOfWeek getWeekday() {
    return m_Weekday;
  }

  public void setWeekday(DayOfWeek weekday) {
    this.m_Weekday = weekday;
  }

  @Override
  public Integer getMonthday() {
    return m_Monthday;
  }

  public void setMonthday(Integer monthday) {
    this.m_Monthday = monthday;
  }

  @Override
  public int getMinute() {
    return m_Minute;
  }

  public void setMinute(int minute) {
    this.m_Minute = minute;
  }

  @Override
  public Month getMonth() {
    return m_Month;
  }

  public void setMonth(Month date) {
    this.m_Month = date;
  }

  @Override
  public Long getTimestamp() {
    return m_Timestamp;
  }

  public void setTimestamp(Long timestamp) {
    this.m_Timestamp = timestamp;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
            .add("hour", getHour())
            .add("weekday", getWeekday())
            .add("monthday", getMonthday())
            .add("minute", getMinute())
            .add("month", getMonth())
            .add("timestamp", getTimestamp())
            .toString();
  }

  // endregion
}
