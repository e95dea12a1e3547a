/*
 * Holds the time-setting configuration of a UMG103+. It has an enabled flag, stored as a plain
 * field, and one Long element for the time difference against UTC, with seconds as the unit text.
 * Defaults are disabled and 0. Validation always succeeds, and the local time difference and the
 * special hint are both reported as null.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;

/**
 * Configuration for the timesettings of a UMG103+
 * <br>
 * @atomic
 *
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration
implements IConfigItemDefaultSetter, IConfigItemFactory<ITimeSetConfiguration> {

   /**
    * A plain field, not an Element, so it is not registered with putElement and is reported to
    * listeners only through setTimeSetEnabled.
    */
   private boolean m_TimeSetEnabled = false;
   private final Element<Long> m_TimeDiffVsUTC;

   /**
    * Constructor.
    */
   public TimeSetConfiguration() {

      super();

      final Element<Long> timeDiffVsUTCEle = new Element<>("TIMEDIFFVSPCUTC",
                                                           getPropertyChangeSupport());
      m_TimeDiffVsUTC = timeDiffVsUTCEle;
      // Registered under its own name, TIMEDIFFVSPCUTC.
      putElement(timeDiffVsUTCEle.getName(), timeDiffVsUTCEle);
   }

   @Override
   public Class<ITimeSetConfiguration> getConfigClass() {
      return ITimeSetConfiguration.class;
   }

   @Override
   public ITimeSetConfiguration getItem() {
      return this;
   }

   @Override
   public void setDefaults() {
      // Written directly, so no property change event is fired for the default.
      this.m_TimeSetEnabled = false;
      // Only the default value is set. The element's current value is not changed here.
      this.m_TimeDiffVsUTC.setDefaultValue(Long.valueOf(0L));
   }

   @Override
   public boolean validate() {
      // No validation required.
      return true;
   }

   @Override
   public boolean getTimeSetEnabled() {
      return m_TimeSetEnabled;
   }

   @Override
   public void setTimeSetEnabled(final boolean enabled) {
      this.m_TimeSetEnabled = enabled;
      // The old value passed is always the opposite of the new one, so PropertyChangeSupport
      // notifies listeners on every call, even when the flag did not change.
      getPropertyChangeSupport().firePropertyChange("TIMESETENABLED", !enabled, enabled);
   }

   @Override
   public Element<Long> getTimeDiffVsUTC() {
      return m_TimeDiffVsUTC;
   }

   @Override
   public Element<Long> getLocalTimeDiffVsPCLocalTime() {
      // Not supported; returns null
      return null;
   }

   @Override
   public String getTimeDiffUnit() {
      // The unit is a localized label for seconds from the resource bundle.
      return Bundle.Device_TimeSetConfig_TimeunitSeconds();
   }

   @Override
   public String getSpecialHint() {
      return null;
   }
}
