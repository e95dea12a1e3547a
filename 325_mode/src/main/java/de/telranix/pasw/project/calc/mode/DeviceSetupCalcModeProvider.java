/*
 * Runs for each device being set up. It opens the plugin configuration under the calc-mode
 * namespace and wraps it with the device's information in a CalcModeAccessorFactory. The factory
 * is added to the setup's instance content so other code can look it up.
 */
package de.telranix.pasw.project.calc.mode;

import de.telranix.pasw.database.IDeviceSetupProvider;
import de.telranix.pasw.database.IPluginConfiguration;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceSetupProvider.class)
public class DeviceSetupCalcModeProvider implements IDeviceSetupProvider {

    private static final String PLUGIN_CALC_MODE_NS = "calc-mode";

    @Override
    public void setupDevice(Parameters params) {
        final IPluginConfiguration pluginConfiguration = params.getDatabase().getPluginConfiguration(PLUGIN_CALC_MODE_NS);
        CalcModeAccessorFactory accessorInst = new CalcModeAccessorFactory(pluginConfiguration, params.getDeviceInformation());
        params.getInstanceContent().add(accessorInst);
    }
}
