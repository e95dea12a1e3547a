/*
 * Holds a device's BACnet settings as change-tracked elements, checks them, and reads and writes
 * them through a BacnetConfigLoader on the device's configuration file. The constructor registers
 * ten elements, and each one gets one shared listener. On any change, that listener either
 * re-checks the value list or re-runs the numeric range checks, so failure markers follow edits.
 * The value list is never edited in place: adding, removing and assigning each store a fresh
 * unmodifiable copy. validate sets or clears a failure marker on every checked element and returns
 * the combined result, and loadDeviceConfig calls it after each load.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.TooManyBacnetValuesException;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseBacnetExtConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.configuration.bacnet.BacnetConfigLoader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * BacNet configuration implementation for JASIC devices.
 */
public class BacnetConfiguration extends BaseBacnetExtConfig implements IConfigDeviceFileExt, IConfigItemJasicDevice
{
  /**
   * Only used for the hint text, where it is formatted with three decimals, giving "2.000".
   */
  private static final float RELEASEMIN = 2.000f;
  private static final int DEFAULT_INSTANCE = 108;
  private static final int DEFAULT_PORT = 47808;
  /**
   * Upper bound on the value list size, enforced before each add: a list of 89 entries accepts one
   * more, and a list of 90 rejects the add.
   */
  private static final int MAX_BACNETOBJECTS = 90;


  private final Element<String> m_BacnetName;
  private final Element<String> m_BacnetDescr;
  private final Element<String> m_BacnetLocation;
  private final Element<Integer> m_BacnetInst;
  private final Element<IPAddress> m_ForeignDevIP;
  private final Element<Integer> m_ForeignDevPort;
  private final Element<Integer> m_BNPort;
  private final Element<Integer> m_BNSendIAmTime;
  private final Element<Boolean> m_SetBacnetNameInstance;

  /**
   * The list inside this element is replaced as a whole with new unmodifiable lists, never
   * mutated, so callers cannot change entries behind the element.
   */
  private final Element<List<Element<IBacnetItem>>> m_BacnetRecords;
  private final PropChgBacnetConfig m_PropChgBNConfig;

  private final IDevice m_Device;

  /**
   * The listener must exist before the elements, because every element is registered with it. It
   * keeps a reference back to this instance to run the checks.
   */
  public BacnetConfiguration(IDevice device)
  {
    super();
    m_Device = device;
    m_PropChgBNConfig = new PropChgBacnetConfig(this);
    m_BacnetName = addElement("BacnetName", m_PropChgBNConfig);
    m_BacnetDescr = addElement("BacnetDescription", m_PropChgBNConfig);
    m_BacnetInst = addElement("BacnetInstance", m_PropChgBNConfig);
    m_BacnetLocation = addElement("BacnetLocation", m_PropChgBNConfig);
    m_ForeignDevIP = addElement("BacnetForeignDevRegIP", m_PropChgBNConfig);
    m_ForeignDevPort = addElement("BacnetForeignDevRegPort", m_PropChgBNConfig);
    m_BNPort = addElement("BacnetPort", m_PropChgBNConfig);
    m_BNSendIAmTime = addElement("BacnetIAmTime", m_PropChgBNConfig);

    m_BacnetRecords = addElement("BacnetValueTypes", m_PropChgBNConfig);
    m_SetBacnetNameInstance = addElement("BacnetSetBacNameInstance", m_PropChgBNConfig);
  }

  /**
   * Creates an untyped element under the given name, attaches the shared listener and registers
   * the element with the base configuration through putElement. The "BacnetValueTypes" name used
   * below is the prefix the listener tests for.
   */
  @SuppressWarnings("unchecked")
  private <T> Element<T> addElement(String eleName, PropChgBacnetConfig propChgBNConfig)
  {
    Element<T> ele = new Element<>(eleName);
    ele.addPropertyChangeListener(propChgBNConfig);
    putElement(ele);
    return ele;
  }

  @Override
  protected boolean hasOwnDeviceName()
  {
    return true;
  }

  @Override
  protected boolean hasOwnDeviceDescription()
  {
    return true;
  }

  /**
   * Uses &= instead of && so every check runs and every element gets its failure marker set or
   * cleared, even after an earlier failure.
   */
  public boolean validate()
  {
    boolean result = checkInstanceValues(this);
    result &= checkValueList(this);
    return result;
  }

