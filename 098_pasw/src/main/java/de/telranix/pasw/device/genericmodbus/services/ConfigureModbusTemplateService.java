/*
 * Opens the template assignment editor for one device. The device's DeviceInformation and the
 * project's ModbusTemplateConfig are fetched through NetBeans lookups, and both are handed to the
 * ITemplateAssignEditProvider registered in the global Lookup.
 */
package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateAssignEditProvider;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.project.api.IProject;

import org.openide.util.Lookup;

/**
 * Service, um Modbus-Vorlage zu konfigurieren.
 */
public class ConfigureModbusTemplateService extends BaseService
implements
IConfigureModbusTemplateService{

    /**
     * Konstruktor
     * 
     * @param device
     */
    public ConfigureModbusTemplateService(final IDevice device) {
        super(device);
    }

    @Override
    public void configureTemplate() {
        // Lookup.lookup returns null when nothing is registered; devInfo is passed on without a
        // check.
        final DeviceInformation devInfo = this.getDevice().getLookup().lookup(DeviceInformation.class);
        final IProject project = this.getDevice().getLookup().lookup(IProject.class);
        // The IProject from the device lookup is used only to fetch the IProject in its own
        // lookup, and that one supplies the template config. Neither is null-checked, so a missing
        // project throws NullPointerException.
        final IProject prj = project.getLookup().lookup(IProject.class);
        final ModbusTemplateConfig templateConfig = prj.getLookup().lookup(ModbusTemplateConfig.class);
        // The provider must be registered; otherwise the next line throws NullPointerException.
        final ITemplateAssignEditProvider templateAssignEditProvider = Lookup.getDefault().lookup(ITemplateAssignEditProvider.class);
        templateAssignEditProvider.showEditor(templateConfig, devInfo);
    }

}
