package de.telranix.pasw.device.impl.base.devicetypeinfo;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class BaseTypeNameHelper {

    private static final String ATTR_NAME_INTERNAL = "Type";

    private static final String ATTR_EXPORT_NAME = "CSV_Export_Type";

    private final String m_NameInternal;

    private final String m_NameForCsvExport;

    /**
     * Both names are read once, from attributes of the config file at configPath. A missing file
     * makes getConfigFile return null and this throws; a missing attribute leaves that name null.
     */
    protected BaseTypeNameHelper(String configPath) {
        FileObject configFile = FileUtil.getConfigFile(configPath);
        m_NameInternal = (String) configFile.getAttribute(ATTR_NAME_INTERNAL);
        m_NameForCsvExport = (String) configFile.getAttribute(ATTR_EXPORT_NAME);

    }

    /**
     * Method returns the internal device type-name read from the config file attribute "Type"
     *
     * @return returns the internal device type-name
     */
    public String getNameInternal() {
        return m_NameInternal;
    }

    /**
     * Method returns the device type-name used for CSV export, read from the config file attribute "CSV_Export_Type"
     *
     * @return returns the device type-name for CSV export
     */
    public String getNameForCsvExport() {
        return m_NameForCsvExport;
    }

}
