/*
 * Manages the device name and description. validate checks both strings against length limits,
 * which are reached through overridable getters. loadConfig does not read the device; it resets
 * both elements to their defaults. saveConfig writes a string through DeviceNameReader only when
 * its element has changed.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmel.modbus.services.DeviceNameReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public class Identity extends BaseIdentity implements IConfigUMG96RM
{

  private static final int MAXLENGTH_DEVICENAME = 255;
  private static final int MAXLENGTH_DEVICEDESCRIPTION = 255;

  public Identity(IDevice device)
  {
    super(device);
  }

  @Override
  public boolean validate()
  {
    // validate uses the getters rather than the constants, so an override changes both the limit
    // checked and the number in the message. The &= below runs the description check even when the
    // name check fails.
    boolean result = checkStringElement(getName(),
                                        getMaxLengthDeviceName(),
                                        Bundle.Configuration_Identity_NameTooLong(),
                                        String.format(Bundle.Configuration_Identity_DevNameRstrctns(), getMaxLengthDeviceName()));
    result &= checkStringElement(getDescription(),
                                 getMaxLengthDeviceDescription(),
                                 Bundle.Configuration_Identity_DescriptionTooLong(),
                                 String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), getMaxLengthDeviceDescription()));
    return result;
  }



  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
  {
    // No Modbus read takes place here, so both fields always start from their defaults after
    // loading.
    getName().initWithDefault();
    getDescription().initWithDefault();
  }

  @Override
  public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
  {
    Optional<String> nameOpt = getStringToTransfer(getName());
    if(nameOpt.isPresent())
    {
      DeviceNameReader.saveDeviceName(modbusService, nameOpt.get());
    }
    Optional<String> descrOpt = getStringToTransfer(getDescription());
    if(descrOpt.isPresent())
    {
      DeviceNameReader.saveDeviceDescription(modbusService, descrOpt.get());
    }
  }

  protected Optional<String> getStringToTransfer(Element<String> ele)
  {
    // An unchanged element yields empty. A changed element whose value is null also yields empty,
    // so null is never sent.
    return ele.hasChanged() ? Optional.ofNullable(ele.getValue()) : Optional.<String>empty();
  }

  protected int getMaxLengthDeviceName()
  {
    return MAXLENGTH_DEVICENAME;
  }

  protected int getMaxLengthDeviceDescription()
  {
    return MAXLENGTH_DEVICEDESCRIPTION;
  }

}
