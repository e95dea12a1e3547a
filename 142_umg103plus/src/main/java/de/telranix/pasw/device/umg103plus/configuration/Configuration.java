/*
 * Assembles the UMG103Plus device configuration by registering its configuration items with the
 * BaseConfiguration storage in a fixed sequence. The firmware release is read once from the device
 * and passed to each item whose content depends on it. Registration goes through private
 * overloads. These first let an item set its own defaults if it implements
 * IConfigItemDefaultSetter, then call initWithDefaults when asked, and only then store the item
 * under a configuration class that factory items supply themselves.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.AveragingTimesConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.DragIndicatorConfig;
import de.telranix.pasw.device.umg103plusbase.configuration.Identity;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg103plusbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSetConfiguration;

import java.util.Optional;

/**
 * umg103plus device specific extension to BaseConfiguration.
 * 
 */
public class Configuration extends BaseConfiguration
{
   /**
    * Constructs all config-items and inits them as needed.
    * 
    */
   public Configuration(IDevice device)
   {
      // Read once and shared, so every firmware-dependent item sees the same release; it may be
      // empty when the device reports none.
      Optional<Float> fwRelease = FirmwareReleaseTools.fetchFWRelease(device);
      addConfigItem(new Identity(device));
      addConfigItem(new Transformer());
      addConfigItem(new PhaseMappingConfiguration(device, fwRelease));
      addConfigItem(new AveragingTimesConfiguration());
      addConfigItem(new NominalFrequency());
      addConfigItem(new SerialPortConfigurationUMG103Plus());
      addConfigItem(new RecordingConfiguration(ValueMapUMG103Plus.getInstance(fwRelease)));
      // Only this item is registered with the initialize flag set; an empty release becomes
      // Float.MAX_VALUE, e.g. no reported firmware gives ComparatorConfiguration(3.4028235E38).
      addConfigItem(new ComparatorConfiguration(fwRelease.orElse(Float.MAX_VALUE)), true);
      addConfigItem(new ValueAdjustmentUMG103Plus(device));
      addConfigItem(new TimeSetConfiguration());
      addConfigItem(new NominalCurrentRated());
      addConfigItem(new DragIndicatorConfig());
   }

   private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item)
   {
      addConfigItem(configClass, item, false);
   }
   
   /**
    * setDefaults runs before initWithDefaults, so the optional full initialization starts from
    * values the item set itself; storage comes last, after the item is prepared.
    */
   private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item, boolean initWithDefault)
   {
      // basic init implemented by config-items
      if (item instanceof IConfigItemDefaultSetter)
      {
         ((IConfigItemDefaultSetter)item).setDefaults();
      }
      
      if (initWithDefault)
      {
         // let the item initialize itself with defaults
         item.initWithDefaults();
      }
      
      // add item for storage
      addConfigurationItem(configClass, item);
   }

   /**
    * Add the factory's item with factory.getConfigClass() instead of item.getConfigClass().
    * @param factory provides the config class and the item
    */
   private void addConfigItem(IConfigItemFactory factory)
   {
      // The one-argument factory form registers the item without calling initWithDefaults.
      addConfigItem(factory.getConfigClass(), factory.getItem());
   }
   
   /**
    * 
    * @param factory provides the config class and the item
    * @param initWithDefault to initialize items with default
    */
   private void addConfigItem(IConfigItemFactory factory, boolean initWithDefault)
   {
      addConfigItem(factory.getConfigClass(), factory.getItem(), initWithDefault);
   }
   
   @Override
   protected String getDeviceType()
   {
      return "UMG103CBM";
   }
}
