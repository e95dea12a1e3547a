package de.telranix.pasw.graph;

import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Panels, die sich soweit registrieren wollen, dass sie Events über die Änderung von Properties erhalten sollen, sollen diese Schnittstelle implementieren und in {@see PropertyChangeSupport} registrieren.
 * Diese Panels sind typischerweise über den Tabs des Graphs anzuzeigen.
 * Das Panel wird beim ersten Methodenaufruf bereitgestellt. Sollen beim Erzeugen des Panels neue Events registriert werden, so muss iniPanel() dies tun.
 * Nach dem Erzeugen kann jederzeit {@see getPanel()} aufgerufen werden und erwartet das Panel zurückzubekommen.
 * */
public interface IGraphControlPanel extends PropertyChangeListener {
    /**
     * Inititalisieren von Panel, beim ersten Nutzverhalten für den Benutzer
     *
     * @param pGraph der Graph
     */
    void initPanel(Graph pGraph);

    /**
     * Aktualisiert das Panel nach einer Sprachänderung.
     */
    void updateLanguage();

    /**
     * Wurde das initPanel schon aufgerufen, so ist das Panel bereits gefüllt und muss nur noch sichtbar gemacht werden
     *
     * @return Panel des Graphs
     */
    JComponent getPanel();

    /**
     * Das Panel kann von sich aus {@see DropTargetListener}-Instanzen zurückgeben, die es überwachen können
     * 
     * @return DropTargetListener für den Container
     */
    DropTargetListener getDropTargetListener();

}
