/*
 * Holds the metadata of one app as a JAXB root element named singleApp. Because the access type is
 * PROPERTY, it is bound through its getter and setter pairs. Four localized text lists (name,
 * description, short description, icon) are created empty on first read, so their getters never
 * return null. The used slot list, in contrast, is handed out read-only and may be null. Equality
 * compares every property except installable through the getters. The hash covers only scalar
 * properties, a subset of those, so equal objects still hash alike. The nested JasicInfo carries
 * the resource details that JasicResourceInfoTools builds from app XML data.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "singleApp")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SingleApp {
  /**
   * Wrapper type, so null means the flag was never set; a caller that unboxes the result of
   * isInstallable gets a NullPointerException in that case.
   */
  private Boolean m_Installable;

  /**
   * Null until the first getName call or a setName call; the description, short description and
   * icon lists follow the same lazy pattern.
   */
  private List<StringWithLangAttr> m_Name = null;

  private List<StringWithLangAttr> m_Description = null;

  private List<StringWithLangAttr> m_ShortDescription = null;

  private String m_Version = null;

  private String m_AppID = null;

  private String m_InternalName = null;

  /**
   * Kept as the caller's list without copying, so later changes to that list show through
   * getUsedJasicSlots.
   */
  private List<Integer> m_UsedJasicSlots = null;

  private String m_ArticleNumber;

  private boolean m_Standalone;

  private String m_Company;

  private String m_CompanyId;

  private boolean m_Encoded;

  private boolean m_FeeBased;

  private List<StringWithLangAttr> m_Icon;

  private String m_InstallDir = null;

  private JasicInfo m_JasicInfo = null;

  public SingleApp() {
    super();
  }

  public Boolean isInstallable() {
    return m_Installable;
  }

  public void setInstallable(Boolean pInstallable) {
    m_Installable = pInstallable;
  }

  /**
   * Creates and stores an empty list on first call and returns the live backing list, so adding to
   * the result changes this object.
   */
  public List<StringWithLangAttr> getName() {
    if (this.m_Name == null) {
      this.m_Name = new ArrayList<StringWithLangAttr>();
    }
    return this.m_Name;
  }

  public void setName(List<StringWithLangAttr> pValue) {
    this.m_Name = pValue;
  }

  public boolean isFeeBased() {
    return m_FeeBased;
  }

  public void setFeeBased(boolean pFeeBased) {
    m_FeeBased = pFeeBased;
  }

  public List<StringWithLangAttr> getDescription() {
    if (this.m_Description == null) {
      this.m_Description = new ArrayList<StringWithLangAttr>();
    }
    return this.m_Description;
  }

  public void setDescription(List<StringWithLangAttr> pValue) {
    this.m_Description = pValue;
  }

  public List<StringWithLangAttr> getShortDescription() {
    if (this.m_ShortDescription == null) {
      this.m_ShortDescription = new ArrayList<StringWithLangAttr>();
    }
    return this.m_ShortDescription;
  }

  public void setShortDescription(List<StringWithLangAttr> pValue) {
    this.m_ShortDescription = pValue;
  }

  public String getVersion() {
    return this.m_Version;
  }

  public void setVersion(String pValue) {
    this.m_Version = pValue;
  }

  public String getAppID() {
    return this.m_AppID;
  }

  public void setAppID(String pValue) {
    this.m_AppID = pValue;
  }

  public String getInternalName() {
    return this.m_InternalName;
  }

  public void setInternalName(String pValue) {
    this.m_InternalName = pValue;
  }

  /**
   * Unlike the other list getters, a null field stays null here; otherwise it returns a read-only
   * view, so add or set on the result throws UnsupportedOperationException.
   */
  public List<Integer> getUsedJasicSlots() {
    return Optional.ofNullable(this.m_UsedJasicSlots).map(Collections::unmodifiableList).orElse(null);
  }

  public void setUsedJasicSlots(List<Integer> pUsedJasicSlots) {
    m_UsedJasicSlots = pUsedJasicSlots;
  }

  public String getArticleNumber() {
    return this.m_ArticleNumber;
  }

  public void setArticleNumber(String pValue) {
    this.m_ArticleNumber = pValue;
  }

  public boolean isStandalone() {
    return this.m_Standalone;
  }

  public void setStandalone(boolean pValue) {
    this.m_Standalone = pValue;
  }

  public String getCompany() {
    return this.m_Company;
  }

  public void setCompany(String pValue) {
    this.m_Company = pValue;
  }

  public String getCompanyId() {
    return this.m_CompanyId;
  }

  public void setCompanyId(String pValue) {
    this.m_CompanyId = pValue;
  }

  public boolean isEncoded() {
    return this.m_Encoded;
  }

  public void setEncoded(boolean pValue) {
    this.m_Encoded = pValue;
  }

  public List<StringWithLangAttr> getIcon() {
    if (this.m_Icon == null) {
      this.m_Icon = new ArrayList<StringWithLangAttr>();
    }
    return this.m_Icon;
  }

  public void setIcon(List<StringWithLangAttr> pValue) {
    this.m_Icon = pValue;
  }

  /**
   * Stores into m_InstallDir; the XML property name follows the installationFolder accessor pair,
   * not the field name.
   */
  public void setInstallationFolder(String appDirName) {
    m_InstallDir = appDirName;
  }

  public String getInstallationFolder() {
    return m_InstallDir;
  }

  public JasicInfo getJasicinfo() {
    return this.m_JasicInfo;
  }

  public void setJasicinfo(JasicInfo pValue) {
    this.m_JasicInfo = pValue;
  }

  @Override
  public int hashCode() {
    // Hashes ten scalar properties, all of which equals also compares, so equal objects get the
    // same hash; lists, JasicInfo and installable are left out, so apps differing only in those
    // collide.
    return Objects.hash(this.getVersion(), this.getAppID(), this.getInternalName(), this.getArticleNumber(),
        this.isStandalone(), this.getCompany(), this.getCompanyId(), this.isEncoded(), this.isFeeBased(),
        this.getInstallationFolder());
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    final SingleApp other = (SingleApp) obj;
    boolean result;
    // The getters lazily create lists on both objects, so calling equals can replace null fields
    // with empty lists, and an app whose name was never set equals one whose name is an empty
    // list.
    result = Objects.equals(this.getName(), other.getName());
    result &= Objects.equals(this.getDescription(), other.getDescription());
    result &= Objects.equals(this.getShortDescription(), other.getShortDescription());
    result &= Objects.equals(this.getVersion(), other.getVersion());
    result &= Objects.equals(this.getAppID(), other.getAppID());
    result &= Objects.equals(this.getInternalName(), other.getInternalName());
    // This getter does not create a list, so a null slot list and an empty one compare unequal
    // here.
    result &= Objects.equals(this.getUsedJasicSlots(), other.getUsedJasicSlots());
    result &= Objects.equals(this.getArticleNumber(), other.getArticleNumber());
    result &= Objects.equals(this.isStandalone(), other.isStandalone());
    result &= Objects.equals(this.getCompany(), other.getCompany());
    result &= Objects.equals(this.getCompanyId(), other.getCompanyId());
    result &= Objects.equals(this.isEncoded(), other.isEncoded());
    result &= Objects.equals(this.isFeeBased(), other.isFeeBased());
    result &= Objects.equals(this.getIcon(), other.getIcon());
    result &= Objects.equals(this.getInstallationFolder(), other.getInstallationFolder());
    // installable is not compared, so two apps differing only in that flag are equal.
    result &= Objects.equals(this.getJasicinfo(), other.getJasicinfo());
    return result;
  }

  @Override
  public String toString() {
    // Reads fields directly rather than through getters, so it creates no lists and shows
    // untouched lists as null.
    return "SingleApp(" + "m_Name=" + this.m_Name + ", " + "m_Description=" + this.m_Description + ", "
        + "m_ShortDescription=" + this.m_ShortDescription + ", " + "m_Version=" + this.m_Version + ", "
        + "m_AppID=" + this.m_AppID + ", " + "m_InternalName=" + this.m_InternalName + ", " + "m_UsedJasicSlots="
        + this.m_UsedJasicSlots + ", " + "m_ArticleNumber=" + this.m_ArticleNumber + ", " + "m_Standalone="
        + this.m_Standalone + ", " + "m_Company=" + this.m_Company + ", " + "m_CompanyId=" + this.m_CompanyId + ", "
        + "m_Encoded=" + this.m_Encoded + ", " + "m_FeeBased=" + this.m_FeeBased + ", "
        + "m_Icon=" + this.m_Icon + ", "
        + "m_InstallDir=" + this.m_InstallDir + ", "
        + "m_JasicInfo=" + this.m_JasicInfo + ", "
        + "m_Installable=" + this.m_Installable + ")";
  }
}
