package de.telranix.pasw.device.ui.configuration.digitalout;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;

import javax.swing.JPanel;

/**
 * Interface für die Panels, die die Einstellungen für das Konfigurationsobjekt
 * eines digitalen Ausgangs verwalten.
 *
 */
public interface IDigitalOutPanel {

  /**
   * Setzt die Art des Ausgangs, dessen Konfiguration durch dieses Panel verwaltet wird.
   * @param type Ausgangsart
   */
  public void setType(Types type);


  /**
   * Setzt das Konfigurationsobjekt, das durch dieses Panel verwaltet wird.
   * @param config Konfigurationsobjekt
   */
  public void setConfiguration(IDigitalOutputsConfiguration config);


  /**
   * Aktualisiert die Sprache der GUI-Elemente.
   */
  public void updateLanguage();


  /**
   * Beendet das Panel, d.h. es entfernt alle PropertyChangeListener
   * und setzt den aktuellen Wert aller GUI-Elemente auf null. Hiernach muss
   * {@link #setConfiguration(de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration)}
   * erneut aufgerufen werden, um das Panel für Einstellungen zu verwenden.
   */
  public void close();


  /**
   * Liefert die Haupt-GUI-Komponente dieses Panels.
   * @return Haupt-Panel
   */
  public JPanel getPanel();

}
