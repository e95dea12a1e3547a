/*
 * Extends the inherited injection with a ProfiBus fieldbus profile item for the RMP module. After
 * all inherited items are in place, it adds one only when the configuration has no
 * IFieldBusDetailedProfileConfiguration2 item and isDecoEnabled() is false.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.umg96rm.Modules;

public class ConfigInjectorUMG96RMP extends ConfigInjectorUMG96CBM {
    @Override
    public void injectConfigItems(final IConfiguration config, final IDevice device){
        super.injectConfigItems(config, device);
        
        if(!config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class) && !isDecoEnabled()){
            ProfiBusConfiguration fbConfig = new ProfiBusConfiguration(Modules.MODULE_RMP);
            injectConfigItem(config, IFieldBusDetailedProfileConfiguration2.class, fbConfig);
            // Defaults are reset only after the item has been injected into the configuration.
            fbConfig.resetToDefaults();
        }
    }
}
