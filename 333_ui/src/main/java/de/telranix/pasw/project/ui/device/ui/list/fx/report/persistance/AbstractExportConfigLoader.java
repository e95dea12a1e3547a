/*
 * Reads the last export file name and file action from the project's device list properties model
 * and serves them through the key-based loader interface. Subclasses decide which stored pair
 * backs the two keys. The model is fetched once in the constructor from the per-project
 * persistence service. Empty and missing values are both reported as null, so callers see a single
 * "unset" case.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance;

import com.google.common.base.Strings;

import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.project.Project;

public abstract class AbstractExportConfigLoader implements IExportConfigLoader {

    private final static Set<String> KEYS;

    static {
        // The only two keys getValue resolves; the set is unmodifiable, so callers of getKeys
        // cannot change it.
        KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("FILENAME",
                                                                       "FILEACTION")));
    }

    private final IDeviceListPropertiesModel m_Properties;

    public AbstractExportConfigLoader(final Project project) {
        IDeviceListPropertiesPersistanceService persistanceService
                = DeviceListPropertiesPersistanceService.oneInstancePerProject(project);

        // Taken once; every later read goes to this same model object.
        m_Properties = persistanceService.getDeviceListProperties();
    }

    @Override
    public Set<String> getKeys() {
        return KEYS;
    }

    @Override
    public String getValue(final String key, final String defaultValue) {
        // Example: a stored path of "" makes getValue(key) return null, so defaultValue is
        // returned instead.
        String result = getValue(key);
        return Strings.isNullOrEmpty(result) ? defaultValue : result;
    }

    @Override
    public String getValue(final String key) {
        String result;
        // A null key makes the String switch throw NullPointerException; any key other than the
        // two yields null.
        switch (key) {
            case "FILENAME":
                result = getExportPath();
                break;
            case "FILEACTION":
                result = getExportFileAction();
                break;
            default:
                result = null;
        }
        // Turns an empty stored string into null, matching the result for unknown keys.
        return Strings.isNullOrEmpty(result) ? null : result;
    }

    protected IDeviceListPropertiesModel getProperties() {
        return m_Properties;
    }

}
