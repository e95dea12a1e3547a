/*
 * Builds the UMG96S device configuration. Each configuration item is created, given its defaults
 * and registered under its interface type, so that other code such as ComparatorConfiguration's
 * load and save can look it up by that interface. AverageTimesConfiguration must be created before
 * Recording2Configuration because the recording item takes it in its constructor.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputOutputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration
{
  public Configuration()
  {
    // Defaults are applied before each item is registered, so every item enters the configuration
    // already holding its default values.
    Transformer transformer = new Transformer();
    transformer.setDefaults();
    this.addConfigurationItem(ITransformer.class, transformer);

    NominalFrequency nominalFrequency = new NominalFrequency();
    nominalFrequency.setDefaults();
    this.addConfigurationItem(INominalFrequency.class, nominalFrequency);

    AverageTimesConfiguration avgtimes = new AverageTimesConfiguration();
    avgtimes.setDefaults();
    this.addConfigurationItem(IAverageTimesConfiguration.class, avgtimes);

    // The recording item receives the same AverageTimesConfiguration instance that is registered
    // above, so both share one object.
    Recording2Configuration recConfiguration = new Recording2Configuration(avgtimes);
    recConfiguration.setDefaults();
    this.addConfigurationItem(IRecordingConfiguration2.class, recConfiguration);

    InputOutputConfiguration inputoutput = new InputOutputConfiguration();
    inputoutput.setDefaults();
    this.addConfigurationItem(IInputOutputConfiguration.class, inputoutput);

    AnalogueOutputsConfiguration analogueoutput = new AnalogueOutputsConfiguration();
    analogueoutput.setDefaults();
    this.addConfigurationItem(IAnalogueOutputsConfiguration.class, analogueoutput);

    // This item must be registered under IComparatorConfiguration_SubComparators, because that is
    // the key the comparator load and save methods check. Under any other key they would silently
    // do nothing.
    ComparatorConfiguration comparatorconfig = new ComparatorConfiguration();
    comparatorconfig.setDefaults();
    this.addConfigurationItem(IComparatorConfiguration_SubComparators.class, comparatorconfig);

    TimeSetConfiguration timesetconfig = new TimeSetConfiguration();
    timesetconfig.setDefaults();
    this.addConfigurationItem(ITimeSetConfiguration.class, timesetconfig);

    DisplayConfiguration displayconfig = new DisplayConfiguration();
    displayconfig.setDefaults();
    this.addConfigurationItem(IDisplayConfiguration.class, displayconfig);
  }

  @Override
  protected String getDeviceType()
  {
    return "UMG96S";
  }
}
