/*
 * Provides the clock timer actions this device supports through a stateless singleton. There is a
 * full set of two tariff actions and two output actions, plus tariff-only and output-only subsets
 * for a timer that serves just one purpose. The interface methods return sets typed as
 * IClockTimerAction, while the static accessors return the enum-typed subsets directly.
 */
package de.telranix.pasw.device.umg96pamid.configuration.clocktimer;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.IClockTimerActionSupplier;

import java.util.EnumSet;
import java.util.Set;

/**
 * Central Access to clock timer actions.
 */
public final class ClockTimerActionHelper implements IClockTimerActionSupplier {
  
  /**
   * The union of the two subsets below, built as an ImmutableSet, which iterates in this insertion
   * order.
   */
  private static final Set<IClockTimerAction> TIMERACTIONS = 
   ImmutableSet.<IClockTimerAction>builder()
        .add(ClockTimerActionUMG96PA.ACTIVATETARIFF_1) // Tariff 1
        .add(ClockTimerActionUMG96PA.ACTIVATETARIFF_2) // Tariff 2
        .add(ClockTimerActionUMG96PA.SETOUTPUT_2)  // Digital output 2
        .add(ClockTimerActionUMG96PA.SETOUTPUT_3)  // Digital output 3
        .build();
  
  /**
   * Limited set of tariff select actions,
   * for clock timer used as tariff timer
   */
  private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT
    = EnumSet.of(ClockTimerActionUMG96PA.ACTIVATETARIFF_1, 
                 ClockTimerActionUMG96PA.ACTIVATETARIFF_2);
  
  /**
   * Limited set of output activate actions,
   * for clock timer used as output timer
   */
  private static final EnumSet<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE
    = EnumSet.of(ClockTimerActionUMG96PA.SETOUTPUT_2, 
                 ClockTimerActionUMG96PA.SETOUTPUT_3);
  
  /**
   * The sole instance; the private constructor prevents any other from being created.
   */
  private static final ClockTimerActionHelper INSTANCE = new ClockTimerActionHelper();
  
  private ClockTimerActionHelper() {}
  
  public static ClockTimerActionHelper getInstance() {
    return INSTANCE;
  } 
  
  @Override
  public Set<IClockTimerAction> getTimerActions() {
    return TIMERACTIONS;
  }
  
  public static Set<ClockTimerActionUMG96PA> getActionsTariffSelectStatic() {
    return ACTIONS_TARIFF_SELECT;
  }
  
  @Override
  public Set<IClockTimerAction> getActionsTariffSelect() {
    // Copies into an ImmutableSet of the interface type because a Set of the enum cannot be
    // returned as a Set of IClockTimerAction. Each call builds a fresh copy.
    return ImmutableSet.<IClockTimerAction>copyOf(ACTIONS_TARIFF_SELECT);
  }
  
  public static Set<ClockTimerActionUMG96PA> getActionsOutputActivateStatic() {
    return ACTIONS_OUTPUT_ACTIVATE;
  }
  
  @Override
  public Set<IClockTimerAction> getActionsOutputActivate() {
    return ImmutableSet.<IClockTimerAction>copyOf(ACTIONS_OUTPUT_ACTIVATE);
  }
}
