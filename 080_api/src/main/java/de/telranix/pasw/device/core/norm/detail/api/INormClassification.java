package de.telranix.pasw.device.core.norm.detail.api;

/**
 * Liefert nähere Angaben über die Klasse, bzw. Einordnungsklasse in die ein Messgerät fällt.
 *
 * Einige Normen erlauben die Klassifizierung eines Messgerätes in verschiedene Klassen, die sich meist
 * am Messfehler orientieren.
 * Andere Normen wiederum, erlauben eine Unterteilung in "Unterstützt" oder nicht.
 * Es ist natürlich möglich, auf einen bestehenden Standard zurückzugreifen bzw. weitere Klassifizierungen
 * durch die eigene Anwendung zu implementieren, diese sind aber dann dem Anwender so klar beschreiben,
 * dass dieser genau weiß, was er da ausgewählt hat.
 *
 */
public interface INormClassification {
    /**
     * Liefert den Name zur Norm-Einstufung.
     * Das ist der Text, der dem Kunden gezeigt wird.
     *
     * @return Im Erfolgsfall den Name zur Norm-Einstufung.
     */
    String getName();

}
