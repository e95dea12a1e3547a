/*
 * Holds the ripple control frequency as a single Double element and is offered only when Class S
 * is activated. Each change of the value reruns validate through the inner listener. validate
 * checks the 0 to 3000 Hz range and reads its result from the element's failure state. The value
 * is saved and loaded as one double element under its own save ID.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class RippleControlConfiguration extends AbstractConfigurationItem implements IRippleControl, IConfigItemDefaultSetter, IConfigItemFactory<IRippleControl>
{

  private final Element<Double> m_Frequency;

  public RippleControlConfiguration()
  {
    // The element uses this item's property change support, so its events go through the item's
    // listeners.
    m_Frequency = new Element<Double>("PROPERTY_RIPPLEFREQ", getPropertyChangeSupport());

    putElement(m_Frequency);
    final ValidationListener valLstnr = new ValidationListener();
    m_Frequency.addPropertyChangeListener(valLstnr);
  }

  public static boolean isEnabled(IDevice device, float fwRelease)
  {
    return ClassSCheck.isClassSActivated(device, fwRelease);
  }

  @Override
  public Class<IRippleControl> getConfigClass()
  {
    return IRippleControl.class;
  }

  @Override
  public IRippleControl getItem()
  {
    return this;
  }

  @Override
  public String getDisplayName()
  {
    return Bundle.Device_MainsSignallingVoltage();
  }

  @Override
  public void setDefaults()
  {
    // The default 0.0 lies at the lower end of the allowed range, so a fresh item validates.
    m_Frequency.setDefaultValue(0.0);

  }

  @Override
  public boolean validate()
  {
    // The range check marks the element itself, and the next line reads that mark; for example
    // 3500 Hz lies outside 0 to 3000 and fails.
    CheckTools.validateDoubleRange(this.getRippleControlFreq(), 0, 3000, "Hz");
    return !this.getRippleControlFreq().hasFailure();
  }

  @Override
  public Element<Double> getRippleControlFreq()
  {
    return m_Frequency;
  }

  @Override
  public String getSaveID()
  {
    return "Device_RippleControl";
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    // Loading and saving hand over the element itself, keyed by the save ID, with no conversion
    // here.
    reader.loadDoubleElement(this.getSaveID(), this.getRippleControlFreq());
  }

  @Override
  public void saveConfig(IConfigWriter writer)
  {
    writer.saveDoubleElement(this.getSaveID(), this.getRippleControlFreq());
  }

  /**
   * Runs a full validate on every value change, so the element's failure state follows the value
   * without an explicit validate call.
   */
  private class ValidationListener extends AbstractValueChangeListener
  {
    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt)
    {
      RippleControlConfiguration.this.validate();
    }
  }

}
