package de.telranix.pasw.graph;

import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;

import java.util.List;

/**
 * Holds a graph's axes: any number of X axes, which GraphMouseListener tells apart by left or
 * right orientation, and one Y axis, which it treats as the axis below the plot. Double clicks
 * there open editAxis.
 */
public interface IAxesManager {

    /**
     * Entfernt alle nicht benötigten Achsen.
     */
    void removeUnusedAxes();

    /**
     * Ermittelt den X-Achse, die mit der zugrundeligenden Konfiguration {@code pAxisConfig} übereinstimmt
     * und gibt diese zurück. Falls nicht vorhanden, wird {@code null} zurückgegeben.
     * 
     * @param pAxisConfig Konfiguration der X-Achse, die gesucht wird
     * @return die X-Achse
     */
    IAxis getXAxis(IAxisConfig pAxisConfig);

    /**
     * Ermittelt den Y-Achse, die mit der zugrundeligenden Konfiguration {@code pAxisConfig} übereinstimmt
     * und gibt diese zurück. Falls nicht vorhanden, wird {@code null} zurückgegeben.
     * 
     * @param pAxisConfig Konfiguration der Y-Achse, die gesucht wird
     * @return die Y-Achse
     */
    IAxis getYAxis(IAxisConfig pAxisConfig);

    /**
     * Fügt eine neu zu erzeugende X-Achse hinzu.
     */
    void addXAxis(IAxis pAxis);

    /**
     * Zurückgabe aller X-Achsen, die zum Graph gehören.
     * 
     * @return die X-Achsen
     */
    List<IAxis> getXAxes();

    /**
     * Setzt die Achsen zurück.
     */
    void resetAxes(boolean pParam);

    /**
     * Entfernt die zugrundeliegende X-Achse.
     */
    void removeXAxis(IAxis pAxis);

    /**
     * Zurückgabe der Y-Achse, die zum Graph gehört.
     * 
     * @return die Y-Achse
     */
    IAxis getYAxis();

    /**
     * Fügt die zugrundeliegende Y-Achse hinzu.
     */
    void setYAxis(IAxis pAxis);

    /**
     * Diese Methode bietet das Editieren der zugrundeliegenden Achse an.
     * Es wird ein Dialog angezeigt, indem die graphische Darstellung beeinflusst werden kann.
     */
    void editAxis(IAxis pAxis);
}
