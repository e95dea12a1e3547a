/*
 * Declares the extended BACnet settings item. The name, description, location, instance, I-Am
 * time, foreign device registration IP and port, and the name/instance flag are editable Elements.
 * The BACnet values are held as an Element wrapping a list of item Elements, and addValueType,
 * remove and replaceValue change that list. getAvailValueTypes maps each Values entry to a set of
 * Types.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.bacnet.TooManyBacnetValuesException;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides access to extended bacnet specific settings.
 *
 */
public interface IBacnetExtConfig extends IConfigurationItem
{
  public final static String PROP_BNTNAME = "BacnetName";
  public final static String PROP_BNTDESCR = "BacnetDescription";
  /**
   * Same key strings as IBacnetConfig uses for these two properties.
   */
  public final static String PROP_BNTINSTANCE = "BacnetInstance";
  public final static String PROP_BNIAMTIME = "BacnetIAmTime";
  public final static String PROP_BNTLOCATION = "BacnetLocation";
  public final static String PROP_FOREIGN_DEV_REG_IP = "BacnetForeignDevRegIP";
  public final static String PROP_FOREIGN_DEV_REG_PORT = "BacnetForeignDevRegPort";
  public final static String PROP_SET_BACNAME_INSTANCE = "BacnetSetBacNameInstance";
  public final static String PROP_VALUETYPES = "BacnetValueTypes";

  public Element<String> getBacnetName();
  public Element<String> getBacnetDescr();
  public Element<Integer> getBacnetInstance();
  public Element<String> getBacnetLocation();
  public Element<IPAddress> getBacnetForeignDevRegIP();
  public Element<Integer> getBacnetForeignDevRegPort();
  public Element<Integer> getBacnetSentIAmTime();
  public Element<Boolean> getBacnetSetBacnameInstance();
  /**
   * Unlike the settings above, the hint is a plain String rather than an Element, so it has no
   * change tracking of its own.
   */
  public String getBacnetConfigHint();

  public Map<Values, Set<Types>> getAvailValueTypes();
  /**
   * Declared to throw TooManyBacnetValuesException, so callers must handle an addition being
   * refused.
   */
  public void addValueType(ValueType vt) throws TooManyBacnetValuesException;
  public Element<List<Element<IBacnetItem>>> getBacnetValues();
  public void remove(int index);
  public void replaceValue(int index, IBacnetItem replacement);
}
