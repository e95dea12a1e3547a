/*
 * Carries one user's editor data as a JAXB-bound bean whose values are read and written through
 * getter and setter pairs. UserInfoFactory fills it from a realm user. The role constants name the
 * realm roles that the factory checks, the rule flags hold the result of each check, and m_State
 * holds the category label. Apart from the constants and toString, it only stores values.
 */
package de.telranix.pasw.energy.wars.rest.usereditor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * PROPERTY access binds through the accessors, so a new field needs its own getter and setter to
 * be mapped.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class UserInfo {

    public static final String ROLE_ADMIN = "ADMIN";

    public static final String ROLE_SERVER_ADMIN = "SERVER_ADMIN";

    /**
     * Shared prefix of the four energy roles, which gives ENERGY_DELETE, ENERGY_READ,
     * ENERGY_UPDATE and ENERGY_CREATE.
     */
    public static final String ENERGY_ROLE_PREFIX = "ENERGY_";

    public static final String ROLE_ENERGY_DELETE = ENERGY_ROLE_PREFIX + "DELETE";

    public static final String ROLE_ENERGY_READ = ENERGY_ROLE_PREFIX + "READ";

    public static final String ROLE_ENERGY_UPDATE = ENERGY_ROLE_PREFIX + "UPDATE";

    public static final String ROLE_ENERGY_CREATE = ENERGY_ROLE_PREFIX + "CREATE";

    private Long m_ID;

    /**
     * Category label produced by UserInfoFactory.getRoleCategory: admin, normal, view or unkown.
     */
    private String m_State;

    private String m_Permissions;

    private String m_Name;

    private String m_Desc;

    private String m_EmailAdress;

    private String m_Language;

    private String m_StartDashboard;

    /**
     * UserInfoFactory leaves this unset.
     */
    private String m_Password;
    
    /**
     * Boxed, so it stays null until set, unlike m_Active, which defaults to false.
     */
    private Boolean m_AllowedToChangeOwnProfile;

    private boolean m_Active;

    /**
     * The five rule flags mirror hasRole for ENERGY_READ, ENERGY_CREATE, ENERGY_UPDATE,
     * ENERGY_DELETE and SERVER_ADMIN. ruleAdmin is not tied to ADMIN.
     */
    private boolean ruleRead;

    private boolean ruleCreate;

    private boolean ruleUpdate;

    private boolean ruleDelete;

    private boolean ruleAdmin;
    
    public UserInfo() {
    }

    public String getPassword() {
        return m_Password;
    }

    /**
     * Returns the wrapper type, so it returns null when the value was never set.
     */
    public Boolean isAllowedToChangeOwnProfile() {
        return m_AllowedToChangeOwnProfile;
    }

    public void setAllowedToChangeOwnProfile(Boolean allowedToChangeOwnProfile) {
        this.m_AllowedToChangeOwnProfile = allowedToChangeOwnProfile;
    }

    public void setPassword(String password) {
        m_Password = password;
    }
    
    public String getState() {
        return m_State;
    }

    public void setState(String state) {
        m_State = state;
    }

    public boolean isActive() {
        return m_Active;
    }

    public void setActive(boolean active) {
        m_Active = active;
    }

    public String getEmailAdress() {
        return m_EmailAdress;
    }

    public void setEmailAdress(String emailAdress) {
        m_EmailAdress = emailAdress;
    }

    public String getLanguage() {
        return m_Language;
    }

    public void setLanguage(String language) {
        m_Language = language;
    }

    public boolean isRuleRead() {
        return ruleRead;
    }

    public void setRuleRead(boolean ruleRead) {
        this.ruleRead = ruleRead;
    }

    public boolean isRuleCreate() {
        return ruleCreate;
    }

    public void setRuleCreate(boolean ruleCreate) {
        this.ruleCreate = ruleCreate;
    }

    public boolean isRuleUpdate() {
        return ruleUpdate;
    }

    public void setRuleUpdate(boolean ruleUpdate) {
        this.ruleUpdate = ruleUpdate;
    }

    public boolean isRuleDelete() {
        return ruleDelete;
    }

    public void setRuleDelete(boolean ruleDelete) {
        this.ruleDelete = ruleDelete;
    }

    public boolean isRuleAdmin() {
        return ruleAdmin;
    }

    public void setRuleAdmin(boolean ruleAdmin) {
        this.ruleAdmin = ruleAdmin;
    }

    public String getDesc() {

        return m_Desc;
    }

    public void setDesc(String desc) {
        m_Desc = desc;
    }

    public Long getId() {
        return m_ID;
    }

    public void setId(Long id) {
        m_ID = id;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public String getPermissions() {
        return m_Permissions;
    }

    public void setPermissions(String readAccess) {
        m_Permissions = readAccess;
    }

    public String getStartDashboard() {
        return m_StartDashboard;
    }

    public void setStartDashboard(String defaultDashboard) {
        m_StartDashboard = defaultDashboard;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, the password included.
        return "UserInfo{" + "m_ID=" + m_ID + ", m_State='" + m_State + '\'' + ", m_Permissions='" + m_Permissions + '\'' + ", m_Name='" + m_Name + '\'' + ", m_Desc='" + m_Desc + '\'' + ", m_EmailAdress='" + m_EmailAdress + '\'' + ", m_Language='" + m_Language + '\'' + ", m_StartDashboard='" + m_StartDashboard + '\'' + ", m_Password='" + m_Password + '\'' + ", m_AllowedToChangeOwnProfile=" + m_AllowedToChangeOwnProfile + ", m_Active=" + m_Active + ", ruleRead=" + ruleRead + ", ruleCreate=" + ruleCreate + ", ruleUpdate=" + ruleUpdate + ", ruleDelete=" + ruleDelete + ", ruleAdmin=" + ruleAdmin + '}';
    }
}
