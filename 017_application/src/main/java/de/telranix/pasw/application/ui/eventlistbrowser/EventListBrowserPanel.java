/*
 * Lists a set of events in a sortable table and offers export and report buttons bound to that
 * set. The constructor restores the panel size from the user configuration, defaulting to 500 by
 * 500. setEvents installs a new table model and the two actions, then restores each column width
 * under a key numbered by column index, defaulting to 75. The OK action writes size and widths
 * back under the same keys and saves the user properties, so the next panel opens with the layout
 * the user left.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.configuration.Configuration;

/**
 * Lists events in a table (one row per event, see {@link EventListTableModel}) with a CSV export
 * and a report of the list. Panel size and column widths are kept in the user configuration.
 */
public class EventListBrowserPanel extends JPanel implements ITelranixPanel {

    private static final String PROPERTIE_PANEL_WIDTH = "EventListBrowserPanel.PanelWidth";
    private static final String PROPERTIE_PANEL_HEIGHT = "EventListBrowserPanel.PanelHeight";
    /**
     * The %d is filled with a column index, e.g. column 2 gives
     * EventListBrowserPanel.PanelRowWidth_2.
     */
    private static final String PROPERTIE_PANEL_ROW_WIDTH = "EventListBrowserPanel.PanelRowWidth_%d";
    private final SaveAction m_SaveAction = new SaveAction();
    private final Project m_Project;

    /**
     * Starts empty so that updateLanguage, called from the constructor, can build a table model
     * before any events are set.
     */
    private List<Event> m_Events = Collections.emptyList();
    private String m_AdditionalTitle = "";

    private JButton btnExportEvents;
    private JButton btnReportEvents;
    private JScrollPane jScrollPane1;
    private JTable jTable1;

    public EventListBrowserPanel(Project project) {
        m_Project = project;
        initComponents();
        updateLanguage();

        Configuration conf = Global.getUserConfiguration();
        Dimension dimension = getPreferredSize();
        // The size read from the configuration replaces the computed preferred size, and the
        // layout picks it up on revalidate.
        dimension.setSize(conf.getInt(PROPERTIE_PANEL_WIDTH, 500), conf.getInt(PROPERTIE_PANEL_HEIGHT, 500));
        setPreferredSize(dimension);
        revalidate();
    }

    public void setEvents(List<Event> events) {
        m_Events = events;
        // Both actions get the same list that the table model is built from.
        btnExportEvents.setAction(new ExportEventsAction(m_Events));
        btnReportEvents.setAction(new ReportEventsAction(m_Events, m_Project));
        jTable1.setModel(new EventListTableModel(m_Events));

        Configuration conf = Global.getUserConfiguration();
        TableColumnModel tcm = jTable1.getColumnModel();
        // A fresh model makes the table create its columns in model order, so position i here
        // matches the model index under which SaveAction stored the width.
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            tcm.getColumn(i).setPreferredWidth(conf.getInt(String.format(PROPERTIE_PANEL_ROW_WIDTH, i), 75));
        }
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        btnExportEvents = new JButton();
        btnReportEvents = new JButton();

        // Clicking a column header sorts the rows through the row sorter.
        jTable1.setAutoCreateRowSorter(true);
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table fills the panel; the report and export buttons sit side by side at the
        // trailing edge below it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(300, Short.MAX_VALUE)
                .addComponent(btnReportEvents)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnExportEvents)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnReportEvents)
                    .addComponent(btnExportEvents))
                .addContainerGap())
        );
    }

    @Override
    public void updateLanguage() {
        // A fresh model makes the table rebuild its columns with the headers of the current
        // language.
        jTable1.setModel(new EventListTableModel(m_Events));
        // The texts are set only while no action is installed; after setEvents the buttons are
        // configured from their actions.
        if (btnExportEvents.getAction() == null) {
            btnExportEvents.setText(ResourceTool.getResource("ExportEventsAction.Title"));
            btnReportEvents.setText(ResourceTool.getResource("ReportEventsAction.Title"));
        }
    }

    public void setAdditionalTitle(String additionalTitle) {
        m_AdditionalTitle = additionalTitle;
    }

    @Override
    public String getTitle() {
        String resource = ResourceTool.getResource("EventListBrowserPanel.Title");
        // E.g. a title resource of "Events" with additional title "Device 3" gives "Events [Device
        // 3]"; with no additional title the brackets stay empty.
        return String.format("%s [%s]", resource, m_AdditionalTitle);
    }

    @Override
    public DialogAction getOKAction() {
        // Confirming the dialog stores the current layout.
        return m_SaveAction;
    }

    public DialogAction getCancelAction() {
        return REMOVE_BUTTON_ACTION;
    }

    public String getHelpID() {
        return null;
    }

    private class SaveAction extends DialogAction {

        public void run() {
            Configuration conf = Global.getUserConfiguration();
            conf.setProperty(PROPERTIE_PANEL_WIDTH, EventListBrowserPanel.this.getWidth());
            conf.setProperty(PROPERTIE_PANEL_HEIGHT, EventListBrowserPanel.this.getHeight());
            TableColumnModel tcm = jTable1.getColumnModel();
            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = tcm.getColumn(i);
                // Widths are keyed by model index, not view position, so a column dragged
                // elsewhere keeps its own width on the next load.
                conf.setProperty(String.format(PROPERTIE_PANEL_ROW_WIDTH, tc.getModelIndex()), tc.getWidth());
            }
            // Persists the user configuration once all keys are set.
            Global.saveUserProperties();
        }

        /**
         * The action has no text of its own to translate.
         */
        @Override
        public void updateLanguage() {
        }

    }
}
