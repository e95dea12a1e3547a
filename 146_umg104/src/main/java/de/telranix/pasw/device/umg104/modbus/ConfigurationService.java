/*
 * Loads and transmits the device configuration, adding comparator settings to the common items
 * handled by BaseConfigService. createInternalConfiguration builds the Configuration object and
 * lets every IConfigItemInjector found through the global Lookup add items to it. On transmit, the
 * base items are sent first, and the comparator settings are then written as text to one device
 * file. On load, the same file is fetched and parsed back into the configuration. Both directions
 * handle the comparator data only after the base class has finished its part.
 */
package de.telranix.pasw.device.umg104.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configbase.BaseConfigService;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.umg104.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg104.configuration.Configuration;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseConfigService {

    private static final Logger LOG = Logger.getLogger(ConfigurationService.class.getName()); //NOI18N

    /**
     * Device-side file path shared by transmit and load, so the comparator text is always read
     * from the file it was written to.
     */
    private static final String COMPARATOR_CONFIG = "/jasic/prg1.jas"; //NOI18N

    public ConfigurationService(IDevice device) {
        super(device);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override
    protected Configuration createInternalConfiguration() {
        // The cast requires the device to report an IJasicDeviceInformation; any other type throws
        // ClassCastException here.
        IJasicDeviceInformation devInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();
        Configuration result = new Configuration(getDevice(), devInfo);
        // Every registered injector receives the same Configuration instance and device, so items
        // from several modules end up in one object.
        Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        for (IConfigItemInjector itemInjector : injectors) {
            itemInjector.injectConfigItems(result, getDevice());
        }
        return result;
    }

    @Override
    protected void transmitAdditionalConfigItems(IConfiguration config, IValueNameResolverService resolver, Task taskBar, IJasicDeviceInformation devInfo, Float fwRelease) throws IOException {
        //send base config
        super.transmitAdditionalConfigItems(config, resolver, taskBar, devInfo, fwRelease);
        // Changes the task's action text before the comparator data is serialized and saved.
        taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
        StringBuilder configStringComparator = new StringBuilder();
        // ComparatorConfiguration appends its text to the builder using the resolver for value
        // names; the builder's final contents become the file body.
        ComparatorConfiguration.saveComparatorConfiguration(config, configStringComparator, resolver);
        saveConfigStringAsFile(COMPARATOR_CONFIG, configStringComparator.toString());
    }

    @Override
    protected void loadAdditionalConfigItems(IConfiguration config, IValueNameResolverService resolver, Task taskBar) throws IOException {
        //load additional items
        super.loadAdditionalConfigItems(config, resolver, taskBar);

        // Reads the comparator file written by transmitAdditionalConfigItems and passes its raw
        // text on for parsing.
        String configtextcomparator = fetchConfiguration(COMPARATOR_CONFIG);
        updateConfigurationComparator(config, configtextcomparator, resolver);

    }

    private void updateConfigurationComparator(IConfiguration config, String configtextcomparator, IValueNameResolverService resolver) throws IOException {
        // Wraps the raw file text in ConfigurationText so that ComparatorConfiguration can read it
        // and write the values into config.
        ConfigurationText configTextComparator = new ConfigurationText(configtextcomparator);
        ComparatorConfiguration.loadComparatorConfiguration(config, configTextComparator, resolver);
    }

    @Override
    protected int getWorkLoadSaveConfig() {
        // Fixed workload figure reported to the base class for a save; it is not computed from the
        // configuration.
        return 28;
    }

    @Override
    protected int getWorkLoadFetchConfig() {
        // Fixed workload figure for a fetch, smaller than the save figure.
        return 12;
    }
}
