/*
 * Supplies the clock-timer actions of ClockTimerActionUMG96PA through IClockTimerActionSupplier as
 * one shared instance: a set holding every constant, plus two subsets for tariff selection and
 * output activation. Each subset is offered both as a static EnumSet typed by the enum and,
 * through the interface, as an ImmutableSet copy typed as IClockTimerAction.
 */
package de.telranix.pasw.device.umg96pa.configuration.clocktimer;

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

    static {
        // EnumSet iterates in ordinal order, so copying it into a LinkedHashSet keeps the
        // constants in declaration order; the set is presized to the constant count.
        Set<IClockTimerAction> myset = new LinkedHashSet<>(ClockTimerActionUMG96PA.values().length);
        myset.addAll(EnumSet.allOf(ClockTimerActionUMG96PA.class));
        TIMERACTIONS = Collections.unmodifiableSet(myset);
    }

    private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT =
            EnumSet.of(ClockTimerActionUMG96PA.ACTIVATETARIFF_1, ClockTimerActionUMG96PA.ACTIVATETARIFF_2);

    private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE =
            EnumSet.of(ClockTimerActionUMG96PA.SETOUTPUT_1, ClockTimerActionUMG96PA.SETOUTPUT_2, ClockTimerActionUMG96PA.SETOUTPUT_3);

    private static final ClockTimerActionHelper INSTANCE = new ClockTimerActionHelper();

    private ClockTimerActionHelper() {
    }

    public static ClockTimerActionHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public Set<IClockTimerAction> getTimerActions() {
        return TIMERACTIONS;
    }

    static public Set<ClockTimerActionUMG96PA> getActionsTariffSelectStatic() {
        return ACTIONS_TARIFF_SELECT;
    }

    @Override
    public Set<IClockTimerAction> getActionsTariffSelect() {
        // copyOf builds a new set on each call and widens the element type to IClockTimerAction,
        // which the EnumSet field cannot be returned as directly.
        return ImmutableSet.copyOf(ACTIONS_TARIFF_SELECT);
    }

    static public Set<ClockTimerActionUMG96PA> getActionsOutputActivateStatic() {
        return ACTIONS_OUTPUT_ACTIVATE;
    }

    @Override
    public Set<IClockTimerAction> getActionsOutputActivate() {
        return ImmutableSet.copyOf(ACTIONS_OUTPUT_ACTIVATE);
    }
}
