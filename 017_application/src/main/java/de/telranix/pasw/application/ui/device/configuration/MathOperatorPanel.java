/*
 * Shows two optional tables in the device configuration dialog: one for math operation settings
 * and one for integrator settings, each backed by a table model built around its configuration
 * item. setConfiguration takes each item from the given configuration, moves the listener
 * registration from any previous items to the new ones, installs a fresh model, fixes the width of
 * the first column, and adds renderers plus combo-box editors for enum-typed columns. When an item
 * is absent, its sub-panel is hidden instead. The panel listens to both items, validates them on
 * non-failure events and repaints both tables after every event.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.ui.configuration.mathoperation.IntegratorsCellRenderer;
import de.telranix.pasw.application.ui.device.configuration.mathoperation.IntegratorsConfigTableModel;
import de.telranix.pasw.device.ui.configuration.mathoperation.MathOperationCellRenderer;
import de.telranix.pasw.application.ui.device.configuration.mathoperation.MathOperationConfigTableModel;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.configuration.IMathOperationConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel for <b>IMathOperationConfiguration</b> and
 * <b>IIntegratorConfiguration</b> implementation.
 */
public class MathOperatorPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Null when the last configuration had no math operation item; propertyChange tests this so it
   * validates only items that are present.
   */
  private IMathOperationConfiguration  m_MathOperationConfig   = null;
  private IIntegratorConfiguration     m_IntegratorConfig      = null;

  /**
   * Creates new form MathOperatorPanel
   */
  public MathOperatorPanel()
  {
    // Must run first: the two tables are created in initComponents, and the client properties
    // below are set on those instances.
    initComponents();   
    // accept pending edits automatically when a table loses the focus
    tblIntegrators.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    tblMathOperation.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
  }

  /**
   * Expects a non-null configuration, since hasConfigurationItem is called on it without a check.
   * Can be called repeatedly; each call rebuilds both tables from scratch and ends by refreshing
   * the titles.
   */
  public void setConfiguration(IConfiguration confg)
  {
    TableColumn                     column;
    MathOperationConfigTableModel   mathOpModel;
    IntegratorsConfigTableModel     settingsModel;
    JComboBox                       comboBox;
    TableColumnModel                colModel;
    int                             width;
    Font                            font;

    // Unregisters from the previous items before the fields are overwritten, so replaced items no
    // longer send events to this panel.
    if(m_MathOperationConfig != null)
      m_MathOperationConfig.removePropertyChangeListener(this);
    if(m_IntegratorConfig != null)
      m_IntegratorConfig.removePropertyChangeListener(this);

    // Create the math operation part
    if(confg.hasConfigurationItem(IMathOperationConfiguration.class))
    {
      m_MathOperationConfig = confg.getConfigurationItem(IMathOperationConfiguration.class);
      pnlMathOperations.setVisible(true);
      // setModel makes the JTable rebuild its columns from the new model
      // (autoCreateColumnsFromModel is on by default), so the width, renderer and editor setup
      // below must come after this call.
      mathOpModel = new MathOperationConfigTableModel(m_MathOperationConfig);
      tblMathOperation.setModel(mathOpModel);
      colModel = tblMathOperation.getColumnModel();

      column = colModel.getColumn(0);
      // The min, max and preferred widths set below override this value, because setMinWidth
      // raises a width that is smaller than the minimum.
      column.setWidth(10);
      font = tblMathOperation.getFont();
      // Measures the sample text "32/32" in the table font and adds 15 pixels, then uses that as
      // min, max and preferred width, which locks the first column; e.g. a 30 px measurement fixes
      // the column at 45 px.
      width = tblMathOperation.getFontMetrics(font).stringWidth("32/32");
      column.setMinWidth(width+15);
      column.setMaxWidth(width + 15);
      column.setPreferredWidth(width + 15);

      // set renderers and editors
      for(int i=0;i<tblMathOperation.getColumnCount();i++)
      {
        column = colModel.getColumn(i);
        // Every column, including the fixed first one, gets its own renderer instance.
        column.setCellRenderer(new MathOperationCellRenderer());
        // Only columns whose model class is OperatorType, or a subtype of it, get a combo editor;
        // the other columns keep JTable's default editor for their class.
        if(IMathOperationConfiguration.OperatorType.class.isAssignableFrom(mathOpModel.getColumnClass(i)))
        {
          // The choices are copied into the combo box once, from getOperatorTypes; they are read
          // again only on the next setConfiguration call.
          comboBox = new JComboBox();
          for(IMathOperationConfiguration.OperatorType type : m_MathOperationConfig.getOperatorTypes())
            comboBox.addItem(type);
          column.setCellEditor(new DefaultCellEditor(comboBox));
        }        
      }
      m_MathOperationConfig.addPropertyChangeListener(this);
    }
    else
    {
      // Clearing the reference stops propertyChange from validating an item that the new
      // configuration does not contain.
      m_MathOperationConfig = null;
      pnlMathOperations.setVisible(false);
    }

    // create the integrator part
    if(confg.hasConfigurationItem(IIntegratorConfiguration.class))
    {
      m_IntegratorConfig = confg.getConfigurationItem(IIntegratorConfiguration.class);
      pnlIntegrators.setVisible(true);
      // Same steps as for the math table, but with IntegratorsCellRenderer and a combo editor
      // filled with ClearIntegratorSettingType values.
      settingsModel = new IntegratorsConfigTableModel(m_IntegratorConfig);
      tblIntegrators.setModel(settingsModel);
      colModel = tblIntegrators.getColumnModel();

      column = colModel.getColumn(0);
      column.setWidth(10);
      font = tblIntegrators.getFont();
      width = tblIntegrators.getFontMetrics(font).stringWidth("32/32");
      column.setMinWidth(width+15);
      column.setMaxWidth(width + 15);
      column.setPreferredWidth(width + 15);

      // set renderers and editors
      for(int i=0;i<tblIntegrators.getColumnCount();i++)
      {
        column = colModel.getColumn(i);
        column.setCellRenderer(new IntegratorsCellRenderer());
        if(IIntegratorConfiguration.ClearIntegratorSettingType.class.isAssignableFrom(settingsModel.getColumnClass(i)))
        {
          comboBox = new JComboBox();
          for(IIntegratorConfiguration.ClearIntegratorSettingType type : m_IntegratorConfig.getClearIntegratorSettingTypes())
            comboBox.addItem(type);
          column.setCellEditor(new DefaultCellEditor(comboBox));
        }
      }
      m_IntegratorConfig.addPropertyChangeListener(this);
    }
    else
    {
      m_IntegratorConfig = null;
      pnlIntegrators.setVisible(false);
    }

    // Sets the border titles on both sub-panels, including a hidden one.
    updateLanguage();
  }

  /**
   * Looks up the localized titles, replaces both titled borders, and repaints the tables so they
   * redraw after a language switch.
   */
  public void updateLanguage()
  {
    String description;

    description = ResourceTool.getResource("MathOperationConfig.MathOperations");
    pnlMathOperations.setBorder(BorderFactory.createTitledBorder(description));
    tblMathOperation.repaint();

    description = ResourceTool.getResource("IntegratorConfig.Integrators");
    pnlIntegrators.setBorder(BorderFactory.createTitledBorder(description));
    tblIntegrators.repaint();
  }

  /**
   * An event whose name ends in ":Failure" only causes a repaint. Any other event validates each
   * present item against itself, and then both tables are repainted even if one of them is hidden.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    // validate only if no error.
    if(!evt.getPropertyName().endsWith(":Failure"))
    {
      if(m_MathOperationConfig != null)
        m_MathOperationConfig.validate(m_MathOperationConfig);
      if(m_IntegratorConfig != null)
        m_IntegratorConfig.validate(m_IntegratorConfig);
    }
    tblMathOperation.repaint();
    tblIntegrators.repaint();
  }

  public String getTitle()
  {
      return ResourceTool.getResource("MathOperationConfig.Panel.Title");
  }

  /**
   * Returns null here and in getCancelAction, so no action object is supplied for the dialog
   * buttons.
   */
  public DialogAction getOKAction()
  {
      return null;
  }

  public DialogAction getCancelAction()
  {
      return null;
  }

  public String getHelpID()
  {
      return "PASW.Config.MathOperationConfig";
  }


  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents()
  {
    // Builds placeholder content only; setConfiguration replaces both table models, and
    // updateLanguage replaces the empty border titles.
    JScrollPane jScrollPane2;
    JScrollPane jScrollPane1;

    pnlMathOperations = new javax.swing.JPanel();
    jScrollPane2 = new javax.swing.JScrollPane();
    tblMathOperation = new javax.swing.JTable();
    pnlIntegrators = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    tblIntegrators = new javax.swing.JTable();

    pnlMathOperations.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    // A 4x4 model of nulls with generic headers, used until setConfiguration installs the real
    // model.
    tblMathOperation.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    jScrollPane2.setViewportView(tblMathOperation);

    GroupLayout pnlMathOperationsLayout = new GroupLayout(pnlMathOperations);
    pnlMathOperations.setLayout(pnlMathOperationsLayout);
    pnlMathOperationsLayout.setHorizontalGroup(
      pnlMathOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlMathOperationsLayout.createSequentialGroup()
        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
        .addContainerGap())
    );
    // The math table's scroll pane keeps its preferred height of 142; the trailing container gap
    // takes any extra height.
    pnlMathOperationsLayout.setVerticalGroup(
      pnlMathOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlMathOperationsLayout.createSequentialGroup()
        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pnlIntegrators.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    tblIntegrators.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    jScrollPane1.setViewportView(tblIntegrators);

    GroupLayout pnlIntegratorsLayout = new GroupLayout(pnlIntegrators);
    pnlIntegrators.setLayout(pnlIntegratorsLayout);
    pnlIntegratorsLayout.setHorizontalGroup(
      pnlIntegratorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlIntegratorsLayout.createSequentialGroup()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Unlike the math table, the integrator scroll pane can grow from its preferred height of 144.
    pnlIntegratorsLayout.setVerticalGroup(
      pnlIntegratorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlIntegratorsLayout.createSequentialGroup()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(pnlIntegrators, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlMathOperations, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Stacks the math panel above the integrator panel, both at preferred height; the trailing gap
    // of at least 191 absorbs the remaining vertical space.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(pnlMathOperations, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlIntegrators, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(191, Short.MAX_VALUE))
    );
  }



  /**
   * Created only in initComponents, so they are non-null once the constructor returns.
   */
  private javax.swing.JPanel pnlIntegrators;
  private javax.swing.JPanel pnlMathOperations;
  private javax.swing.JTable tblIntegrators;
  private javax.swing.JTable tblMathOperation;
}
