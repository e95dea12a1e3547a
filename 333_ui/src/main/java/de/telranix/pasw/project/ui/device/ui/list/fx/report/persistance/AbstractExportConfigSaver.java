/*
 * Writes the export file name and file action into the project's device list properties model
 * through the key-based saver interface, with subclasses choosing the setter. Keys other than
 * FILENAME and FILEACTION are ignored.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import org.netbeans.api.project.Project;

public abstract class AbstractExportConfigSaver implements IExportConfigSaver {

    private final IDeviceListPropertiesModel m_Properties;

    public AbstractExportConfigSaver(final Project project) {
        IDeviceListPropertiesPersistanceService persistanceService
                = DeviceListPropertiesPersistanceService.oneInstancePerProject(project);

        m_Properties = persistanceService.getDeviceListProperties();
    }

    @Override
    public void putValue(final String key, final String value) {
        // Unknown keys fall through without effect; a null key throws NullPointerException from
        // the String switch.
        switch (key) {
            case "FILENAME":
                saveExportPath(value);
                break;
            case "FILEACTION":
                saveExportFileAction(value);
                break;
        }
    }

    @Override
    public void clearValue(final String key) {
        // Clearing stores an empty string, which the loader side reads back as null or the
        // caller's default.
        putValue(key, "");
    }

    protected IDeviceListPropertiesModel getProperties() {
        return m_Properties;
    }
    
}
