package de.telranix.pasw.project.graph.ui.sequences.export;

import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PreviewPanel;

/**
 * Concrete implemetation of the IBrowsable interface.
 *
 */
public class PageBrowser implements IBrowsable {

    /**
     * The component where the browsing is to be done.
     */
    private final PreviewPanel m_Preview;
    /**
     * The associated renderer.
     *
     */
    private final AWTRenderer m_Renderer;

    /**
     * Public Constructor.
     *
     * @param pnl the preview panel to browse
     * @param renderer the renderer providing the number of pages
     */
    public PageBrowser(PreviewPanel pnl, AWTRenderer renderer) {
        m_Preview = pnl;
        m_Renderer = renderer;
    }

    @Override
    public void goToFirstPage() {
        // Page indices are 0-based, so the first page is 0.
        goToPage(0);
    }

    @Override
    public void goToPage(int pageNumber) {
        // natively 0-based
        if (pageNumber != m_Preview.getPage()) {
            // goToPage does no range check. goToPreviousPage and goToNextPage keep the index
            // within 0 to pages-1 themselves.
            m_Preview.setPage(pageNumber);
        }
    }

    @Override
    public void goToPreviousPage() {
        int page = m_Preview.getPage();
        if (page > 0) {
            goToPage(page - 1);
        }
    }

    @Override
    public void goToNextPage() {
        int page = m_Preview.getPage();
        // With 3 pages the last index is 2, so the index is only advanced from 0 or 1.
        if (page < (m_Renderer.getNumberOfPages() - 1)) {
            goToPage(page + 1);
        }
    }

    @Override
    public void goToLastPage() {
        goToPage(m_Renderer.getNumberOfPages() - 1);
    }

}
