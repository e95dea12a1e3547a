package de.telranix.pasw.reporting;

import java.util.Map;

public interface IWizard {
  /**
   * Liest die aktuell gesetzten Parameter vom Wizard aus.
   */
  public Map<String, Object> getParameter();

  /**
   * Counterpart of getParameter, taking a map with the same keys.
   */
  public void setParameter(Map<String, Object> parameter);

  /**
   * Startet den Wizard und zeigt ihn auch an. Bis der Wizard vollstaendig fertiggestellt ist, blockiert diese
   * Methode
   * 
   * @return true, wenn gueltige Parameter gesetzt wurden und der Benutzer diese uebernehmen wollte
   */
  public boolean show();
}
