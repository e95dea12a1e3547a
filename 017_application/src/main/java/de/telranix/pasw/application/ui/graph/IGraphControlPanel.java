/*
 * Contract for a control panel shown beside a graph. It is set up with the project and graph,
 * exposes its Swing component and drop listener, relabels itself on a language change and receives
 * property changes.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.project.Project;

import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public interface IGraphControlPanel extends PropertyChangeListener
{
	/**
	 * Binds the panel to its project and graph; the other methods expect this to have run.
	 */
	void initPanel(Project project, Graph graph);

	JComponent getPanel();
	
	DropTargetListener getDropTargetListener();

	void updateLanguage();
}
