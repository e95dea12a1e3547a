/*
 * Declares the basic BACnet settings item. The device instance and the I-Am send time are editable
 * Elements, each paired with plain int minimum and maximum getters, and the time also has a unit
 * string.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Provides access to bacnet specific settings.
 *
 */
public interface IBacnetConfig extends IConfigurationItem
{
  /**
   * Same key strings as the instance and I-Am time properties in IBacnetExtConfig.
   */
  public final static String PROP_BNTINSTANCE = "BacnetInstance";
  public final static String PROP_BNIAMTIME = "BacnetIAmTime";

  public Element<Integer> getBacnetInstance();
  public int getBacnetInstanceMin();
  public int getBacnetInstanceMax();
  public Element<Integer> getBacnetSentIAmTime();
  public int getBacnetSendIAmTimeMin();
  public int getBacnetSendIAmTimeMax();
  public String getBacnetSendIAmTimeUnit();
}
