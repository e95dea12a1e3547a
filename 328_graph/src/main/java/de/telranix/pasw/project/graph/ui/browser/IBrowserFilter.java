/*
 * Contract for a browser filter: a title, a search component, and listeners told when the filter
 * changes.
 */
package de.telranix.pasw.project.graph.ui.browser;

import javax.swing.JComponent;

public interface IBrowserFilter<T>
{
	void addFilterListener(FilterListener fl);

	void removeFilterListener(FilterListener fl);

	String getTitle();

	JComponent getSearchComponent();

	public interface FilterListener
	{
		void updateFilter();
	}
}
