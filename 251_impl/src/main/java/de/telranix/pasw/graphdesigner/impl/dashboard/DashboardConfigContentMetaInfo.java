package de.telranix.pasw.graphdesigner.impl.dashboard;

import com.google.common.base.Strings;

/**
 * MetaInformationen zum Inhalt einer Graphdesigner Dashboard Konfiguration. Beachte: Die Instanz enthält nicht den kompletten Konfigurationsinhalt,
 * sondern nur Informationen, die unabhängig von der konkreten Typen relevanten Daten des Dashboards sind.
 */
public class DashboardConfigContentMetaInfo
{
  /**
   * All fields are final and set only in the constructor, so an instance never changes.
   */
  private final String  m_Name;
  private final String  m_Description;
  private final boolean m_Favorite;
  private final boolean m_Template;

  /**
   * Konstruktor.
   * 
   * @param name Bezeichnung des Dashboards. Darf <code>null</code> sein.
   * @param description Beschreibung des Dashboards. Darf <code>null</code> sein.
   * @param isFavorite Kennzeichnung, ob das Dashboard ein Favorit ist. Darf <code>null</code> sein.
   * @param isTemplate Kennzeichnung, ob das Dashboard eine Vorlage ist. Darf <code>null</code> sein.
   */
  public DashboardConfigContentMetaInfo(String name, String description, Boolean isFavorite, Boolean isTemplate)
  {
    // Null turns into an empty string here, so getName and getDescription can promise never to
    // return null.
    m_Name = Strings.nullToEmpty(name);
    m_Description = Strings.nullToEmpty(description);
    // A null flag counts as false; checking null first keeps the unboxing of isFavorite from
    // throwing a NullPointerException.
    m_Favorite = (isFavorite != null) && isFavorite;
    // Same rule as the favourite flag: null means not a template.
    m_Template = (isTemplate != null) && isTemplate;
  }

  /**
   * Bezeichnung des Dashboards.
   * 
   * @return Bezeichnung bzw. leerer String, wenn keine verfügbar ist. Nie <code>null</code>.
   */
  public String getName()
  {
    return m_Name;
  }

  /**
   * Beschreibung des Dashboards.
   * 
   * @return Beschreibung bzw. leerer String, wenn keine verfügbar ist. Nie <code>null</code>.
   */
  public String getDescription()
  {
    return m_Description;
  }

  /**
   * Ermittelt, ob das Dashboard ein Favorit ist.
   * 
   * @return Favoritenkennzeichnung.
   */
  public boolean getIsFavorite()
  {
    return m_Favorite;
  }

  /**
   * Ermittelt, ob das Dashboard eine Vorlage ist.
   * 
   * @return Vorlagenkennzeichnung.
   */
  public boolean getIsTemplate()
  {
    return m_Template;
  }
}
