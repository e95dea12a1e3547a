package de.telranix.pasw.project.graph.cookie;

import de.telranix.pasw.project.graph.IPainterLoader;

import java.util.List;

import org.openide.nodes.Node;

/**
 * Interface to indicate {@link Node}s which carry {@link IPainterLoader} instances.
 */
public interface IPainterLoaderCookie extends Node.Cookie
{
	/**
	 * Calls the loadData trigger for every {@link IPainterLoader} this {@link Node} is holding.
	 */
	public void loadData();

	/** Returns all {@link IPainterLoader} this {@link Node} is holding */
	public List<IPainterLoader> getLoader();
}
