/*
 * Lists the three threshold modes; each carries a supplier of its translated display text, and its
 * ID joins a fixed prefix with the constant name, giving for example
 * IRCMConfig.ThresholdMode.STEPWISE.
 */
package de.telranix.pasw.device.umg801.configuration.rcm;

import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IThresholdMode;

import java.util.function.Supplier;

public enum ThresholdMode implements IThresholdMode {

   STATIC(Bundle::IRCMConfig_ThresholdMode_Static),
   DYNAMIC(Bundle::IRCMConfig_ThresholdMode_Dynamic),
   STEPWISE(Bundle::IRCMConfig_ThresholdMode_Stepwise);

   private static final String ID_PREFIX = "IRCMConfig.ThresholdMode";

   private final Supplier<String> m_Translation;


   ThresholdMode(final Supplier<String> translation) {
      m_Translation = translation;
   }

   public String getIDString() {
      return ID_PREFIX + "." + name();
   }

   public String getDisplayString() {
      return m_Translation.get();
   }

}
