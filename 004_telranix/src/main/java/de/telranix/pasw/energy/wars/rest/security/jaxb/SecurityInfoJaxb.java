/*
 * Gathers what the frontend needs about the current session into one JAXB bean. This covers login
 * state, user identity, edition strings, locale and number formatting, project details, feature
 * toggles, links and a map of permission string to granted flag, which has the same shape as the
 * map SecurityPermissions.getPermissions returns. With PROPERTY access, the getter/setter pairs
 * define what is serialized and under which names. Some fields start with defaults (empty strings,
 * an empty permission map, -1 for the user id, a creation timestamp). The rest stay null or zero
 * until their setters run.
 */
package de.telranix.pasw.energy.wars.rest.security.jaxb;

import de.telranix.pasw.security.spi.realm.SupportedRealm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The security info for the frontend. 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SecurityInfoJaxb {

    /**
     * Starts as an empty map, so getPermissions returns an empty map rather than null until
     * setPermissions replaces it.
     */
    private Map<String, Boolean> m_Permissions = new HashMap<>();
    /**
     * Epoch milliseconds captured when the instance is built, so a fresh object already carries
     * its creation time unless setTimeStamp overrides it.
     */
    private long m_TimeStamp = System.currentTimeMillis();
    private boolean m_LoggedIn;
    /**
     * The string fields initialised to "" return an empty string before their setters are called;
     * the uninitialised ones further down return null.
     */
    private String m_Username = "";
    private String m_Backend = "";
    private String m_Edition = "";
    private String m_PremoEdition = "";
    private String m_UserType = "";
    private String m_UserTypeClass = "";
    private String m_FeatureToggleClasses = "";
    /**
     * Holds -1 until setUserId is called, so a reader can tell an unset id from any id passed to
     * the setter, unless -1 itself is passed.
     */
    private long m_UserId = -1;
    private boolean m_DefaultPassword;
    private String m_StartDashboard;
    private String m_Language;
    private String m_Country;
    /**
     * Both calendar values default to 0 until their setters run; the class applies no range check
     * to either.
     */
    private int m_WeekStart;
    private int m_MinimalDaysInFirstWeek;
    /**
     * Exposed as the baseUrl property by getBaseUrl/setBaseUrl. Under PROPERTY access the field
     * name itself does not appear in the output.
     */
    private String m_Base_Url;

    private boolean m_MainProject;
    private String m_DecimalPoint;
    private String m_ThousandSeparator;
    /**
     * Exposed as the preview property through isPreview/setPreview, not under the field name.
     */
    private boolean m_isPreview = false;
    private String m_VersionName = "";
    private String m_MainProjectName;
    private int m_ProjectCount;
    /**
     * Unlike m_Permissions this map has no initial value, so getFeatureToggleClassesExt returns
     * null until it is set.
     */
    private Map<String, Boolean> m_FeatureToggleClassesExt;

    /**
     * Active realm backend as known in
     * {@see de.telranix.pasw.security.spi.realm.SupportedRealm}.
     */
    private SupportedRealm m_ActiveRealm;

    private String m_Domain;

    /**
     * Null until setLinks is called. Each entry is marshalled through the LinkProviderJaxb
     * accessors.
     */
    private List<LinkProviderJaxb> m_Links;

    public Map<String, Boolean> getPermissions() {
        return m_Permissions;
    }

    /**
     * Keeps the caller's map object itself, not a copy, so later changes to that map show up here.
     * Passing null makes getPermissions return null.
     */
    public void setPermissions(Map<String, Boolean> permissions) {
        this.m_Permissions = permissions;
    }

    public String getDomain() {
        return m_Domain;
    }

    public void setDomain(String domain) {
        this.m_Domain = domain;
    }

    public SupportedRealm getActiveRealm() {
        return m_ActiveRealm;
    }

    public void setActiveRealm(SupportedRealm activeRealm) {
        this.m_ActiveRealm = activeRealm;
    }

    /**
     * JavaBeans naming for a boolean "is" getter gives the property name preview, which pairs with
     * setPreview.
     */
    public boolean isPreview() {
        return m_isPreview;
    }

    public void setPreview(boolean isPreview) {
        this.m_isPreview = isPreview;
    }

    public String getVersionName() {
        return m_VersionName;
    }

    public void setVersionName(String versionName) {
        this.m_VersionName = versionName;
    }

    public boolean isMainProject() {
        return m_MainProject;
    }

    public void setMainProject(boolean mainProject) {
        this.m_MainProject = mainProject;
    }

    /**
     * The setter is declared before its getter; JAXB still pairs them by name into the
     * mainProjectName property.
     */
    public void setMainProjectName(String name) {
        m_MainProjectName = name;
    }

    public String getMainProjectName() {
        return m_MainProjectName;
    }

    public int getProjectCount() {
        return m_ProjectCount;
    }

    public void setProjectCount(int count) {
        m_ProjectCount = count;
    }

    public String getLanguage() {
        return m_Language;
    }

    public void setLanguage(String language) {
        this.m_Language = language;
    }

    public String getCountry() {
        return m_Country;
    }

    public void setCountry(String country) {
        this.m_Country = country;
    }

    public int getWeekStart() {
        return m_WeekStart;
    }

    public void setWeekStart(int weekStart) {
        this.m_WeekStart = weekStart;
    }

    public int getMinimalDaysInFirstWeek() {
        return m_MinimalDaysInFirstWeek;
    }

    public void setMinimalDaysInFirstWeek(int minimalDaysInFirstWeek) {
        this.m_MinimalDaysInFirstWeek = minimalDaysInFirstWeek;
    }

    public long getUserId() {
        return m_UserId;
    }

    public void setUserId(long userId) {
        this.m_UserId = userId;
    }

    public boolean isDefaultPassword() {
        return m_DefaultPassword;
    }

    public void setDefaultPassword(boolean defaultPassword) {
        this.m_DefaultPassword = defaultPassword;
    }

    public long getTimeStamp() {
        return m_TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.m_TimeStamp = timeStamp;
    }

    public boolean isLoggedIn() {
        return m_LoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.m_LoggedIn = isLoggedIn;
    }

    public String getUsername() {
        return m_Username;
    }

    public void setUsername(String username) {
        this.m_Username = username;
    }

    public String getBackend() {
        return m_Backend;
    }

    public void setBackend(String backend) {
        this.m_Backend = backend;
    }

    public String getEdition() {
        return m_Edition;
    }

    public void setEdition(String edition) {
        this.m_Edition = edition;
    }

    public String getPremoEdition() {
        return m_PremoEdition;
    }

    public void setPremoEdition(String edition) {
        this.m_PremoEdition = edition;
    }
    
    public String getUserType() {
        return m_UserType;
    }
    
    public void setUserType(String userType) {
        this.m_UserType = userType;
    }

    public String getUserTypeClass() {
        return m_UserTypeClass;
    }

    public void setUserTypeClass(String userTypeClass) {
        this.m_UserTypeClass = userTypeClass;
    }

    public String getFeatureToggleClasses() {
        return m_FeatureToggleClasses;
    }

    public void setFeatureToggleClasses(String featureToggleClasses) {
        this.m_FeatureToggleClasses = featureToggleClasses;
    }

    public String getStartDashboard() {
        return m_StartDashboard;
    }

    public void setStartDashboard(String startDashboard) {
        this.m_StartDashboard = startDashboard;
    }

    public List<LinkProviderJaxb> getLinks() {
        return m_Links;
    }

    /**
     * Stores the given list reference directly; entries added to it afterwards are part of what
     * gets marshalled.
     */
    public void setLinks(List<LinkProviderJaxb> links) {
        this.m_Links = links;
    }

    public String getDecimalPoint() {
        return m_DecimalPoint;
    }

    public void setDecimalPoint(String decimalPoint) {
        this.m_DecimalPoint = decimalPoint;
    }

    public String getThousandSeparator() {
        return m_ThousandSeparator;
    }

    public void setThousandSeparator(String thousandSeparator) {
        this.m_ThousandSeparator = thousandSeparator;
    }

    public Map<String, Boolean> getFeatureToggleClassesExt() {
        return m_FeatureToggleClassesExt;
    }

    /**
     * Stored by reference like the other maps; no copy or null check is made.
     */
    public void setFeatureToggleClassesExt(Map<String, Boolean> featureToggleClassesExt) {
        this.m_FeatureToggleClassesExt = featureToggleClassesExt;
    }

    public void setBaseUrl(String baseUrl) {
        this.m_Base_Url = baseUrl;
    }

    public String getBaseUrl() {
        return this.m_Base_Url;
    }

    /**
     * Lists every field except m_Permissions, m_PremoEdition and m_Domain, so the permission map
     * and those two strings never appear in this text.
     */
    @Override
    public String toString() {
        return "SecurityInfoJaxb{" + "m_TimeStamp=" + m_TimeStamp + ", m_LoggedIn=" + m_LoggedIn + ", m_Username=" + m_Username + ", m_Backend=" + m_Backend + ", m_Edition=" + m_Edition + ", m_UserType=" + m_UserType + ", m_UserTypeClass=" + m_UserTypeClass + ", m_FeatureToggleClasses=" + m_FeatureToggleClasses + ", m_UserId=" + m_UserId + ", m_DefaultPassword=" + m_DefaultPassword + ", m_StartDashboard=" + m_StartDashboard + ", m_Language=" + m_Language + ", m_Country=" + m_Country + ", m_WeekStart=" + m_WeekStart + ", m_MinimalDaysInFirstWeek=" + m_MinimalDaysInFirstWeek + ", m_MainProject=" + m_MainProject + ", m_DecimalPoint=" + m_DecimalPoint + ", m_ThousandSeparator=" + m_ThousandSeparator + ", m_isPreview=" + m_isPreview + ", m_VersionName=" + m_VersionName + ", m_MainProjectName=" + m_MainProjectName + ", m_ProjectCount=" + m_ProjectCount + ", m_FeatureToggleClassesExt=" + m_FeatureToggleClassesExt + ", m_ActiveRealm=" + m_ActiveRealm + ", m_Links=" + m_Links + ", m_Base_Url=" + m_Base_Url + '}';
    }
}
