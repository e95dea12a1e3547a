/*
 * Builds this device's configuration items, stores each under its interface type, and drives
 * loading and saving them over Modbus. The constructor passes every item through addConfigItem,
 * which sets the item's defaults before handing it to the base class store. loadConfig and
 * saveConfig walk the stored items and forward the call only to those implementing IConfigUMG96RM.
 * One shared buffer is passed to each of those items in turn, so each item must prepare the buffer
 * itself before using it.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputMapperConfigItem;
import de.telranix.pasw.device.umg96rmbase.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg96rmbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.SimplePasswordConfig;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Configuration extends BaseConfiguration
{

  public Configuration(IDevice device)
  {
	addConfigItem(ITransformer.class, new Transformer());
	addConfigItem(IIdentity.class, new Identity(device));
	addConfigItem(IMeasCircuitConfig2.class, new MeasCircuitConfig());
	addConfigItem(IPhaseMappingConfiguration.class, new PhaseMappingConfiguration());
	addConfigItem(INominalCurrentRated.class, new NominalCurrentRated());
	addConfigItem(INominalFrequency.class, new NominalFrequency());
	// The comparator item is built with the value types that ValueMapsHelper resolves for this
	// device, so its choices depend on the device passed in.
	addConfigItem(IComparatorConfiguration_SubComparators.class, new ComparatorConfiguration(ValueMapsHelper.resolveValueTypes(device)));
	addConfigItem(IAverageTimesConfiguration.class, new AverageTimesConfiguration());
	addConfigItem(ISimplePassword.class, new SimplePasswordConfig());
	addConfigItem(IDisplayConfiguration.class, new DisplayConfigurationUMG96RMEL());
	addConfigItem(IIPConfiguration.class, new IPConfiguration());
	addConfigItem(IValueAdjustment.class, new ValueAdjustmentUMG96RMEL());
	// Identity and the input mapper are the only items here constructed with the device; the rest
	// are built without it.
	addConfigItem(IInputNameMapperConfig.class, new InputMapperConfigItem(device));
  }

  protected void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item)
  {
	// The IConfigUMG96RM test comes first, so an item implementing both interfaces gets
	// setDefaults called once, through this branch. An item matching neither interface is stored
	// without defaults being set.
	if (item instanceof IConfigUMG96RM)
	{
	  ((IConfigUMG96RM) item).setDefaults();
	}
	else if (item instanceof IConfigItemDefaultSetter)
	{
	  ((IConfigItemDefaultSetter) item).setDefaults();
	}
	// Defaults are applied before the item is stored, so it is never reachable from the store
	// without them.
	addConfigurationItem(configClass, item);
  }

  @Override
  protected String getDeviceType()
  {
	// Device type string handed to the base configuration.
	return "UMG96RM-EL";
  }

  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task task) throws IOException
  {
	// Each forwarded item gets the same inbuffer and may leave it in any state; IPConfiguration,
	// for example, clears and re-limits it before reading. An exception from one item stops the
	// loop, so later items are not loaded.
	for(Class<? extends IConfigurationItem> itemClass: getConfigurationItems())
	{
	  IConfigurationItem item = getConfigurationItem(itemClass);
	  if(item instanceof IConfigUMG96RM)
	  {
		((IConfigUMG96RM)item).loadConfig(modbusService, inbuffer, task);
	  }
	}
  }

  public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task task) throws IOException
  {
	// Forwards in the same way as loadConfig, passing the device through; an IOException from one
	// item stops the remaining items from being saved.
	for(Class<? extends IConfigurationItem> itemClass: getConfigurationItems())
	{
	  IConfigurationItem item = getConfigurationItem(itemClass);
	  if(item instanceof IConfigUMG96RM)
	  {
		((IConfigUMG96RM)item).saveConfig(device, modbusService, outbuffer, task);
	  }
	}
  }
}