  private boolean checkInstanceValues(IBacnetExtConfig bnCfg)
  {
    // The instance number may be 0 up to Integer.MAX_VALUE, and both ports 0 up to 0xFFFF (65535).
    // Only the I-Am time passes a unit, so that its range message shows seconds.
    boolean result = this.checkElement(bnCfg.getBacnetInstance(), 0, Integer.MAX_VALUE, "");
    result &= this.checkElement(bnCfg.getBacnetSentIAmTime(), 0, Integer.MAX_VALUE, Bundle.BacnetConfig_JasicDevice_UnitSeconds());
    result &= this.checkElement(bnCfg.getBacnetForeignDevRegPort(), 0, 0xFFFF, "");
    result &= this.checkElement(bnCfg.getBacnetPort(), 0, 0xFFFF, "");
    return result;
  }

  /**
   * A missing list element or a null list counts as valid. Each entry that passes has its own
   * failure cleared, and the list element is marked failed when any entry fails.
   */
  private boolean checkValueList(IBacnetExtConfig bnCfg)
  {
    boolean result = true;
    Element<List<Element<IBacnetItem>>> valueListEle = bnCfg.getBacnetValues();
    List<Element<IBacnetItem>> valueList = valueListEle == null ? null : valueListEle.getValue();
    if(valueList != null)
    {
      for(Element<IBacnetItem> bnValueEle : valueList)
      {
        if(!checkValueType(bnValueEle))
        {
          result = false;
        } else
        {
          bnValueEle.resetFailure();
        }
      }
    }
    if(!result && valueListEle != null)
    {
      valueListEle.setFailure(true, Bundle.BacnetConfig_JasicDevice_ErrorInValueList());
    } else if(valueListEle != null)
    {
      valueListEle.resetFailure();
    }
    return result;
  }

  /**
   * Only items whose value class is ValueType are checked, and they fail when that value is null.
   * An entry that already has a failure keeps its existing message. Items of any other class pass.
   */
  private boolean checkValueType(Element<IBacnetItem> bnValueEle)
  {
    IBacnetItem bnValue = bnValueEle.getValue();
    boolean result;
    if(ValueType.class.isAssignableFrom(bnValue.getValueClass()))
    {
      ValueType vType = (ValueType) bnValue.getValue();
      if(vType == null)
      {
        result = false;
        if(!bnValueEle.hasFailure())
        {
          String errMsg = Bundle.BacnetConfig_JasicDevice_InvalidValueType();
          bnValueEle.setFailure(true, errMsg);
        }
      } else
      {
        result = true;
      }
    } else
    {
      result = true;
    }
    return result;
  }

  /**
   * Bounds are inclusive. A null value is reported as "no value", and an out-of-range value gets
   * the range appended. For example, a port of 70000 checked with bounds 0 and 65535 and an empty
   * unit produces the message followed by " (0...65535)".
   */
  private boolean checkElement(Element<Integer> ele, int minValue, int maxValue, String valueUnit)
  {
    boolean result = true;
    if(ele.getValue() == null)
    {
      String errtext = Bundle.Configuration_NoValueSpecified();
      result &= false;
      ele.setFailure(true, errtext);
    } else if(ele.getValue() < minValue || ele.getValue() > maxValue)
    {
      String errtext = Bundle.Configuration_ValueOutOfRange();
      errtext = String.format("%s (%d%s...%d%s)", errtext, minValue, valueUnit, maxValue, valueUnit);
      result &= false;
      ele.setFailure(true, errtext);
    } else
    {
      ele.resetFailure();
    }
    return result;
  }

  @Override
  public void setDefaults()
  {
    this.getBacnetName().setDefaultValue("");
    this.getBacnetDescr().setDefaultValue("");
    this.getBacnetInstance().setDefaultValue(DEFAULT_INSTANCE);
    this.getBacnetLocation().setDefaultValue("");
    this.getBacnetForeignDevRegIP().setDefaultValue(IPAddress.createIPAddress(new short[]
    {
      0, 0, 0, 0
    }));
    this.getBacnetForeignDevRegPort().setDefaultValue(DEFAULT_PORT);
    this.getBacnetPort().setDefaultValue(DEFAULT_PORT);
    this.getBacnetSentIAmTime().setDefaultValue(0);

    this.getBacnetValues().setDefaultValue(Collections.<Element<IBacnetItem>> emptyList());
    this.getBacnetSetBacnameInstance().setDefaultValue(false);
  }

  /**
   * The list entries are elements of their own, so each one is committed before the base commit.
   */
  @Override
  public void commit()
  {
    if((this.getBacnetValues() != null) && (this.getBacnetValues().getValue() != null))
    {
      for(Element<IBacnetItem> valueEle : this.getBacnetValues().getValue())
      {
        valueEle.commit();
      }
    }
    super.commit();
  }

