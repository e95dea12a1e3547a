package de.telranix.pasw.project.graph.ui.browser.filter;

import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.project.graph.ui.browser.IBrowserFilter;

/**
 * Diese Klasse beschreibt einen Filter im Zusammenhang mit Transienten.
 */
public interface ITransientBrowserFilter extends IBrowserFilter {

	/**
	 * Filtert eine {@link Transient}.
	 *
	 * @return <CODE>true</CODE>, wenn die {@link Transient} durch diesen Filter kommt, andernfalls
	 * <CODE>false</CODE>.
	 */
	public boolean filter(Transient trans);
}
