package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;

/**
 * Filter for flags. Each implementation decides per flag whether it is shown.
 */
public interface IFlagBrowserFilter extends IBrowserFilter {

	/**
	 * Filtert ein Flag.
	 *
	 * @return <CODE>true</CODE>, wenn das Flag durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	boolean filter(Flag flag);
}
