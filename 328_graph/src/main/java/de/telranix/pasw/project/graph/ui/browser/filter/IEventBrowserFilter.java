package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;

/**
 * Diese Klasse beschreibt einen Filter im Zusammenhang mit Events.
 */
public interface IEventBrowserFilter extends IBrowserFilter {
	/**
	 * Returns true if the event is shown, false if this filter hides it.
	 */
	public boolean filter(Event evt);
}
