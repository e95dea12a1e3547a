/*
 * Supplies the clock timer actions for this device: the full set of ClockTimerActionUMG96PA
 * constants, plus one subset for tariff selection and one for output activation. One shared
 * instance, reached through getInstance, serves the interface methods, which return views typed as
 * IClockTimerAction. The static getters return the enum-typed subsets directly.
 */
package de.telranix.pasw.device.umg96pql.configuration.clocktimer;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.IClockTimerActionSupplier;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ClockTimerActionHelper implements IClockTimerActionSupplier {

    private static final Set<IClockTimerAction> TIMERACTIONS;

    private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = EnumSet.of(
            ClockTimerActionUMG96PA.ACTIVATETARIFF_1,
            ClockTimerActionUMG96PA.ACTIVATETARIFF_2);

    private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = EnumSet.of(
            ClockTimerActionUMG96PA.SETOUTPUT_1,
            ClockTimerActionUMG96PA.SETOUTPUT_2,
            ClockTimerActionUMG96PA.SETOUTPUT_3);

    static {
        // The LinkedHashSet keeps the ordinal order in which the EnumSet iterates. The
        // unmodifiable wrapper stops callers of getTimerActions from changing the shared set.
        Set<IClockTimerAction> myset = new LinkedHashSet<>(ClockTimerActionUMG96PA.values().length);
        myset.addAll(EnumSet.allOf(ClockTimerActionUMG96PA.class));
        TIMERACTIONS = Collections.unmodifiableSet(myset);
    }

    private ClockTimerActionHelper() {
    }

    public static ClockTimerActionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Static fields are initialized in textual order, so INSTANCE is created after the action
     * sets. Its constructor touches none of them.
     */
    private static final ClockTimerActionHelper INSTANCE = new ClockTimerActionHelper();

    @Override
    public Set<IClockTimerAction> getTimerActions() {
        return TIMERACTIONS;
    }

    public static Set<ClockTimerActionUMG96PA> getActionsTariffSelectStatic() {
        return ACTIONS_TARIFF_SELECT;
    }

    @Override
    public Set<IClockTimerAction> getActionsTariffSelect() {
       // The copy is built on every call and keeps ordinal order. It widens the element type to
       // IClockTimerAction, which the EnumSet field cannot be returned as.
       return ImmutableSet.copyOf(ACTIONS_TARIFF_SELECT);
    }

    public static Set<ClockTimerActionUMG96PA> getActionsOutputActivateStatic() {
        return ACTIONS_OUTPUT_ACTIVATE;
    }

    @Override
    public Set<IClockTimerAction> getActionsOutputActivate() {
        return ImmutableSet.copyOf(ACTIONS_OUTPUT_ACTIVATE);
    }

}
