/*
 * Script variant that does not take data itself but hands two separate requestor objects, one for
 * the project and one for devices, to the data provider, and offers no configuration items.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.test;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.configs.GridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.requestor.base.DevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.base.ProjectRequestor;

import java.util.ArrayList;
import java.util.List;

public class GridVisScript2 implements IGridVisScript {

    /**
     * Given to the provider in createConfigurationItems; this class has no setters of its own for
     * project or devices.
     */
    private ProjectRequestor m_ProjectRequestor;
    private DevicesRequestor m_DevicesRequestor;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        List<IConfigurationItem> configItems = new ArrayList<>();

        new GridVisScriptConfiguration();

        // The project requestor is handed over before the devices requestor.
        provider.provide(m_ProjectRequestor);
        provider.provide(m_DevicesRequestor);

        // Nothing is added to the list, so callers always get an empty list.
        return configItems;
    }

    @Override
    public void execute(IGridVisScriptConfiguration conf) throws Exception {
        
    }

    @Override
    public String getDisplayName() {
        return "getDisplayName";
    }

    @Override
    public String getUniqueName() {
        return "getUniqueName";
    }

    @Override
    public String getDescription() {
        return "getDescription";
    }
}
