package de.telranix.pasw.project.graph.ui.browser.filter;

import javax.swing.JComponent;

/**
 * Filter shown in the browser. Listeners are told when a new search has to start.
 */
public interface IBrowserFilter<T> {

    public void addFilterListener(FilterListener listener);
    public void removeFilterListener(FilterListener listener);

    public String getTitle();
    public JComponent getSearchComponent();

    public interface FilterListener {
        /**
         * This method is executed by filter, to initiate complete new search.
         * e.g. when something is clicked in the filter area
         */
        public void updateFilter();
    }


}
