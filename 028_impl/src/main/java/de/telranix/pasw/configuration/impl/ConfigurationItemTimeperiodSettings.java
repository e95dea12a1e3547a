/*
 * Holds a time-period setting as four observable elements (the chosen period, a shift range, a
 * start value and an end value) and turns them into concrete start and end times. Each element is
 * seeded with one default by initElement, read by load and written by save. The period is stored
 * by its element id and matched back against the allowed set. validate requires the end value to
 * exceed the start value and flags the end element otherwise. The actual times come from a
 * calculator fetched through the default Lookup, and the kind of calculator depends on whether the
 * selected period is a Period.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.time.configuration.api.IConfigurationItemTimeperiodSettings;
import de.telranix.pasw.time.configuration.api.ShiftRange;
import de.telranix.pasw.time.configuration.api.TimeConfigError;
import de.telranix.pasw.time.core.api.IPeriod;
import de.telranix.pasw.time.core.api.IPeriodTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.core.api.Period;

import java.util.Objects;
import java.util.Set;

import org.openide.util.Lookup;

public class ConfigurationItemTimeperiodSettings extends AbstractConfigurationItem implements IConfigurationItemTimeperiodSettings {

    private static final String UNIQUE_NAME = "TimeperiodSettingsConfigItem";
    private static final String PERIOD = "Period.Period";
    private static final String SHIFTRANGE = "Period.ShiftRange";
    private static final String REL_START = "Period.Relative.Start";
    private static final String ABS_END = "Period.Relative.End";

    /**
     * Both allowed sets are kept as passed in; load only accepts a period whose element id matches
     * a member of this set.
     */
    private final Set<IPeriod> m_AllowedPeriods;
    private final Set<ShiftRange> m_AllowedShiftRanges;
    private final Element<IPeriod> m_Period;
    private final Element<ShiftRange> m_ShiftRange;
    private final Element<Long> m_RelStart;
    private final Element<Long> m_AbsEnd;

    public ConfigurationItemTimeperiodSettings(Set<IPeriod> availablePeriods,
            Set<ShiftRange> availableShiftRanges) {

        m_AllowedPeriods = availablePeriods;
        m_AllowedShiftRanges = availableShiftRanges;

        m_Period = new Element<>(PERIOD);
        initElement(m_Period, PERIOD, Period.Year);

        m_ShiftRange = new Element<>(SHIFTRANGE);
        initElement(m_ShiftRange, SHIFTRANGE, ShiftRange.This);

        m_RelStart = new Element<>(REL_START);
        initElement(m_RelStart, REL_START, 0L);

        m_AbsEnd = new Element<>(ABS_END);
        initElement(m_AbsEnd, ABS_END, 0L);

    }

    /**
     * Sets default, initial and current value to the same object so all three start equal, then
     * registers the element under prop. The raw Element type means the value's type is not checked
     * here.
     */
    public final void initElement(Element e, String prop, Object value) {
        e.setDefaultValue(value);
        e.setInitialValue(value);
        e.setValue(value);
        putElementAndAddPCListener(prop, e);
    }

    @Override
    public boolean validate() {
        // The comparison is strict, so the defaults (start 0, end 0) fail because 0 > 0 is false;
        // the error is put on the end element only.
        boolean endAfterStart = getAbsoluteEnd().getValue() > getRelativeStart().getValue();
        if (!endAfterStart) {
            getAbsoluteEnd().setFailure(true, TimeConfigError.StartDateBeforeEndDate.getErrorMsg());
        } else {
            getAbsoluteEnd().resetFailure();
        }
        return endAfterStart;
    }

    @Override
    public void load(IConfigLoader icl) {
        // If no allowed period has this element id, the findFirst is empty and m_Period keeps its
        // current value.
        final String id = icl.getValue(m_Period.getName());

        getAllowedPeriods().stream()
                .filter((p) -> (Objects.equals(p.getElementId(), id)))
                .findFirst()
                .ifPresent((p) -> {
                    m_Period.setValue(p);
                });

        // The other three elements go through the helper as two longs and one enum, in the same
        // order that save writes them.
        final ConfigLoadHelper cfgLoadHelper = new ConfigLoadHelper(icl);
        cfgLoadHelper.loadValueOfLong(m_RelStart);
        cfgLoadHelper.loadValueOfLong(m_AbsEnd);
        cfgLoadHelper.loadValueOfEnum(m_ShiftRange, ShiftRange.class);
    }

    @Override
    public void save(IConfigSaver ics) {
        // Only the period's element id is written, mirroring load; this requires a non-null period
        // value.
        ics.putValue(m_Period.getName(), m_Period.getValue().getElementId());

        final ConfigSaveHelper cfgSaveHelper = new ConfigSaveHelper(ics);
        cfgSaveHelper.saveValueOfLong(m_RelStart);
        cfgSaveHelper.saveValueOfLong(m_AbsEnd);
        cfgSaveHelper.saveValueOfEnum(m_ShiftRange);
    }

    @Override
    protected void buildSummary() {

    }

    @Override
    public Set<IPeriod> getAllowedPeriods() {
        return m_AllowedPeriods;
    }

    @Override
    public Element<IPeriod> getPeriod() {
        return m_Period;
    }

    @Override
    public Set<ShiftRange> getAllowedShiftRanges() {
        return m_AllowedShiftRanges;
    }

    @Override
    public Element<ShiftRange> getShiftRange() {
        return m_ShiftRange;
    }

    @Override
    public Element<Long> getRelativeStart() {
        return m_RelStart;
    }

    @Override
    public Element<Long> getAbsoluteEnd() {
        return m_AbsEnd;
    }

    @Override
    public long getActualStartTime() {
        // A new calculator is built on every call, so each time reflects the element values at
        // that moment.
        final ITimeCalculator timeCalculator = getCalculator();
        return timeCalculator.getStartTime();
    }

    @Override
    public long getActualEndTime() {
        final ITimeCalculator timeCalculator = getCalculator();
        return timeCalculator.getEndTime();
    }

    private ITimeCalculator getCalculator() {
        // predefined periods are calculated relatively, anything else uses the fixed start and end
        return (getPeriod().getValue() instanceof Period)
                ? createTimeCalculator()
                : createFixedCalculator();
    }

    /**
     * The start element is used here as a fixed start, not as a relative one; with start 1000 and
     * end 5000, 1000 is passed as the fixed start and 5000 as the fixed end.
     */
    private ITimeCalculator createFixedCalculator() {
        // Lookup returns null when no factory is registered, and the next call would then fail.
        final ITimeCalculatorBuilderFactory fac
                = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class);

        return fac.createFixedBuilder()
                .fixedStart(getRelativeStart().getValue())
                .fixedEnd(getAbsoluteEnd().getValue())
                .build();
    }

    private ITimeCalculator createTimeCalculator() {
        IPeriodTimeCalculatorBuilder periodTimeCalculatorBuilder = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class)
                .createPeriodBuilder(getPeriod().getValue())
                .startRelativeTo(getRelativeStart().getValue());
        // A count of zero or below adds no shift; a count of 2 shifts the period back by two
        // periods before build.
        final int shiftCount = getShiftRange().getValue().getCount();
        if (shiftCount > 0) {
            periodTimeCalculatorBuilder = periodTimeCalculatorBuilder.shiftBackByPeriods(shiftCount);
        }
        return periodTimeCalculatorBuilder.build();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDisplayName() {
        // The display name comes from the Bundle class, while getName returns the fixed key.
        return Bundle.ConfigurationItemTimeperiodSettings_DisplayName();
    }

}
