/*
 * Shows a list of flags in a table with an export button, inside a dialog built on ITelranixPanel.
 * The panel starts with an empty list. setFlags installs a new FlagTableModel and a matching
 * ExportFlagsAction, then restores each column's saved width. The panel's size and column widths
 * are read from the user configuration when the panel is built. They are written back, and saved,
 * only when the dialog's OK action (SaveAction) runs. The title combines a localized text with an
 * extra string set from outside.
 */
package de.telranix.pasw.application.ui.flagbrowser;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.values.Flag;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.configuration.Configuration;

/**
 * FlagBrowserPanel
 *
 */
public class FlagBrowserPanel extends JPanel implements ITelranixPanel {

    /**
     * These keys are shared by the constructor, setFlags and SaveAction. The row-width key
     * contains a %d that is filled with the column index.
     */
    private static final String PROPERTIE_PANEL_WIDTH = "FlagListBrowserPanel.PanelWidth";
    private static final String PROPERTIE_PANEL_HEIGHT = "FlagListBrowserPanel.PanelHeight";
    private static final String PROPERTIE_PANEL_ROW_WIDTH = "FlagListBrowserPanel.PanelRowWidth_%d";
    /**
     * A single instance, returned by getOKAction each time it is asked for.
     */
    private final SaveAction m_SaveAction = new SaveAction();

    /**
     * Starts as an empty list so that the constructor's updateLanguage can build a zero-row model
     * before setFlags is called.
     */
    private List<Flag> m_Flags = Collections.emptyList();
    private String m_AdditionalTitle = "";

    /**
     * Creates new form FlagBrowserPanel
     */
    public FlagBrowserPanel() {
        // initComponents must run first, because updateLanguage uses jTable1, which is null until
        // then.
        initComponents();
        updateLanguage();

        Configuration conf = Global.getUserConfiguration();
        // A size of 500 by 500 is used until SaveAction has stored a size.
        int width = conf.getInt(PROPERTIE_PANEL_WIDTH, 500);
        int height = conf.getInt(PROPERTIE_PANEL_HEIGHT, 500);
        Dimension dimension = getPreferredSize();
        dimension.setSize(width, height);
        // The stored size only sets the preferred size, which the enclosing dialog can use when it
        // packs.
        setPreferredSize(dimension);
        revalidate();
    }

    public void setFlags(List<Flag> flagList) {
        m_Flags = flagList;
        // A new export action is made for each list, and setAction also replaces the button's text
        // and icon with the action's own.
        btnExportEvents.setAction(new ExportFlagsAction(m_Flags));
        // Setting a new model rebuilds the table columns, so the widths below must be applied
        // afterwards or they would be lost.
        jTable1.setModel(new FlagTableModel(m_Flags));

        Configuration conf = Global.getUserConfiguration();
        TableColumnModel tcm = jTable1.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            // For example, column 2 reads "FlagListBrowserPanel.PanelRowWidth_2", with a preferred
            // width of 75 when no value is stored.
            tcm.getColumn(i).setPreferredWidth(conf.getInt(String.format(PROPERTIE_PANEL_ROW_WIDTH, i), 75));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        btnExportEvents = new JButton();

        // A four-column placeholder model that the constructor's updateLanguage call replaces
        // right away.
        jTable1.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(jTable1);

        // This text only lasts until setFlags installs an action on the button.
        btnExportEvents.setText("CSV Export");

        // The table fills the panel and grows with it. The button sits below it at the trailing
        // edge, 18 pixels under the scroll pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(411, Short.MAX_VALUE)
                .addComponent(btnExportEvents)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(btnExportEvents)
                .addContainerGap())
        );
    }

    @Override
    public void updateLanguage() {
        // A new model makes JTable fetch the localized column headers again. Because the columns
        // are rebuilt, the restored widths are not reapplied here.
        jTable1.setModel(new FlagTableModel(m_Flags));
    }

    public void setAdditionalTitle(String additionalTitle) {
        m_AdditionalTitle = additionalTitle;
    }

    @Override
    public String getTitle() {
        String resource = ResourceTool.getResource("FlagBrowserPanel.Title");
        // Both parts always appear. For example, a resource text "T" and an additional title "x"
        // give "T [x]", and the default additional title gives brackets with nothing between them.
        return String.format("%s [%s]", resource, m_AdditionalTitle);
    }

    @Override
    public DialogAction getOKAction() {
        return m_SaveAction;
    }

    public DialogAction getCancelAction() {
        // Cancel uses the shared REMOVE_BUTTON_ACTION constant.
        return REMOVE_BUTTON_ACTION;
    }

    public String getHelpID() {
        // No help ID is supplied for this panel.
        return null;
    }

    private JButton btnExportEvents;
    private JScrollPane jScrollPane1;
    private JTable jTable1;

    /**
     * Runs when the dialog is confirmed. It records the panel's current size and each column's
     * width under the keys that the constructor and setFlags read, then saves the user properties
     * so the values persist.
     */
    private class SaveAction extends DialogAction {

        public void run() {
            Configuration conf = Global.getUserConfiguration();
            conf.setProperty(PROPERTIE_PANEL_WIDTH, FlagBrowserPanel.this.getWidth());
            conf.setProperty(PROPERTIE_PANEL_HEIGHT, FlagBrowserPanel.this.getHeight());
            TableColumnModel tcm = jTable1.getColumnModel();
            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = tcm.getColumn(i);
                // Stores the actual width, not the preferred width, so a column the user dragged
                // wider is remembered at its new size.
                conf.setProperty(String.format(PROPERTIE_PANEL_ROW_WIDTH, i), tc.getWidth());
            }
            Global.saveUserProperties();
        }

        @Override
        public void updateLanguage() {
        }

    }
}
