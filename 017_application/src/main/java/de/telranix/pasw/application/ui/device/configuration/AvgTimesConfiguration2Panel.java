/*
 * Edits averaging times in a table. setConfiguration wraps an IAverageTimesConfiguration2 in an
 * AvgTimeTableModel and gives column 1 a combo-box editor, filled with the offered TimeBaseValues,
 * plus a custom renderer. The panel listens to the item: it validates after every change not
 * ending in ":Failure" and repaints the table when the property name starts with "AVGTIME".
 * updateLanguage shows the item's special hint only when it is not blank.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.avgtimes.AvgTimeCellRenderer;
import de.telranix.pasw.application.ui.device.configuration.avgtimes.AvgTimeTableModel;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Panel fuer die Konfiguration der Mittelwertbildungszeiten ueber
 * <code>IAverageTimesConfiguration2</code>.
 */
public class AvgTimesConfiguration2Panel extends JPanel implements IConfigurationSubPanel,PropertyChangeListener
{
    /** Konfiguration der Mittelwertbildungszeiten, die editiert werden */
    private IAverageTimesConfiguration2 m_AverageTimesConfig = null;

    /** Creates new form AvgTimesConfiguration2Panel */
    public AvgTimesConfiguration2Panel()
    {
      initComponents();
    }

    /**
     * {@inheritDoc}
     */
    public void setConfiguration(IConfiguration configuration)
    {
      // Without the item the table keeps the placeholder model from initComponents, and only the
      // hint is updated.
      if(configuration.hasConfigurationItem(IAverageTimesConfiguration2.class))
      {
        m_AverageTimesConfig  = configuration.getConfigurationItem(IAverageTimesConfiguration2.class);

        AvgTimeTableModel attm = new AvgTimeTableModel(m_AverageTimesConfig);
        jTable1.setModel(attm);

        // Column index 1 is the second column of the new model, so the model must have at least
        // two columns or getColumn throws.
        TableColumn column = jTable1.getColumnModel().getColumn(1);
        
        @SuppressWarnings(value = {"unchecked"})
        JComboBox<TimeBaseValues> avgTimeableValues = new JComboBox<TimeBaseValues>();

        /*
         * Die zur Verfuegung stehenden Mittelwertbildungszeiten als Eintrag fuer
         * eine JComboBox zur Auswahl fuer einen Geraeteparamater setzen
         */
        Set<TimeBaseValues> timeBaseValues = m_AverageTimesConfig.getAverageTimes();        
        // The combo lists the time bases in the iteration order of the returned set.
        for(TimeBaseValues timebase : timeBaseValues)
        {
          avgTimeableValues.addItem(timebase);
        }

        // Editor and renderer are set after setModel, because JTable by default rebuilds its
        // columns on a new model, which would drop them.
        column.setCellEditor(new DefaultCellEditor(avgTimeableValues));
        column.setCellRenderer(new AvgTimeCellRenderer());

        m_AverageTimesConfig.addPropertyChangeListener(this);
      }
      // Runs in both branches, so the hint reflects the current item or stays hidden when there is
      // none.
      updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    public void updateLanguage()
    {
        String hint = null;
        
        
        if(m_AverageTimesConfig != null)
        {
            hint = m_AverageTimesConfig.getSpecialHint();
        }

        // Null, empty and whitespace-only hints all hide the label; "  " counts as blank.
        if((hint != null) && !hint.trim().isEmpty())
        {
            lbSpecialHint.setVisible(true);
            lbSpecialHint.setText(hint);
        }
        else
        {
            lbSpecialHint.setVisible(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle()
    {
      return ResourceTool.getResource("AvgTimesConfig.AvgTimesPanel.Title");
    }

    /**
     * {@inheritDoc}
     */
    public DialogAction getOKAction()
    {
      return null;
    }

    /**
     * {@inheritDoc}
     */
    public DialogAction getCancelAction()
    {
      return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getHelpID()
    {
      return "PASW.Config.AverageTimes";
    }

    /**
     * {@inheritDoc}
     * 
     * Bei Aenderungen der Mittelwertbildungszeiten wird die Tabelle neu gezeichnet.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events ending in ":Failure" are skipped, so they do not start another validation.
        if(!evt.getPropertyName().endsWith(":Failure"))
        {
            m_AverageTimesConfig.validate(m_AverageTimesConfig);
        }
        
        // Repainting redraws the cells, so changed averaging times become visible without a new
        // model.
        if(evt.getPropertyName().startsWith("AVGTIME"))
        {
          jTable1.repaint();
        }
    }

    // Variables declaration - do not modify
    private JTable jTable1;
    private JLabel lbSpecialHint;
    // End of variables declaration
    
    private void initComponents()
    {
        JScrollPane jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        lbSpecialHint = new JLabel();

        // A 4x4 placeholder model that setConfiguration replaces when the configuration has the
        // item.
        jTable1.setModel(new DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        lbSpecialHint.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                    .addComponent(lbSpecialHint, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The hint sits above the table, and the scroll pane takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbSpecialHint)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
