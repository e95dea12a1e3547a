package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Defaults and step sizes for the current monitoring configuration. Levels and hysteresis are in
 * amperes, delays in milliseconds.
 */
public final class CurrentMonitorDeclarations {

   /**
    * Default values for the alarm levels.
    */
   private static final Map<IMonitorValue, Double> DEFAULTLEVELS;
   /**
    * The default value for the hysteresis.
    */
   private static final double DEFAULTHYSTERESIS = 1.0;
   /**
    * The default value for the monitoring response delay.
    */
   private static final int DEFAULTRESPONSEDELAY = 1000; //ms should be divisable by 10
   /**
    * The step size for the response delay.
    */
   private static final int STEPSIZE_RESPONSEDELAY = 10; //ms
   /**
    * The default value for the monitoring reset delay.
    */
   private static final int DEFAULTRESETDELAY = 1000; //ms
   /**
    * The step size for the reset delay.
    */
   private static final int STEPSIZE_RESETDELAY = 10; //ms
   /**
    * The unit of the current input channels.
    */
   private static final String CURRENTUNIT = "A";

   static {
      // Keyed by EMonitorValue, so a lookup with any other IMonitorValue implementation returns
      // null.
      Map<EMonitorValue, Double> defLevelMap = new EnumMap<>(EMonitorValue.class);
      defLevelMap.put(EMonitorValue.OVER_CURRENT_FAULT, 60.0);
      defLevelMap.put(EMonitorValue.OVER_CURRENT_WARNING, 50.0);
      defLevelMap.put(EMonitorValue.UNDER_CURRENT_WARNING, 0.0);
      defLevelMap.put(EMonitorValue.UNDER_CURRENT_FAULT, 0.0);

      // Unmodifiable, so callers cannot change the shared defaults.
      DEFAULTLEVELS = Collections.unmodifiableMap(defLevelMap);
   }

   private CurrentMonitorDeclarations() {
   }

   /**
    * Returns null for a monitor value without a default.
    */
   public static Double getDefaultLevel(IMonitorValue monitorValue) {
      return DEFAULTLEVELS.get(monitorValue);

   }

   public static double getDefaultHysteresis() {
      return DEFAULTHYSTERESIS;
   }

   /**
    * Returns the default action for the given monitored value.
    *
    * @param monitorValue
    * @return default action for the monitored value
    */
   public static Set<IMonitorAction> getDefaultAction(IMonitorValue monitorValue) {
      // Warnings switch digital output 1 and faults switch output 2. Each call returns a new
      // mutable set, so callers may change it.
      return monitorValue.isWarning()
            ? Sets.<IMonitorAction>newHashSet(EMonitorAction.SET_DIGITAL_OUT_1)
            : Sets.<IMonitorAction>newHashSet(EMonitorAction.SET_DIGITAL_OUT_2);
   }

   /**
    * Must be a multiple of the step size, because the device stores delays in step units, e.g.
    * 1000 ms is stored as 100.
    */
   public static int getDefaultResponseDelay() {
      return DEFAULTRESPONSEDELAY;
   }

   public static int getStepSizeResponseDelay() {
      return STEPSIZE_RESPONSEDELAY;
   }

   public static int getDefaultResetDelay() {
      return DEFAULTRESETDELAY;
   }

   public static int getStepSizeResetDelay() {
      return STEPSIZE_RESETDELAY;
   }

   public static String getCurrentUnit() {
      return CURRENTUNIT;
   }

   /**
    * Gets default flag of the value-wise buffering of alarms.
    *
    * @return false since the alarm buffering is deactivated by default.
    */
   public static boolean getDefaultAlarmPersist() {
      // Alarm persist is off unless the user turns it on.
      return false;
   }
}
