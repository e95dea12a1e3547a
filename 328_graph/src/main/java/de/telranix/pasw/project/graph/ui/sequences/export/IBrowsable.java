package de.telranix.pasw.project.graph.ui.sequences.export;

/**
 * Contains functionality for browsing a range of pages (with start and
 * end values).
 *
 */
public interface IBrowsable {

    /**
     * Starts browsing from the very beginning.
     */
    void goToFirstPage();

    /**
     * Goes to the very last position of the range.
     */
    void goToLastPage();

    /**
     * Goes forward by one from the current position.
     */
    void goToNextPage();

    /**
     * Goes to the given position of the range.
     */
    void goToPage(int pageNumber);

    /**
     * Starts browsing backwards from the current position.
     */
    void goToPreviousPage();

}
