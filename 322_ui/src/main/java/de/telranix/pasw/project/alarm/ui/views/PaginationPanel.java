/*
 * Draws first, previous, next and last buttons around a page label and forwards each press to an
 * IPaginationController. setPaginationCookie connects the panel to the controller, sets the
 * enabled state and the label at once, and subscribes to the controller's events. "page changed"
 * then only refreshes the label, while "count changed" also re-enables or disables the whole
 * control. Values are read on the calling thread, and the Swing changes are posted to the event
 * dispatch thread.
 */
package de.telranix.pasw.project.alarm.ui.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.WeakListeners;

public class PaginationPanel extends JPanel {

    /**
     * Null until setPaginationCookie is called; every button handler and both update methods
     * dereference it, so it must be set before the panel is used.
     */
    private IPaginationController m_PaginationCookie = null;
    /**
     * Held in a field because it is registered only through a weak listener; without this strong
     * reference it could be garbage-collected and updates would stop.
     */
    private final PropertyChangeListener m_PageChgListener = new PageChangedPropChgListener();

    public PaginationPanel() {
        initComponents();
    }

    private void initComponents() {

        btnFirst = new JButton();
        btnPrevious = new JButton();
        lbPageIndicator = new JLabel();
        btnNext = new JButton();
        btnLast = new JButton();

        // The fixed width 214 is four 36 pixel buttons plus the 70 pixel label.
        setMaximumSize(new java.awt.Dimension(214, 30));
        setMinimumSize(new java.awt.Dimension(214, 30));
        setPreferredSize(new java.awt.Dimension(214, 30));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        btnFirst.setIcon(new ImageIcon(getClass().getResource(
                "/de/telranix/pasw/project/alarm/ui/images/navigate_start24.png"))); // NOI18N
        btnFirst.setBorderPainted(false);
        btnFirst.setContentAreaFilled(false);
        btnFirst.setFocusPainted(false);
        btnFirst.setMaximumSize(new java.awt.Dimension(36, 30));
        btnFirst.setMinimumSize(new java.awt.Dimension(36, 30));
        btnFirst.setPreferredSize(new java.awt.Dimension(36, 30));
        btnFirst.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnFirstActionPerformed(evt);
                    }
                });
        add(btnFirst);

        btnPrevious.setIcon(new ImageIcon(getClass().getResource(
                "/de/telranix/pasw/project/alarm/ui/images/navigate_left24.png"))); // NOI18N
        btnPrevious.setBorderPainted(false);
        btnPrevious.setContentAreaFilled(false);
        btnPrevious.setFocusPainted(false);
        btnPrevious.setMaximumSize(new java.awt.Dimension(36, 30));
        btnPrevious.setMinimumSize(new java.awt.Dimension(36, 30));
        btnPrevious.setPreferredSize(new java.awt.Dimension(36, 30));
        btnPrevious.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnPreviousActionPerformed(evt);
                    }
                });
        add(btnPrevious);

        lbPageIndicator.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text shown until a controller is set and updatePageIndicator replaces it.
        Mnemonics.setLocalizedText(lbPageIndicator, "1 from 1");

        lbPageIndicator.setMaximumSize(new java.awt.Dimension(70, 30));
        lbPageIndicator.setMinimumSize(new java.awt.Dimension(70, 30));
        lbPageIndicator.setPreferredSize(new java.awt.Dimension(70, 30));
        add(lbPageIndicator);

        btnNext.setIcon(new ImageIcon(getClass().getResource(
                "/de/telranix/pasw/project/alarm/ui/images/navigate_right24.png"))); // NOI18N
        btnNext.setBorderPainted(false);
        btnNext.setContentAreaFilled(false);
        btnNext.setFocusPainted(false);
        btnNext.setMaximumSize(new java.awt.Dimension(36, 30));
        btnNext.setMinimumSize(new java.awt.Dimension(36, 30));
        btnNext.setPreferredSize(new java.awt.Dimension(36, 30));
        btnNext.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnNextActionPerformed(evt);
                    }
                });
        add(btnNext);

        btnLast.setIcon(new ImageIcon(getClass().getResource(
                "/de/telranix/pasw/project/alarm/ui/images/navigate_end24.png"))); // NOI18N
        btnLast.setBorderPainted(false);
        btnLast.setContentAreaFilled(false);
        btnLast.setFocusPainted(false);
        btnLast.setMaximumSize(new java.awt.Dimension(36, 30));
        btnLast.setMinimumSize(new java.awt.Dimension(36, 30));
        btnLast.setPreferredSize(new java.awt.Dimension(36, 30));
        btnLast.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnLastActionPerformed(evt);
                    }
                });
        add(btnLast);
    }

    /**
     * Each handler only delegates; page limits and the new page number are decided by the
     * controller.
     */
    private void btnFirstActionPerformed(ActionEvent evt) {
        m_PaginationCookie.reactOnFirstButtonPress();
    }

    private void btnPreviousActionPerformed(ActionEvent evt) {
        m_PaginationCookie.reactOnPreviousButtonPress();
    }

    private void btnNextActionPerformed(ActionEvent evt) {
        m_PaginationCookie.reactOnNextButtonPress();
    }

    private void btnLastActionPerformed(ActionEvent evt) {
        m_PaginationCookie.reactOnLastButtonPress();
    }

    private JButton btnFirst;
    private JButton btnLast;
    private JButton btnNext;
    private JButton btnPrevious;
    private JLabel lbPageIndicator;

    public void setPaginationCookie(IPaginationController cookie) {
        m_PaginationCookie = cookie;
        triggerPaginationActive();
        updatePageIndicator();
        // Registering through WeakListeners keeps the controller from holding this panel in
        // memory. The listener removes itself from the controller once it is collected.
        m_PaginationCookie.addPropertyChangeListener(WeakListeners.propertyChange(m_PageChgListener, m_PaginationCookie));
    }

    private class PageChangedPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("page changed".equals(evt.getPropertyName())) {
                updatePageIndicator();
            }

            if ("count changed".equals(evt.getPropertyName())) {
                triggerPaginationActive();
                updatePageIndicator();
            }
        }
    }

    private void updatePageIndicator() {
        // The controller counts pages from zero and its total is the last index, so adding one to
        // both gives a one-based label; 120 items on the first page give 1 and 3.
        int pageNumber = m_PaginationCookie.getPageNumber() + 1; // +1 => page number starting from 1
        int totalPageCount = m_PaginationCookie.getTotalPageCount() + 1; // +1 => page starting from 1
        // Reads the numbers now and only posts the label change, so the label shows the values
        // read at the time of the call.
        SwingUtilities.invokeLater(() -> {
            lbPageIndicator.setText(Bundle.AlarmOverview_Pagination_Indicator(pageNumber, totalPageCount));
        });
    }

    private void triggerPaginationActive() {
        // Active only when there is more than one page, since a total of 0 means a single page: 50
        // items give 0 and disable the buttons, 51 items give 1 and enable them.
        boolean active = m_PaginationCookie.getTotalPageCount() > 0;
        SwingUtilities.invokeLater(() -> {
            btnFirst.setEnabled(active);
            btnPrevious.setEnabled(active);
            lbPageIndicator.setEnabled(active);
            btnNext.setEnabled(active);
            btnLast.setEnabled(active);
        });
    }
}
