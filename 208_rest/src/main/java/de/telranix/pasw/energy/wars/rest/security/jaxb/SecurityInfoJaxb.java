package de.telranix.pasw.energy.wars.rest.security.jaxb;

import de.telranix.pasw.security.spi.realm.SupportedRealm;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * PROPERTY access: names follow getter/setter pairs, e.g. "preview" from isPreview/setPreview and
 * "timeStamp", not the m_ field names.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SecurityInfoJaxb {
    
    /**
     * Set when the object is built. A fresh instance carries its creation time unless setTimeStamp
     * overwrites it.
     */
    private long m_TimeStamp = System.currentTimeMillis();
    private boolean m_LoggedIn;
    /**
     * These strings default to "", so JAXB writes them even if never set. Fields left null below
     * are omitted from the output.
     */
    private String m_Username = "";
    private String m_Backend = "";
    private String m_Edition = "";
    private String m_UserType = "";
    private String m_UserTypeClass = "";
    private String m_FeatureToggleClasses = "";
    /**
     * -1 until setUserId is called.
     */
    private long m_UserId = -1;
    /**
     * Unset booleans are false and m_ProjectCount is 0. These are always written, so unset and
     * false or 0 look the same to a reader.
     */
    private boolean m_DefaultPassword;
    private String m_StartDashboard;
    private String m_Language;
    private boolean m_MainProject;
    private String m_DecimalPoint;
    private String m_ThousandSeparator;
    
    private boolean m_isPreview = false;
    private String m_VersionName = "";
    private String m_MainProjectName;
    private int m_ProjectCount;
    
    /**
     * Null unless set. The setter keeps the map as passed, so later changes to that map show up
     * here.
     */
    private Map<String, String> m_FeatureToggleClassesExt;

    private SupportedRealm m_ActiveRealm;
    
    /**
     * Null unless set, and then omitted. getLinks returns the stored list, so callers changing it
     * change this object.
     */
    private List<LinkProviderJaxb> m_Links;
    
    /**
     * JAXB needs a no-arg constructor to create instances when reading.
     */
    public SecurityInfoJaxb() {
    }
    
    /**
     * Get Active Realm
     * @return active Realm
     */
    public SupportedRealm getActiveRealm() {
        return m_ActiveRealm;
    }
    
    /**
     * Set Active Realm
     * @param activeRealm active Realm
     */
    public void setActiveRealm(SupportedRealm activeRealm) {
        this.m_ActiveRealm = activeRealm;
    }
    
    /**
     * @return if is preview version
     */
    public boolean isPreview() {
        // Bound as property "preview". Renaming either accessor changes or splits the element
        // name.
        return m_isPreview;
    }
    
    /**
     * Set if is preview version
     * @param isPreview if is preview version
     */
    public void setPreview(boolean isPreview) {
        this.m_isPreview = isPreview;
    }
    
    /**
     * @return get version name of editon e.g alpha/beta
     */
    public String getVersionName() {
        return m_VersionName;
    }
    
    /**
     * Set version name of editon e.g alpha/beta
     * @param versionName name of editon e.g alpha/beta
     */
    public void setVersionName(String versionName) {
        this.m_VersionName = versionName;
    }
    
    /**
     * Flag indicates main Project
     *
     * @return if main project
     */
    public boolean isMainProject() {
        return m_MainProject;
    }
    
    /**
     * Set flag indicating main project
     *
     * @param mainProject true if main project
     */
    public void setMainProject(boolean mainProject) {
        this.m_MainProject = mainProject;
    }
    
    /**
     * Set main Project name
     * @param mainProjectName main Project name
     */
    public void setMainProjectName(String mainProjectName) {
        this.m_MainProjectName = mainProjectName;
    }
    
    /**
     * 
     * Get main project name
     * @return main project name
     */
    public String getMainProjectName() {
        return m_MainProjectName;
    }
    
    /**
     * @return project count
     */
    public int getProjectCount() {
        return m_ProjectCount;
    }
    
    /**
     * Set project count
     * @param count Project count
     */
    public void setProjectCount(int count) {
        this.m_ProjectCount = count;
    }
    
    /**
     * Get current Language
     *
     * @return current language representation
     */
    public String getLanguage() {
        return m_Language;
    }
    
    /**
     * Set current language representation
     *
     * @param language e.g. de for german
     */
    public void setLanguage(String language) {
        this.m_Language = language;
    }
    
    /**
     * Get internal user Id to be used from the REST API
     *
     * @return Backend user id
     */
    public long getUserId() {
        return m_UserId;
    }
    
    /**
     * Set internal user id
     *
     * @param userId internal user id
     */
    public void setUserId(long userId) {
        this.m_UserId = userId;
    }
    
    /**
     * Is default password active for this user?
     *
     * @return if default password is active
     */
    public boolean isDefaultPassword() {
        return m_DefaultPassword;
    }
    
    /**
     * Set state of default password
     *
     * @param defaultPassword state
     */
    public void setDefaultPassword(boolean defaultPassword) {
        this.m_DefaultPassword = defaultPassword;
    }
    
    /**
     * Timestamp of this monent in milliseconds
     *
     * @return timestamp in milliseconds
     */
    public long getTimeStamp() {
        return m_TimeStamp;
    }
    
    /**
     * Set timestamp in milliseconds
     *
     * @param timeStamp milliseconds timestamp for comparison
     */
    public void setTimeStamp(long timeStamp) {
        // Lets a read-in instance keep the sender's time instead of its own creation time.
        this.m_TimeStamp = timeStamp;
    }
    
    /**
     * Is user logged in?
     *
     * @return is user logged in
     */
    public boolean isLoggedIn() {
        return m_LoggedIn;
    }
    
    /**
     * Set login state
     *
     * @param isLoggedIn logged in user state.
     */
    public void setLoggedIn(boolean isLoggedIn) {
        this.m_LoggedIn = isLoggedIn;
    }
    
    /**
     * Get current username
     *
     * @return username of logged in user
     */
    public String getUsername() {
        return m_Username;
    }
    
    /**
     * Set username of user
     *
     * @param username username
     */
    public void setUsername(String username) {
        this.m_Username = username;
    }

    /**
     * Get active backend description / product
     * @return Backend name / product name
     */
    public String getBackend() {
        return m_Backend;
    }

    /**
     * Set Backend / product name for logged in user
     * @param backend Backend / Product name
     */
    public void setBackend(String backend) {
        this.m_Backend = backend;
    }
    
    /**
     * Get Software Edition of logged in user
     *
     * @return Edition
     */
    public String getEdition() {
        return m_Edition;
    }
    
    /**
     * Set Software Edition
     *
     * @param edition Edition
     */
    public void setEdition(String edition) {
        this.m_Edition = edition;
    }
    
    /**
     * User Type of User
     *
     * @return User type
     */
    public String getUserType() {
        return m_UserType;
    }
    
    /**
     * Set User Type
     *
     * @param userType User Type
     */
    public void setUserType(String userType) {
        this.m_UserType = userType;
    }
    
    /**
     * User Type class
     *
     * @return User type class
     */
    public String getUserTypeClass() {
        return m_UserTypeClass;
    }
    
    /**
     * Set User type class
     *
     * @param userTypeClass User type class
     */
    public void setUserTypeClass(String userTypeClass) {
        this.m_UserTypeClass = userTypeClass;
    }
    
    /**
     * Get Feature Toggle states
     *
     * @return Feature Toggle states
     */
    public String getFeatureToggleClasses() {
        return m_FeatureToggleClasses;
    }
    
    /**
     * Set feature toggle state
     *
     * @param featureToggleClasses Feature Toggle states
     */
    public void setFeatureToggleClasses(String featureToggleClasses) {
        this.m_FeatureToggleClasses = featureToggleClasses;
    }
    
    /**
     * StartDashboard for logged in user
     *
     * @return start dashboard
     */
    public String getStartDashboard() {
        return m_StartDashboard;
    }
    
    /**
     * Set Start dashboard
     *
     * @param startDashboard new Start Dashboard
     */
    public void setStartDashboard(String startDashboard) {
        this.m_StartDashboard = startDashboard;
    }
    
    /**
     * List of links
     *
     * @return list of links
     */
    public List<LinkProviderJaxb> getLinks() {
        return m_Links;
    }
    
    /**
     * Set List of links
     *
     * @param links list of links
     */
    public void setLinks(List<LinkProviderJaxb> links) {
        this.m_Links = links;
    }
    
    /**
     * Get decimal point of the selected language
     *
     * @return decimal point
     */
    public String getDecimalPoint() {
        return m_DecimalPoint;
    }
    
    /**
     * Set decimal point
     *
     * @param decimalPoint DecimalPoint
     */
    public void setDecimalPoint(String decimalPoint) {
        this.m_DecimalPoint = decimalPoint;
    }
    
    /**
     * Get ThousandSeparator of selecteted language
     *
     * @return separator
     */
    public String getThousandSeparator() {
        return m_ThousandSeparator;
    }
    
    /**
     * Set Thousand separator
     *
     * @param thousandSeparator separator
     */
    public void setThousandSeparator(String thousandSeparator) {
        this.m_ThousandSeparator = thousandSeparator;
    }
    
    /**
     * If set, contains extended featur toggles as Map
     *
     * @return Extended feature toggle map
     */
    public Map<String, String> getFeatureToggleClassesExt() {
        return m_FeatureToggleClassesExt;
    }
    
    /**
     * Set extended feature toggle map
     *
     * @param featureToggleClassesExt Map of extended feature toggles
     */
    public void setFeatureToggleClassesExt(Map<String, String> featureToggleClassesExt) {
        this.m_FeatureToggleClassesExt = featureToggleClassesExt;
    }

    @Override
    public String toString() {
        // Includes the username and every link. Unset fields print as "null", and the "" defaults
        // print as nothing.
        return "SecurityInfoJaxb{" + "m_TimeStamp=" + m_TimeStamp + ", m_LoggedIn=" + m_LoggedIn + ", m_Username=" + m_Username + ", m_Backend=" + m_Backend + ", m_Edition=" + m_Edition + ", m_UserType=" + m_UserType + ", m_UserTypeClass=" + m_UserTypeClass + ", m_FeatureToggleClasses=" + m_FeatureToggleClasses + ", m_UserId=" + m_UserId + ", m_DefaultPassword=" + m_DefaultPassword + ", m_StartDashboard=" + m_StartDashboard + ", m_Language=" + m_Language + ", m_MainProject=" + m_MainProject + ", m_DecimalPoint=" + m_DecimalPoint + ", m_ThousandSeparator=" + m_ThousandSeparator + ", m_isPreview=" + m_isPreview + ", m_VersionName=" + m_VersionName + ", m_MainProjectName=" + m_MainProjectName + ", m_ProjectCount=" + m_ProjectCount + ", m_FeatureToggleClassesExt=" + m_FeatureToggleClassesExt + ", m_ActiveRealm=" + m_ActiveRealm + ", m_Links=" + m_Links + '}';
    }
    
}