  /**
   * The base assign runs first. When the source is an IBacnetExtConfig, its value list is copied
   * and wrapped unmodifiable, and a missing list element becomes an empty list. The list check
   * then runs again so the failure markers match the copied entries.
   */
  @Override
  public void assign(IConfigurationItem otherItem)
  {
    super.assign(otherItem);
    if(otherItem instanceof IBacnetExtConfig)
    {
      @SuppressWarnings("unchecked")
      Element<List<Element<IBacnetItem>>> otherValueListEle = ((IBacnetExtConfig) otherItem).getBacnetValues();
      List<Element<IBacnetItem>> bacnetValueList;
      if(otherValueListEle != null)
      {
        List<Element<IBacnetItem>> bacnetValues = BacnetConfigItemListTools.copyValueList(otherValueListEle.getValue());
        bacnetValueList = Collections.unmodifiableList(bacnetValues);
      } else
      {
        bacnetValueList = Collections.<Element<IBacnetItem>> emptyList();
      }
      this.getBacnetValues().setValue(bacnetValueList);
      checkValueList(this);
    }
  }

  public String getBacnetConfigHint()
  {
    // Locale.ENGLISH keeps a dot as the decimal separator whatever the default locale is.
    return String.format(Bundle.BacnetConfig_FirmwareAtLeast(), String.format(Locale.ENGLISH, "%.3f", RELEASEMIN));
  }

  @Override
  public Element<String> getBacnetName()
  {
    return m_BacnetName;
  }

  @Override
  public Element<String> getBacnetDescr()
  {
    return m_BacnetDescr;
  }

  @Override
  public Element<Integer> getBacnetInstance()
  {
    return m_BacnetInst;
  }

  @Override
  public Element<String> getBacnetLocation()
  {
    return m_BacnetLocation;
  }

  @Override
  public Element<IPAddress> getBacnetForeignDevRegIP()
  {
    return m_ForeignDevIP;
  }

  @Override
  public Element<Integer> getBacnetForeignDevRegPort()
  {
    return m_ForeignDevPort;
  }

  @Override
  public Element<Integer> getBacnetPort()
  {
    return m_BNPort;
  }

  @Override
  public Element<Integer> getBacnetSentIAmTime()
  {
    return m_BNSendIAmTime;
  }

  @Override
  public Element<Boolean> getBacnetSetBacnameInstance()
  {
    return m_SetBacnetNameInstance;
  }

  /**
   * Adds the item only when findBacnetValue finds no match, so a duplicate value type is silently
   * ignored. The size limit can still throw for a new item.
   */
  public void addValueType(ValueType vType) throws TooManyBacnetValuesException
  {
    IBacnetItem newItem = BacnetItemFactory.createBacnetItem(vType);
    Element<IBacnetItem> oldValue = findBacnetValue(newItem);
    if(oldValue == null)
    {
      addValueTypeIntern(newItem);
    }

  }

  /**
   * The size limit is checked before anything is copied, so a rejected add leaves the stored list
   * untouched. The new entry goes at the end of a copy, which then replaces the stored list.
   */
  private void addValueTypeIntern(IBacnetItem newBacnetItem) throws TooManyBacnetValuesException
  {
    List<Element<IBacnetItem>> oldBacnetValues = m_BacnetRecords.getValue();
    checkValuesNumberBeforeAdd(oldBacnetValues);

    List<Element<IBacnetItem>> newEleList = BacnetConfigItemListTools.copyValueList(oldBacnetValues);

    Element<IBacnetItem> newValueEle = BacnetConfigItemTools.createBacnetValueEle(newBacnetItem);
    newValueEle.setValue(newBacnetItem);
    newEleList.add(newValueEle);
    m_BacnetRecords.setValue(Collections.unmodifiableList(newEleList));
  }

  /**
   * A null list passes. The exception carries two texts: a fixed English log message and a
   * localized message for display, both naming the limit of 90.
   */
  private void checkValuesNumberBeforeAdd(List<Element<IBacnetItem>> bacnetValues) throws TooManyBacnetValuesException
  {
    if(bacnetValues != null)
    {
      if(bacnetValues.size() >= MAX_BACNETOBJECTS)
      {
        String logMsg = String.format("Maximal number of values exceeded (Allowed : %d)", MAX_BACNETOBJECTS);
        String displayMsg = String.format("%s : %d", Bundle.BacnetConfig_JasicDevice_ExceedValuesNumber(), MAX_BACNETOBJECTS);
        throw new TooManyBacnetValuesException(logMsg, displayMsg);
      }
    }
  }

  @Override
  public Element<List<Element<IBacnetItem>>> getBacnetValues()
  {
    return m_BacnetRecords;
  }

  /**
   * An index at or past the end leaves the entries unchanged, but the stored list is still
   * replaced with a new copy.
   */
  public void remove(int index)
  {
    List<Element<IBacnetItem>> bacnetValues = m_BacnetRecords.getValue();
    List<Element<IBacnetItem>> newEleList = BacnetConfigItemListTools.copyValueList(bacnetValues);
    if(index < newEleList.size())
    {
      newEleList.remove(index);
    }
    m_BacnetRecords.setValue(Collections.unmodifiableList(newEleList));
  }

