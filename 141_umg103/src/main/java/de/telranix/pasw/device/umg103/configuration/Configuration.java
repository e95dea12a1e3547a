/*
 * Builds the device configuration from six items: transformer, phase mapping, nominal frequency,
 * average times, comparators and serial port. Each item is created, given its default values
 * through setDefaults, and only then registered under its interface type. That interface type is
 * the same class object the static load and save methods pass to hasConfigurationItem and
 * getConfigurationItem.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration
{
    public Configuration()
    {
        final Transformer transformer = new Transformer();
        transformer.setDefaults();
        addConfigurationItem(ITransformer.class, transformer);
        final PhaseMappingConfiguration phaseMapping = new PhaseMappingConfiguration();
        phaseMapping.setDefaults();
        addConfigurationItem(IPhaseMappingConfiguration.class, phaseMapping);
        final NominalFrequency nominalFrequency = new NominalFrequency();
        nominalFrequency.setDefaults();
        addConfigurationItem(INominalFrequency.class, nominalFrequency);
        final AverageTimesConfiguration avgtimes = new AverageTimesConfiguration();
        avgtimes.setDefaults();
        addConfigurationItem(IAverageTimesConfiguration.class, avgtimes);
        final ComparatorConfiguration comparatorconfig = new ComparatorConfiguration();
        comparatorconfig.setDefaults();
        addConfigurationItem(IComparatorConfiguration_SubComparators.class, comparatorconfig);
        final SerialPortConfiguration serialportconfig = new SerialPortConfiguration();
        serialportconfig.setDefaults();
        addConfigurationItem(ISerialPortConfiguration.class, serialportconfig);
    }
    @Override
    protected String getDeviceType()
    {
        // A fixed device type identifier, returned to the base class.
        return "UMG103";
    }
}
