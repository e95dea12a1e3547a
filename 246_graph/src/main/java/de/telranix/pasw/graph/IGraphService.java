package de.telranix.pasw.graph;

import de.telranix.pasw.graph.painter.IPainter;

/**
 * Entry point for creating graphs and browsers; addPainter accepts any number of painters,
 * including none.
 */
public interface IGraphService {

    /**
     * Erzeugt einen neuen Graphen und gibt diesen zurück.
     *
     * @param pTitle Titel des Graphen
     * @return den neuen Graphen
     */
    Graph createGraph(String pTitle);

    /**
     * Über diese Methode können beliebige Zeichner hinzugefügt werden.
     *
     * @param pGraph  Graph, auf dem die Zeichner hinzugefügt werden sollen
     * @param pDatas  beliebige Anzahl an Zeichnern, die übergeben werden sollen
     */
    void addPainter(Graph pGraph, IPainter... pDatas);

    /**
     * Erzeuget einen neuen Browser, der sich über Reiter als Komponente in eine Anwendung einbinden lässt.
     *
     * @param pTitle Titel des Browsers
     * @return a newly created browser
     */
    IBrowser createBrowser(String pTitle);

    /**
     * Zeigt die Graph-Komponente an.
     */
    void showGraphComponent();
}
