package de.telranix.pasw.project.alarm.ui.views;

/**
 *
 * Interface to implement a cookie for pagination.
 */
public interface IPaginationCookie extends IPagination{

    /**
     * Get current page size setting.
     *
     * @return page size
     */
    public int getPageSize();

    /**
     * Set total count.
     *
     * @param count
     */
    public void setCount(final Long count);

    /**
     * Get offset
     *
     * @return offset
     */
    public int getOffset();

}
