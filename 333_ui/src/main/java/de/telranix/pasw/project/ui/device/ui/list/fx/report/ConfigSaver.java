/*
 * Writes export settings into the same per-project device list properties model that ConfigLoader
 * reads, mapping "FILENAME" to the last export path and "FILEACTION" to the last export mode. The
 * model is obtained once when the saver is built.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import org.netbeans.api.project.Project;

/**
 * Interface between {@link IDeviceListPropertiesPersistanceService} and {@link IConfigSaver}
 *
 */
public class ConfigSaver implements IConfigSaver {

    private final IDeviceListPropertiesModel m_Properties;

    public ConfigSaver(Project project) {

        IDeviceListPropertiesPersistanceService persistanceService
                = DeviceListPropertiesPersistanceService.oneInstancePerProject(project);

        m_Properties = persistanceService.getDeviceListProperties();

    }

    @Override
    public void putValue(String key, String value) {

        // Keys other than these two are ignored without error. A null key throws
        // NullPointerException from the String switch.
        switch (key) {

            case "FILENAME":
                m_Properties.setLastExportPath(value);
                break;

            case "FILEACTION":
                m_Properties.setLastExportMode(value);
                break;

        }

    }

    @Override
    public void clearValue(String key) {
        // Clearing stores an empty string rather than null, and ConfigLoader reads an empty string
        // back as absent.
        putValue(key, "");
    }

}
