/*
 * Adapts the per-project device list properties model to the IConfigLoader contract by serving the
 * last export path under "FILENAME" and the last export mode under "FILEACTION". The model is
 * fetched once in the constructor, and each read goes to it at call time. Empty and null stored
 * values are both reported as absent.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.project.Project;

/**
 * Interface between {@link IDeviceListPropertiesPersistanceService} and {@link IConfigLoader}
 *
 */
public class ConfigLoader implements IConfigLoader {

    private final static Set<String> KEYS;
    private final IDeviceListPropertiesModel m_Properties;

    static {
        // Unmodifiable, so callers of getKeys share one instance and cannot add keys this loader
        // does not handle.
        KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("FILENAME", "FILEACTION")));
    }

    public ConfigLoader(Project project) {

        IDeviceListPropertiesPersistanceService persistanceService
                = DeviceListPropertiesPersistanceService.oneInstancePerProject(project);

        m_Properties = persistanceService.getDeviceListProperties();

    }

    @Override
    public Set<String> getKeys() {
        return KEYS;
    }

    @Override
    public String getValue(String key, String defaultValue) {
        String result = getValue(key);
        // For example, if the stored path is "", getValue("FILENAME", "x") gets null from the
        // one-argument overload and returns "x".
        return Strings.isNullOrEmpty(result) ? defaultValue : result;
    }

    @Override
    public String getValue(String key) {

        String result;
        // A switch on a null String throws NullPointerException, so the key must not be null.
        // Unknown keys yield null.
        switch (key) {

            case "FILENAME":
                result = m_Properties.getLastExportPath();
                break;

            case "FILEACTION":
                result = m_Properties.getLastExportMode();
                break;

            default:
                result = null;

        }

        // Turns "" into null, so a value cleared by ConfigSaver, which stores "", reads back as
        // missing.
        return Strings.isNullOrEmpty(result) ? null : result;

    }

}
