/*
 * Carries out page navigation on a FOP preview panel. It uses zero-based page indices and takes
 * the upper bound from the renderer's page count.
 */
package de.telranix.pasw.fop.ui.desktop.ui;

import de.telranix.pasw.fop.ui.desktop.IBrowsable;

import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PreviewPanel;

/**
 * Implementation for {@code IBrowsable} implemented using members of a fop
 * {@code PreviewPanel}.
 *
 */
public class PageBrowser implements IBrowsable {

    private final PreviewPanel m_Preview;
    private final AWTRenderer m_Renderer;

    public PageBrowser(final PreviewPanel pnl, final AWTRenderer renderer) {
        this.m_Preview = pnl;
        this.m_Renderer = renderer;
    }

    @Override
    public void goToFirstPage() {
        goToPage(0);
    }

    @Override
    public void goToPage(int pageNum) {
        // Skips setPage when the requested page is already shown, so no redundant page switch or
        // change event is triggered.
        if (pageNum != m_Preview.getPage()) {
            m_Preview.setPage(pageNum);
        }
    }

    @Override
    public void goToPreviousPage() {
        int pageNum = m_Preview.getPage();
        // On page 0 nothing happens, so navigation never goes below the first page.
        if (pageNum > 0) {
            goToPage(pageNum - 1);
        }
    }

    @Override
    public void goToNextPage() {
        int pageNum = m_Preview.getPage();
        // With 5 pages the last index is 4, so a call from page 4 does nothing.
        if (pageNum < m_Renderer.getNumberOfPages() - 1) {
            goToPage(pageNum + 1);
        }
    }

    @Override
    public void goToLastPage() {
        // The last index is the page count minus one, for example 4 for 5 pages.
        goToPage(m_Renderer.getNumberOfPages() - 1);
    }

    public AWTRenderer getRenderer() {
        return m_Renderer;
    }

}
