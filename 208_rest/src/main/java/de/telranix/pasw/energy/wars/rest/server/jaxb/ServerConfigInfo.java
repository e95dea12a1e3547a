package de.telranix.pasw.energy.wars.rest.server.jaxb;

import java.util.List;

/**
 * The Server Config Interface information.
 */
public class ServerConfigInfo {

    /**
     * the server name
     */
    private String m_ServerName;
    /**
     * The base url, under which the server can be reached
     */
    private String m_BaseUrl;
    /**
     * The current main project, which is or will be used by the server
     */
    private String m_MainProject;
    /**
     * All projects, which could be main projects.
     */
    private List<String> m_MainProjects;
    /**
     * The current license
     */
    private String m_License;
    /**
     * licence message
     */
    private String m_LicenseMsg;
    /**
     * The database, which is used by the server.
     */
    private String m_Database;
    /**
     * The number of devices, which are managed by this server.
     */
    private Integer m_ManagedDevices;
    /**
     * The number of devices, which are detected.
     */
    private Integer m_Devices;
    /**
     * The timestamp of the current server.
     */
    private String m_ServerTimestamp;
    /**
     * validation flag for server name.
     */
    private boolean m_ServerNameOk;
    /**
     * validation flag for base URL.
     */
    private boolean m_BaseUrlOk;
    /**
     * validation flag for main project.
     */
    private boolean m_MainProjectOk;
    /**
     * validation flag for license.
     */
    private boolean m_LicenseOk;
    /**
     * validation flag for admin password.
     */
    private boolean m_AdminPasswordOk;
    /**
     * Security realm state
     */
    private String m_SecurityRealmState;
    /**
     * Flag, whether the sec realm is systemConfigurable, meaning has change password or merge users
     */
    private boolean m_SecurityHasConfig;
    
    /**
     * Flag, whether the extended security is enabled
     */
    private boolean m_ExtendedSecurity;

    /**
     * The bean property name comes from the accessors, so it is "extendedSecurity", not the field
     * name.
     */
    public boolean isExtendedSecurity() {
        return m_ExtendedSecurity;
    }

    public void setExtendedSecurity(boolean securityExtended) {
        this.m_ExtendedSecurity = securityExtended;
    }
    
    
    /**
     * The property is named "securityHasConfig" after these accessors. Renaming them changes the
     * property seen by anything that binds this bean by name.
     */
    public boolean isSecurityHasConfig() {
        return m_SecurityHasConfig;
    }

    public void setSecurityHasConfig(boolean securityHasConfig) {
        this.m_SecurityHasConfig = securityHasConfig;
    }

    /**
     * This is a free string. No check here limits which states may be stored.
     */
    public String getSecurityRealmState() {
        return m_SecurityRealmState;
    }

    public void setSecurityRealmState(String secRealmState) {
        this.m_SecurityRealmState = secRealmState;
    }

    /**
     * The type is Integer, not int, so devices and managed devices stay null until set. Callers
     * that unbox them must handle null.
     */
    public Integer getDevices() {
        return m_Devices;
    }

    public void setDevices(Integer devices) {
        m_Devices = devices;
    }

    public Integer getManagedDevices() {
        return m_ManagedDevices;
    }

    public void setManagedDevices(Integer managedDevices) {
        m_ManagedDevices = managedDevices;
    }

    /**
     * The list is kept by reference. The list passed to setMainProjects is the one returned, so
     * changes on either side are shared.
     */
    public List<String> getMainProjects() {
        return m_MainProjects;
    }

    public void setMainProjects(List<String> mainProjects) {
        m_MainProjects = mainProjects;
    }

    public boolean isServerNameOk() {
        return m_ServerNameOk;
    }

    public void setServerNameOk(boolean serverNameOk) {
        m_ServerNameOk = serverNameOk;
    }

    public boolean isBaseUrlOk() {
        return m_BaseUrlOk;
    }

    public void setBaseUrlOk(boolean baseUrlOk) {
        m_BaseUrlOk = baseUrlOk;
    }

    public boolean isMainProjectOk() {
        return m_MainProjectOk;
    }

    public void setMainProjectOk(boolean mainProjectOk) {
        m_MainProjectOk = mainProjectOk;
    }

    public boolean isAdminPasswordOk() {
        return m_AdminPasswordOk;
    }

    public void setAdminPasswordOk(boolean adminPasswordOk) {
        m_AdminPasswordOk = adminPasswordOk;
    }

    public void setLicenseOk(boolean licenseOk) {
        this.m_LicenseOk = licenseOk;
    }

    public boolean isLicenseOk() {
        return m_LicenseOk;
    }

    public String getLicenseMsg() {
        return m_LicenseMsg;
    }

    public void setLicenseMsg(String LicenseMsg) {
        this.m_LicenseMsg = LicenseMsg;
    }

    /**
     * This no-argument constructor leaves every object field null and every flag false until the
     * setters run.
     */
    public ServerConfigInfo() {
    }

    public String getServerName() {
        return m_ServerName;
    }

    public void setServerName(String serverName) {
        this.m_ServerName = serverName;
    }

    public String getBaseUrl() {
        return m_BaseUrl;
    }

    /**
     * The argument is stored unchanged. No URL format is checked here.
     */
    public void setBaseUrl(String basisUrl) {
        this.m_BaseUrl = basisUrl;
    }

    public String getMainProject() {
        return m_MainProject;
    }

    public void setMainProject(String mainProject) {
        this.m_MainProject = mainProject;
    }

    public String getLicense() {
        return m_License;
    }

    public void setLicense(String license) {
        this.m_License = license;
    }

    public String getDatabase() {
        return m_Database;
    }

    public void setDatabase(String database) {
        this.m_Database = database;
    }

    /**
     * The timestamp is kept as a preformatted string and is not parsed or validated here.
     */
    public String getServerTimestamp() {
        return m_ServerTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.m_ServerTimestamp = serverTimestamp;
    }

    /**
     * This is meant for logs and debugging. Values are appended as they are, so unset fields print
     * as "null" and flags as "false".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerConfigInfo{");
        sb.append("m_ServerName=").append(m_ServerName);
        sb.append(", m_BaseUrl=").append(m_BaseUrl);
        sb.append(", m_MainProject=").append(m_MainProject);
        sb.append(", m_MainProjects=").append(m_MainProjects);
        sb.append(", m_License=").append(m_License);
        sb.append(", m_Database=").append(m_Database);
        sb.append(", m_ManagedDevices=").append(m_ManagedDevices);
        sb.append(", m_ServerTimestamp=").append(m_ServerTimestamp);
        sb.append(", m_Devices=").append(m_Devices);
        sb.append(", m_ServerNameOk=").append(m_ServerNameOk);
        sb.append(", m_BaseUrlOk=").append(m_BaseUrlOk);
        sb.append(", m_MainProjectOk=").append(m_MainProjectOk);
        sb.append(", m_LicenseOk=").append(m_LicenseOk);
        sb.append(", m_AdminPasswordOk=").append(m_AdminPasswordOk);
        sb.append(", m_SecurityRealmState=").append(m_SecurityRealmState);
        sb.append(", m_SecurityHasConfig=").append(m_SecurityHasConfig);
        sb.append(", m_ExtendedSecurity=").append(m_ExtendedSecurity);
        sb.append('}');
        return sb.toString();
    }

}
