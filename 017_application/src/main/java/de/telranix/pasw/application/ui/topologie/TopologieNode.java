package de.telranix.pasw.application.ui.topologie;

import de.telranix.pasw.application.project.Project;

import java.util.Properties;

import javax.swing.JPanel;

import org.netbeans.api.visual.widget.Widget;

/**
 * Node of the topology scene. The scene asks it for its widget and closes it on removal, whether
 * by Delete, clearScene or removeNode.
 */
public interface TopologieNode
{
	/**
	 * Liefert das Widget des Knotens für die übergebene Szene.
	 * 
	 * @param scene Szene, in der das Widget angezeigt wird.
	 * @return Widget des Knotens
	 */
	public abstract Widget getWidget(TopologieGraphScene scene);

	/**
	 * Wird aufgerufen, um das Projekt zur Initialisierung zur Verfügung zu stellen.
	 * @param project Projekt, von dem das Ding initialisiert wird.
	 */
	public abstract void setProject(Project project);

	/**
	 * Erzeugt das Konfigurationspanel für den Gerätedialog.
	 * @return Konfigurationspanel
	 */
	public abstract JPanel getConfigurationPanel();

	/**
	 * Setzt die übergebenen Properties.
	 * 
	 * @param properties
	 */
	public abstract void setProperties(Properties properties);

	/**
	 * Gibt die Konfiguration zurück, um diese in der Topologiedatei zu speichern.
	 */
	public abstract Properties getProperties();

	/**
	 * Wird aufgerufen, wenn der Knoten aus der Szene entfernt wird.
	 */
	public abstract void close();
}
