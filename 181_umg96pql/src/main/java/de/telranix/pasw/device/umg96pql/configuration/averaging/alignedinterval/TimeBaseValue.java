/*
 * The four averaging periods offered for aligned intervals. Each constant holds a supplier, so its
 * display text is fetched from the bundle at call time rather than at class load.
 */
package de.telranix.pasw.device.umg96pql.configuration.averaging.alignedinterval;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;

import java.util.function.Supplier;

public enum TimeBaseValue implements ITimeBaseValues {
    TIMEBASE_1MIN(Bundle::TimeBaseValue_Timebase1Minute),
    TIMEBASE_5MIN(Bundle::TimeBaseValue_Timebase5Minutes),
    TIMEBASE_10MIN(Bundle::TimeBaseValue_Timebase10Minutes),
    TIMEBASE_15MIN(Bundle::TimeBaseValue_Timebase15Minutes);

    private final Supplier<String> m_Translate;

    TimeBaseValue(Supplier<String> translate) {
        this.m_Translate = translate;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translate.get();
    }
}
