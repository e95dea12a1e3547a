/*
 * Lists the report types a user may create and shows the description of the one picked. The
 * constructor collects every registered IReportCreatorServiceProvider through the default Lookup,
 * keeps the licensed ones, sorts them by name and loads them into a single-selection list. A
 * selection listener copies the chosen provider's description into a read-only text area below the
 * list. CreatorRenderer draws each entry as the provider's icon and name, and getSelectedCreator
 * hands the current choice to the caller.
 */
package de.telranix.pasw.reporting.ui.desktop.common.dialog;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Comparator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import org.openide.util.Lookup;

/**
 * Lists the licensed report types registered as {@link IReportCreatorServiceProvider}, each with
 * its icon and name, and shows the description of the selected one.
 */
public class ReportSelectionPanel extends JPanel {

    /**
     * Holds only the licensed providers, in name order; at most one entry can be selected.
     */
    private final JList<IReportCreatorServiceProvider> m_List;
    private final JTextArea m_Description;

    public ReportSelectionPanel() {
        super(new BorderLayout(5, 5));
        DefaultListModel<IReportCreatorServiceProvider> model = new DefaultListModel<>();
        // Unlicensed providers are dropped before sorting, so they never appear; the alphabetical
        // order comes from the sort, not from the order in which the providers are registered.
        Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class).stream()
                .filter(IReportCreatorServiceProvider::isLicensed)
                .sorted(Comparator.comparing(IReportCreatorServiceProvider::getName))
                .forEach(model::addElement);
        m_List = new JList<>(model);
        m_List.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_List.setCellRenderer(new CreatorRenderer());
        m_Description = new JTextArea(4, 40);
        m_Description.setEditable(false);
        m_Description.setLineWrap(true);
        m_Description.setWrapStyleWord(true);
        // A null selection clears the text instead of calling getDescription on nothing.
        m_List.addListSelectionListener(e -> {
            IReportCreatorServiceProvider sel = m_List.getSelectedValue();
            m_Description.setText(sel == null ? "" : sel.getDescription());
        });
        // The listener is attached before this first selection, so the first entry's description
        // shows at once. With an empty model nothing is selected and getSelectedCreator returns
        // null.
        if (!model.isEmpty()) {
            m_List.setSelectedIndex(0);
        }
        JScrollPane listScroll = new JScrollPane(m_List);
        listScroll.setPreferredSize(new Dimension(400, 250));
        add(listScroll, BorderLayout.CENTER);
        add(new JScrollPane(m_Description), BorderLayout.SOUTH);
    }

    /**
     * @return the selected report type, or null if none is selected
     */
    public IReportCreatorServiceProvider getSelectedCreator() {
        return m_List.getSelectedValue();
    }

    private static final class CreatorRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The super call applies the list's selection colours and focus border; only the text
            // and the icon are replaced afterwards.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            IReportCreatorServiceProvider creator = (IReportCreatorServiceProvider) value;
            label.setText(creator.getName());
            // The renderer label is reused for every cell, so the icon must be set each time: a
            // null icon clears the icon left by the previous cell.
            label.setIcon(creator.getIcon() == null ? null : new ImageIcon(creator.getIcon()));
            return label;
        }
    }
}