  /**
   * For each value the device's values service offers, keeps the types whose combined ValueType
   * resolves to a name. A value with no resolvable type is left out of the map. Both services are
   * closed in finally, even when the loop throws. The enum collections keep declaration order.
   */
  public Map<Values, Set<Types>> getAvailValueTypes()
  {
    Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
    IValuesService valService = m_Device.getService(IValuesService.class);
    IValueNameResolverService valResService = m_Device.getService(IValueNameResolverService.class);
    try
    {
      for(Values val : valService.getValues())
      {
        Set<Types> types = EnumSet.<Types> noneOf(Types.class);
        for(Types type : valService.getTypes(val))
        {
          ValueType vType = ValueType.valueOf(val, type);
          if(valResService.getValueName(vType) != null)
          {
            types.add(type);
          }
        }
        if(!types.isEmpty())
        {
          result.put(val, types);
        }
      }
    } finally
    {
      valResService.closeService();
      valService.closeService();
    }
    return result;
  }

  @Override
  public void initBeforeUpdate()
  {
  }

  /**
   * Matches the device file name ignoring case.
   */
  @Override
  public boolean isMyFile(String fileName)
  {
    return ConfigFileTools.getFileNameGridVisJas().equalsIgnoreCase(fileName);
  }

  @Override
  public void loadDeviceConfig(IConfigurationTextInput configTxt, IConfigurationTextInput configTxtInitJas, IValueNameResolverService resolver)
      throws IOException
  {
    (new BacnetConfigLoader(this, m_Device)).loadConfig(configTxt, configTxtInitJas, resolver);
    // The loaded values are checked so the failure markers reflect the file contents. The boolean
    // result is discarded, so loading succeeds even with invalid settings.
    this.validate();
  }

  @Override
  public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver)
      throws IOException
  {
    (new BacnetConfigLoader(this, m_Device)).saveConfig(configText, resolver);
  }

  @Override
  public int hashCode()
  {
    // Uses the same ten elements as equals, so equal objects hash alike.
    return Objects.hash(getBacnetName(),
                        getBacnetDescr(),
                        getBacnetLocation(),
                        getBacnetInstance(),
                        getBacnetForeignDevRegIP(),
                        getBacnetForeignDevRegPort(),
                        getBacnetPort(),
                        getBacnetSentIAmTime(),
                        getBacnetSetBacnameInstance(),
                        getBacnetValues());
  }

  @Override
  public boolean equals(Object obj)
  {
    if(obj == this)
    {
      return true;
    } else if(obj == null)
    {
      return false;
    } else if(this.getClass() != obj.getClass())
    {
      return false;
    }
    BacnetConfiguration other = (BacnetConfiguration) obj;
    boolean result = Objects.equals(getBacnetName(), other.getBacnetName());
    result &= Objects.equals(getBacnetDescr(), other.getBacnetDescr());
    result &= Objects.equals(getBacnetLocation(), other.getBacnetLocation());
    result &= Objects.equals(getBacnetInstance(), other.getBacnetInstance());
    result &= Objects.equals(getBacnetForeignDevRegIP(), other.getBacnetForeignDevRegIP());
    result &= Objects.equals(getBacnetForeignDevRegPort(), other.getBacnetForeignDevRegPort());
    result &= Objects.equals(getBacnetPort(), other.getBacnetPort());
    result &= Objects.equals(getBacnetSentIAmTime(), other.getBacnetSentIAmTime());
    result &= Objects.equals(getBacnetValues(), other.getBacnetValues());
    result &= Objects.equals(getBacnetSetBacnameInstance(), other.getBacnetSetBacnameInstance());
    return result;

  }

  /**
   * Static nested class with an explicit back reference. A change to the value list re-runs only
   * the list check. Any other change re-runs all four numeric range checks, including changes to
   * text fields that have no check of their own.
   */
  private static class PropChgBacnetConfig extends AbstractValueChangeListener
  {
    private final BacnetConfiguration m_BacnetConfig;

    private PropChgBacnetConfig(BacnetConfiguration bacnetConfig)
    {
      m_BacnetConfig = bacnetConfig;
    }

    @Override
    protected void doValueChangeEvent(PropertyChangeEvent evt)
    {
      if(evt.getPropertyName().startsWith("BacnetValueTypes"))
      {
        m_BacnetConfig.checkValueList(m_BacnetConfig);
      } else
      {
        m_BacnetConfig.checkInstanceValues(m_BacnetConfig);
      }
    }
  }
}
