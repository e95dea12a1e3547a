/*
 * Holds a point in time for the Immutables library, with a default for every attribute, so an
 * empty builder still yields a value. Those defaults are January, day 1, Monday, 00:00, and a
 * timestamp taken when the default is computed.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.Date;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@Value.Style(jdkOnly = true)
public abstract class TimeContainer implements ITimeContainer {

    @Override
    @Value.Default
    public Month getMonth() {
        return Month.JANUARY;
    }

    @Override
    @Value.Default
    public Integer getHour() {
        return 0;
    }

    @Override
    @Value.Default
    public int getMinute() {
        return 0;
    }

    @Override
    @Value.Default
    public Integer getMonthday() {
        return 1;
    }

    @Override
    @Value.Default
    public DayOfWeek getWeekday() {
        return DayOfWeek.MONDAY;
    }

    @Override
    @Value.Default
    public Long getTimestamp() {
        // Current epoch milliseconds, so two instances built without a timestamp can differ in
        // this field.
        return (new Date()).getTime();
    }

}
