/*
 * Tracks which fixed-size page of a result list is shown, as a zero-based page number held
 * together with the total item count. The navigation methods move the page within zero to
 * getTotalPageCount(), which is the index of the last page. setCount pulls the page back when the
 * list shrinks. Listeners get "page changed" and "count changed" events through
 * PropertyChangeSupport, and getOffset and getPageSize tell a query which slice to load.
 */
package de.telranix.pasw.project.alarm.ui.views;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PaginationController implements IPaginationController, IPaginationCookie {

    private static final int PAGESIZE = 50;

    private final AtomicInteger m_PageNumber = new AtomicInteger();
    /**
     * -1 means the count is not yet known; getTotalPageCount treats it like zero.
     */
    private final AtomicLong m_Count = new AtomicLong(-1);

    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    public PaginationController() {
        init();
    }

    @Override
    public void reactOnFirstButtonPress() {
        init();
    }

    private void init() {
        updatePageNumber(0);
    }

    @Override
    public void reactOnPreviousButtonPress() {
        int pNr = m_PageNumber.get();
        if (pNr > 0) {
            updatePageNumber(pNr - 1);
        }
    }

    @Override
    public void reactOnNextButtonPress() {
        // Stops at the last zero-based index; with 120 items the pages run 0 to 2, so a press on
        // page 2 does nothing.
        int totalPageCount = getTotalPageCount();
        int pNr = m_PageNumber.get();
        if (pNr < totalPageCount) {
            updatePageNumber(pNr + 1);
        }
    }

    @Override
    public void reactOnLastButtonPress() {
        int totalPageCount = getTotalPageCount();
        updatePageNumber(totalPageCount);
    }

    private void updatePageNumber(int page) {
        m_PageNumber.set(page);

        Logger.getLogger(PaginationController.class.getName()).log(Level.FINE, "+++ Set page number to: {0}", page);

        // The old value is null, so PropertyChangeSupport fires even when the page number did not
        // change, and the panel relabels every time.
        m_PropChgSupport.firePropertyChange("page changed", null, page);
    }

    @Override
    public int getTotalPageCount() {
        long count = m_Count.get();
        int pCount;
        if (count <= 0) {
            pCount = 0;
        } else {
            // (count - 1) / getPageSize() is long division, so 120 items give 2. That is the last
            // zero-based index, with offsets 0, 50 and 100.
            pCount = Math.max(0, new Double(Math.ceil((count - 1) / getPageSize())).intValue());
        }

        Logger.getLogger(PaginationController.class.getName()).log(Level.FINE, "+++ Total Page Count: {0}", pCount);

        return pCount;
    }

    /**
     * Example with 50 per page: on page 2, a count that drops to 60 gives a last index of 59 / 50
     * = 1, so the page becomes 1.
     */
    private void adjustPageForDecreasedCount() {
        int totalPageCount = getTotalPageCount();
        if (m_PageNumber.get() > totalPageCount) {
            updatePageNumber(totalPageCount);
            Logger.getLogger(PaginationController.class
                    .getName()).log(Level.FINE,
                            "+++ Total page count decreased... Adjusted current page number to: {0}",
                            totalPageCount);
        }
    }

    @Override
    public int getOffset() {
        // Page 2 gives offset 100.
        return m_PageNumber.get() * getPageSize();
    }

    @Override
    public int getPageSize() {
        return PAGESIZE;
    }

    @Override
    public int getPageNumber() {
        return m_PageNumber.get();
    }

    /**
     * The count must not be null, because it is unboxed here. The page is adjusted before "count
     * changed" fires, so listeners already see a valid page. When the old and new counts are
     * equal, that event is not fired.
     */
    @Override
    public void setCount(Long count) {
        long oldCount = m_Count.get();
        m_Count.set(count);
        adjustPageForDecreasedCount();
        m_PropChgSupport.firePropertyChange("count changed", oldCount, count);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(pcl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(pcl);
    }

}
