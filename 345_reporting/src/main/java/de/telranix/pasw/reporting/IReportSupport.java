package de.telranix.pasw.reporting;

/**
 * Beschreibt einen Einstiegspunkt eines Reports. Es werden Meta-Daten (Name, Beschreibung) des Reports
 * vorgehalten und eine Methode, um vollstaendige Reporte darauf zu gruenden
 */
public interface IReportSupport {

  /**
   * @return Der Anzeigename des Reports
   */
  public String getDisplayName();

  /**
   * @return Liefert eine Beschreibung des Reports
   */
  public String getDescription();

  /**
   * Erzeugt ein Objekt des Reports, fuer weitere Aktionen.
   */
  public IReport createReport();

  /**
   * @return eine technischer Name des Reports
   */
  public String getName();

  /**
   * Pro Report den Lizenzstatus nachfragen. 
   * 
   * @return true wenn für den Report eine Lizenz vorhanden ist, oder der Report keine Lizenz benötigt.
   */
  public boolean isLicensed();
}
