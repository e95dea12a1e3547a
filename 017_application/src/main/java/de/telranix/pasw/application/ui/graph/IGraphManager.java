/*
 * Declares the owner of a graph's painters and its axes manager. Painters are added directly or
 * through an IPainterAdder, and can be removed or moved to the front or back. Listeners hear about
 * changes under the property names below. As a RepaintListener, it also receives repaint
 * notifications.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.RepaintListener;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface IGraphManager extends RepaintListener
{
	/**
	 * Names for painter-count, painter-value and axes changes, usable with the name-specific
	 * listener methods.
	 */
	String PROPERTY_PAINTERCOUNT = "GRAPH_PAINTERCOUNT";
	String PROPERTY_PAINTERVALUE = "GRAPH_PAINTERVALUE";
	String PROPERTY_AXES = "GRAPH_AXES";


	
	void addPainter(IPainterAdder adder);
	void addPainter(IPainter painter);
	List<IPainter> getPainter();
	IAxesManager getAxesManager();
	void firePainterChange();
	void removePainter(IPainter painter);
	void moveToBackPainter(IPainter painter);
	void moveToFrontPainter(IPainter painter);

	void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);
	void addPropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener);
	void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);
	void removePropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener);

}
