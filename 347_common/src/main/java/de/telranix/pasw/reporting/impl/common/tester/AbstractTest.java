package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Abstract base class for a TEST. Implementing classes need to override
 * method
 * <code>call</code> and it's return value must contain a mapping from
 * template
 * field names to test results
 */
public abstract class AbstractTest
        implements ITest
{

  /**
   * Both times stay 0 until set, and tests pass them to the value fetcher as the query range.
   */
  private long m_StartTime = 0L;
  private long m_EndTime = 0L;
  private DeviceInformation m_DeviceInformation;
  private String m_Name;
  private String m_Report;

  @Override
  public String getName()
  {
    return m_Name;
  }

  @Override
  public String getReport()
  {
    return m_Report;
  }

  @Override
  public void setDeviceInformation(DeviceInformation deviceInformation)
  {
    m_DeviceInformation = deviceInformation;
  }

  public DeviceInformation getDeviceInformation()
  {
    return m_DeviceInformation;
  }

  @Override
  public void setEndTime(long endTime)
  {
    this.m_EndTime = endTime;
  }

  public long getEndTime()
  {
    return m_EndTime;
  }

  /**
   * Sets this test's name TO 'name'
   *
   * @param name The name to use with built report section(s)
   */
  public void setName(String name)
  {
    this.m_Name = name;
  }

  /**
   * Sets a placeholder name; naming by value type is not implemented.
   *
   * @param devInfo Device Information
   * @param valueType the value type
   *
   * @deprecated
   */
  @Deprecated
  public void setDefaultName(DeviceInformation devInfo, ValueType valueType)
  {
    setName("NOT YET IMPLEMENTED");
  }

  /**
   * Uses the passed, most probably tagged IValue 'iVal' term to set its name (and the appropriate instance property)
   *
   * @param devInfo Device Information
   * @param iVal the most probably device tagged IValue
   * @param formatter determines format to be returned of an appropriate name
   */
  public void setDefaultName(DeviceInformation devInfo, IValue iVal, IValueNameFormatter formatter)
  {

    IValue namedValue;

    // A value that already has a device tag is used as it is, but only if it belongs to devInfo's
    // device.
    Optional<IDeviceTag> iValDevtag = iVal.lookup(IDeviceTag.class);

    if (iValDevtag.isPresent())
    {

      IDeviceTag devTag = iValDevtag.get();
      // Devices are compared by reference, not by equals, so a different device instance is
      // rejected even if it describes the same device.
      if( devTag.getDevice() != devInfo.getDevice() ) {
        String msg = String.format("Passed IDevice (%s) is different to iValues tagged device %s", devInfo.getDevice(), devTag.getDevice());
        throw new IllegalArgumentException(msg);
      }
      namedValue = iVal;
    } else {
      // create devtag
      IDeviceTagFactory tagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
      IDeviceTag devtag = tagFactory.getInstance(devInfo.getDevice());
      // return with new devTag
      namedValue = ValueBuilder.of(iVal).tagged(devtag).build();
    }

    // The name is whatever the formatter produces for the tagged value, and it replaces any
    // earlier name.
    setName(formatter.format(namedValue));
  }

  public void setReport(String report)
  {
    this.m_Report = report;
  }

  @Override
  public void setStartTime(long startTime)
  {
    this.m_StartTime = startTime;
  }

  public long getStartTime()
  {
    return m_StartTime;
  }

}
