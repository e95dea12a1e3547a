package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Pagination {

    private final List<TableBucket> m_Container;
    private final List<Page> m_Pages = new LinkedList<>();
    /**
     * Counted in rows: each bucket takes one row for its head plus one per value row.
     */
    private final int m_Size; //Size of a page
    private static final int DEFAULT_SIZE_ITEMS_PER_PAGE = 200;

    /**
     *
     * @param allPageItems the buckets to distribute over the pages
     */
    public Pagination(List<TableBucket> allPageItems) {
        this(DEFAULT_SIZE_ITEMS_PER_PAGE, allPageItems);
    }

    /**
     *
     * @param size the amount of items per page
     * @param allPageItems the buckets to distribute over the pages
     */
    public Pagination(int size, List<TableBucket> allPageItems) {
        this.m_Container = allPageItems;
        this.m_Size = size;
        init();
    }

    /**
     * Initializie the paginationlist from the given TableBuckets
     */
    private void init() {
        // An empty input creates no pages, so getPageCount returns 0.
        int capacity = m_Size;
        Page currPage = new Page();
        for (int i = 0; i < m_Container.size(); i++) {
            final Boolean isLastItem = ((i + 1) == m_Container.size());
            final TableBucket c = m_Container.get(i);
            final int containerSize = c.getSize();
            // Buckets are never split. A bucket that does not fit a partly filled page starts a
            // new one; for example, with size 200, buckets of 150 and 80 rows land on separate
            // pages.
            if (capacity != m_Size && capacity < containerSize) {
                // the bucket does not fit into the partly filled page, so it starts a new one
                m_Pages.add(currPage);
                currPage = new Page();
                currPage.add(c);
                capacity = m_Size - c.getSize();
                // A bucket that fills or exceeds the fresh page closes it at once; for example,
                // 250 rows at size 200 get a page of their own.
                if (capacity <= 0 || isLastItem) {
                    m_Pages.add(currPage);
                    currPage = new Page();
                    capacity = m_Size;
                }

            } else {
                currPage.add(c);
                capacity = capacity - containerSize;
                final Boolean capacityLeft = capacity <= 0;
                // capacity <= 0 also covers an exact fit; the last item always flushes the open
                // page.
                if (capacityLeft || isLastItem) {
                    m_Pages.add(currPage);
                    currPage = new Page();
                    capacity = m_Size;
                }
            }
        }
    }

    /**
     * Returns the requested page or an empty page if no such exists.
     *
     * @param page the requested pagenumber, starting from 1
     * @return a {@link Page}
     */
    public Page getContainerAtPage(int page) {
        Page p = new Page();
        // Pages are numbered from 1.
        if (page >= 1 && page <= m_Pages.size()) {
            p = m_Pages.get(page - 1);
        }
        return p;
    }

    /**
     * Returns the amount of pages stored in the List
     *
     * @return the amount of pages stored in the List
     */
    public int getPageCount() {
        return m_Pages.size();
    }

    @Override
    public String toString() {
        return "Pagination{" + "m_Container=" + m_Container + ", m_Pages=" + m_Pages + ", m_Size=" + m_Size + '}';
    }

    @Override
    public int hashCode() {
        // m_Pages is left out because it is derived from the container and the size.
        int hash = 3;
        hash = 73 * hash + Objects.hashCode(this.m_Container);
        hash = 73 * hash + this.m_Size;
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Pagination other = (Pagination) obj;
        if (this.m_Size != other.m_Size) {
            return false;
        }
        if (!Objects.equals(this.m_Container, other.m_Container)) {
            return false;
        }
        return true;
    }

}
