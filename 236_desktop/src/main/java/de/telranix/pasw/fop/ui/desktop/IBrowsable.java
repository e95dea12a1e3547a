/*
 * Page navigation operations that a document viewer offers, called from the toolbar navigation
 * actions.
 */
package de.telranix.pasw.fop.ui.desktop;

public interface IBrowsable {

    void goToFirstPage();

    void goToPage(int pageNum);

    void goToPreviousPage();

    void goToNextPage();

    void goToLastPage();
}
