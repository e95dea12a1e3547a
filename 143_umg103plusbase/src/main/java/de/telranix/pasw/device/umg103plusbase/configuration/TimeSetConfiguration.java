/*
 * Time-set configuration that adds one extra element, a Long time difference named
 * "TIMEDIFFVSPCUTC", to the base class. It is registered under its own name so the base class's
 * element handling covers it, gets a default of 0, and is exposed through getTimeDiffVsUTC.
 * Validation always passes, and the local-time difference and special hint both return null.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<ITimeSetConfiguration> {

  private final Element<Long> m_TimeDiffVsUTC;

  public TimeSetConfiguration() {
    // The element shares this configuration's property change support, so its changes reach this
    // item's listeners.
    Element<Long> timeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
    m_TimeDiffVsUTC = timeDiffVsUTC;
    putElement(timeDiffVsUTC.getName(), timeDiffVsUTC);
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
    super.setDefaults();
    // The base defaults are applied first, then the time difference defaults to 0.
    m_TimeDiffVsUTC.setDefaultValue(0L);
  }

  @Override
  public boolean validate() {
    return true;
  }

  @Override
  public Element<Long> getTimeDiffVsUTC() {
    return this.m_TimeDiffVsUTC;
  }

  /**
   * Returns null: no local-time difference element is kept here.
   */
  public Element<Long> getLocalTimeDiffVsPCLocalTime() {
    return null;
  }

  public String getSpecialHint() {
    return null;
  }
}
