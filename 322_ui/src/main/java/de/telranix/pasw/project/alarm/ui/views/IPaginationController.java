package de.telranix.pasw.project.alarm.ui.views;

/**
 * Interface to implement pagination controlling.
 */
public interface IPaginationController extends IPagination {

    /**
     * Get total page count.
     *
     * @return page count
     */
    public int getTotalPageCount();

    /**
     * Is called on press of a button representing first page.
     */
    public abstract void reactOnFirstButtonPress();

    /**
     * Is called on press of a button representing previous page.
     */
    public abstract void reactOnPreviousButtonPress();

    /**
     * Is called on press of a button representing next page.
     */
    public abstract void reactOnNextButtonPress();

    /**
     * Is called on press of a button representing last page.
     */
    public abstract void reactOnLastButtonPress();


}
