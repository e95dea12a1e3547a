/*
 * Carries one user's account data between the REST user editor and its clients. JAXB binds it
 * through its getter and setter pairs rather than its fields, because of the PROPERTY access type.
 * Every member is a plain stored value with no validation or cross-checks: a setter stores what it
 * is given, null included, and the matching getter returns it unchanged. Role names are kept as
 * string constants. The five rule flags and the permissions string are separate fields, and
 * nothing in the class derives one from another.
 */
package de.telranix.pasw.energy.wars.rest.usereditor.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class UserInfo {

  public static final String ROLE_ADMIN = "ADMIN";
  public static final String ROLE_SERVER_ADMIN = "SERVER_ADMIN";
  
  /**
   * Each of the four ENERGY_ role constants below begins with this prefix, so a role string can be
   * tested against it with startsWith.
   */
  public static final String ENERGY_ROLE_PREFIX = "ENERGY_";
  public static final String ROLE_ENERGY_DELETE = "ENERGY_DELETE";
  public static final String ROLE_ENERGY_READ = "ENERGY_READ";
  public static final String ROLE_ENERGY_UPDATE = "ENERGY_UPDATE";
  public static final String ROLE_ENERGY_CREATE = "ENERGY_CREATE";

  /**
   * A boxed Long, so it stays null until setId is called, as does every object field here until
   * its setter runs.
   */
  private Long m_ID;
  private String m_State;
  private String m_Permissions; 
  private String m_Name;
  private String m_Desc;
  private String m_EmailAdress;
  private String m_Language;
  private String m_Country;
  private String m_StartDashboard;
  private String m_Password;
  private String m_CurrentPassword;
  /**
   * Boxed, so it has three states: null until set, then true or false. A caller that unboxes the
   * result of isAllowedToChangeOwnProfile while it is still null gets a NullPointerException.
   */
  private Boolean m_AllowedToChangeOwnProfile;
  /**
   * Primitive, so a new instance starts inactive (false) until setActive(true) is called.
   */
  private boolean m_Active;

  // rules
  private boolean ruleRead;
  /**
   * This flag, ruleRead above and the three flags below all start false and change only through
   * their own setters. None of them is linked to the role constants or to m_Permissions inside
   * this class.
   */
  private boolean ruleCreate;
  private boolean ruleUpdate;
  private boolean ruleDelete;
  private boolean ruleAdmin;

  public Boolean isAllowedToChangeOwnProfile() {
    return m_AllowedToChangeOwnProfile;
  }  
  
  public void setAllowedToChangeOwnProfile(Boolean allowedToChangeOwnProfile) {
    m_AllowedToChangeOwnProfile = allowedToChangeOwnProfile;
  }  
  
  public String getPassword() {
    return m_Password;
  }
  
  public void setPassword(String password) {
    m_Password = password;
  }
  
  public String getCurrentPassword() {
    return m_CurrentPassword;
  }
  
  /**
   * Stores the value passed as oldPassword. It is kept apart from m_Password, which only
   * setPassword fills.
   */
  public void setCurrentPassword(String oldPassword) {
    m_CurrentPassword = oldPassword;
  }
    
  public String getState() {
    return m_State;
  }

  public void setState(String state) {
    this.m_State = state;
  }
  
  public boolean isActive() { 
    return m_Active;
  }
  
  public void setActive(boolean active) {
    this.m_Active = active;
  }
  
  public String getEmailAdress() {
    return m_EmailAdress;
  }

  public void setEmailAdress(String emailAdress) {
    this.m_EmailAdress = emailAdress;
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
    this.m_Desc = desc;
  }

  public Long getId() {
    return m_ID;
  }

  public void setId(Long id) {
    this.m_ID = id;
  }

  public String getName() {
    return m_Name;
  }

  public void setName(String name) {
    this.m_Name = name;
  }

  public String getPermissions() {
    return m_Permissions;
  }

  /**
   * Stores the string given as readAccess unchanged; nothing here parses it into the rule flags.
   */
  public void setPermissions(String readAccess) {
    this.m_Permissions = readAccess;
  }
  
  public String getStartDashboard() {
    return m_StartDashboard;
  }
  
  public void setStartDashboard(String defaultDashboard) {
    this.m_StartDashboard = defaultDashboard;
  }
  
  @Override
  public String toString() {
    // Lists every field except m_Password and m_CurrentPassword, so neither of those two values
    // appears in text built from toString.
    return "UserInfo{" + "m_ID=" + m_ID + ", m_State='" + m_State + "', m_Permissions='" + m_Permissions + "', m_Name='" + m_Name + "', m_Desc='" + m_Desc + "', m_EmailAdress='" + m_EmailAdress + "', m_Language='" + m_Language + "', m_Country='" + m_Country + "', m_StartDashboard='" + m_StartDashboard + "', m_AllowedToChangeOwnProfile=" + m_AllowedToChangeOwnProfile + ", m_Active=" + m_Active + ", ruleRead=" + ruleRead + ", ruleCreate=" + ruleCreate + ", ruleUpdate=" + ruleUpdate + ", ruleDelete=" + ruleDelete + ", ruleAdmin=" + ruleAdmin + '}';
  }
  
}
