package de.telranix.pasw.project.ui.device.ui.overview.events.filter;

import de.telranix.pasw.value.core.measure.api.IEvent;

import javax.swing.JComponent;

/**
 * Interface um einen Filter für die Ereignisanzeige zu erzeugen.
 */
public interface IEventBrowserFilter {

  /**
   * Sorgt dafür, dass die Ereignisanzeige aktualisiert wird
   */
  interface FilterListener {
    /**
     * Called when the filter selection changes. Implementations re-run filter for the events they
     * display.
     */
    void updateFilter();
  }// end of nested interface FilterListener

  /**
   * Fügt einen {@link FilterListener} hinzu
   */
  void addFilterListener(FilterListener listener);

  /**
   * Entfernt den angegebenen {@link FilterListener}
   */
  void removeFilterListener(FilterListener listener);

  /**
   * Gibt den Namen des Filters zurück
   *
   * @return Der Name des Filters
   */
  String getTitle();

  /**
   * Das {@link JComponent} zu diesem Filter
   *
   * @return Die Komponente, auf dem die Auswahl getätigt wird
   */
  JComponent getSearchComponent();

  /**
   * Gibt <code>true</code> zurück, falls das Event akzeptiert wird
   *
   * @param evt Das Event, welches laut verschiedener Filter geprüft werden soll
   * @return <code>true</code>, falls das Ereignis akzeptiert wird, oder <code>false</code>, falls
   * das Ereignis verworfen wird
   */
  boolean filter(IEvent evt);

}// end of interface IEventBrowserFilter
