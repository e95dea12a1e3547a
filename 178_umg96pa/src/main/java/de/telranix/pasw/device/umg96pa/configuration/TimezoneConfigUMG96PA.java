/*
 * Supplies the default values for the timezone item: a timezone offset of 3600, a DST offset of
 * 7200, and DST start and end rules in March and October. The instance serves as its own ITimezone
 * config item.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimezone;

public class TimezoneConfigUMG96PA extends BaseTimezone implements IConfigItemDefaultSetter, IConfigItemFactory<ITimezone> {

    @Override
    public void setDefaults() {
        getDSTOffset().setDefaultValue(7200);

        getTimezoneOffset().setDefaultValue(3600);

        // Each rule combines a month, a day number, a weekday and an hour and minute; how they
        // resolve to a date is left to BaseTimezone.
        getStartMonth().setDefaultValue(Month.March);
        getStartDay().setDefaultValue(25);
        getWeekStartDay().setDefaultValue(WeekDay.Sunday);
        getStartHour().setDefaultValue(2);
        getStartMinute().setDefaultValue(0);

        getEndMonth().setDefaultValue(Month.October);
        getEndDay().setDefaultValue(25);
        getWeekEndDay().setDefaultValue(WeekDay.Sunday);
        getEndHour().setDefaultValue(3);
        getEndMinute().setDefaultValue(0);
    }

    @Override
    public Class<ITimezone> getConfigClass() {
        return ITimezone.class;
    }

    @Override
    public ITimezone getItem() {
        return this;
    }
}
