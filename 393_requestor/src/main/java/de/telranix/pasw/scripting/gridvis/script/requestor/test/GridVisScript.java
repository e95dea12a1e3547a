/*
 * Builds the configuration items for a GridVis script and takes its project and device list
 * through the requestor setters. createConfigurationItems first passes this object to the
 * provider, which can then call setProject and setDevices. It then reads m_Devices, so the
 * provider must fill it during that call. The devices are filtered into a copied list, followed by
 * a time-range item and an output-file item limited to two Excel formats.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.test;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;

public class GridVisScript implements IGridVisScript, IProjectRequestor, IDevicesRequestor {
	
	
    /**
     * Set by the provider through setProject and setDevices; both stay null until those setters
     * run.
     */
    private Project m_Project;
    private List<DeviceInformation> m_Devices;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        List<IConfigurationItem> configItems = new ArrayList<>();
        
        // Must come before the filter below, which reads m_Devices; if the provider has not set
        // it, Guava's filter throws on the null list.
        provider.provide(this);
        
        // Iterables.filter only gives a lazy view, so Lists.newArrayList copies the matches now
        // and the device item gets its own list.
        ArrayList<DeviceInformation> filteredList = Lists.newArrayList(Iterables.filter(m_Devices, new Predicate<DeviceInformation>() {
            @Override
            public boolean apply(DeviceInformation input) {
                return input.getType().contains(""); //TODO do filtering
            }
        }));
        
        ConfigurationItemDeviceList configItemDevices= new ConfigurationItemDeviceList(filteredList);
        ConfigurationItemTimerange configItemTimerange= new ConfigurationItemTimerange();

        // Capacity two matches the two Excel formats offered for the output file.
        List<FileExtensionDescription> fileExtensions= new ArrayList<>(2);
        fileExtensions.add(FileExtensionDescription.createExcel2007());
        fileExtensions.add(FileExtensionDescription.createExcel97_2003());

        ConfigurationItemOutputFile configItemOutput= new ConfigurationItemOutputFile(fileExtensions);

        // Items are returned in the order added: devices, time range, output file.
        configItems.add(configItemDevices);
        configItems.add(configItemTimerange);
        configItems.add(configItemOutput);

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

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        // Keeps the caller's list itself, not a copy, so later changes to it show in getDevices
        // and in later filtering.
        m_Devices = devices;
    }

    /**
     * @return the m_Devices
     */
    public List<DeviceInformation> getDevices() {
        return m_Devices;
    }

    /**
     * @return the m_Project
     */
    public Project getProject() {
        return m_Project;
    }
    
    
}
