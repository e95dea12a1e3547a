/*
 * Builds a form that lists the measuring circuit's voltage and current connection modes, with each
 * row made of a label and a SetElementEditor in a GridBagLayout. setConfiguration clears the panel
 * and, when the configuration holds an IMeasCircuitConfig item, rebuilds the rows from it. A
 * filler panel added last takes the spare height so the rows stay at the top. propertyChange
 * validates the stored item on every event that is not a failure.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that displays a configuration
 */
public class MeasCircuitPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Assigned only when a configuration contains the item, so it keeps the earlier item when a
   * later configuration lacks one.
   */
  private IMeasCircuitConfig    m_MeasCircuitConfig = null;

    /**
     * Creates new form MeasCircuitPanel
     */
    public MeasCircuitPanel()
    {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        setLayout(new GridBagLayout());

    }


  public void setConfiguration(IConfiguration confg)
  {
    // Clearing first stops repeated calls from stacking rows; when the item is missing, the panel
    // stays empty.
    removeAll();
    if(confg.hasConfigurationItem(IMeasCircuitConfig.class))
    {
      m_MeasCircuitConfig = confg.getConfigurationItem(IMeasCircuitConfig.class);
      addMeasCircuitConfig();
    }
  }

  /**
   * Needs m_MeasCircuitConfig to be set. If both modes are null, it returns before adding any rows
   * or the filler.
   */
  private void addMeasCircuitConfig()
  {
    SetElementEditor                        voltageConnModeEditor = null;
    SetElementEditor                        currentConnModeEditor = null;
    GridBagConstraints                      rightConstraints;
    JPanel                                  dummyPanel = null;

    // return if we have no data
    if(m_MeasCircuitConfig.getVoltageConnectionMode() == null && m_MeasCircuitConfig.getCurrentConnectionMode() == null)
      return;

    // A null voltage connection mode hides only the voltage row; the current mode is still shown
    // when present.
    if(m_MeasCircuitConfig.hasVoltageConfig() && m_MeasCircuitConfig.getVoltageConnectionMode() != null)
    {
      voltageConnModeEditor = new SetElementEditor();
      voltageConnModeEditor.setElement(
        m_MeasCircuitConfig.getVoltageConnectionMode(),
        m_MeasCircuitConfig.getVoltageConnectionModes());
      addPanelEntry(this,ResourceTool.getResource("MeasCircuitConfig.VoltageConnMode"),voltageConnModeEditor);
    }

    // The current row depends only on hasCurrentConfig, and no null check is made on the mode
    // here.
    if(m_MeasCircuitConfig.hasCurrentConfig())
    {
      currentConnModeEditor = new SetElementEditor();
      currentConnModeEditor.setElement(
        m_MeasCircuitConfig.getCurrentConnectionMode(),
        m_MeasCircuitConfig.getCurrentConnectionModes());
      addPanelEntry(this,ResourceTool.getResource("MeasCircuitConfig.CurrentConnMode"),currentConnModeEditor);
    }

    // generate dummy line to move entries to top
    rightConstraints = new GridBagConstraints();
    dummyPanel = new JPanel();
    rightConstraints.anchor = GridBagConstraints.WEST;
    rightConstraints.insets = new Insets(2, 24, 6, 4);
    // The filler is the only component with a nonzero vertical weight, so it receives all extra
    // height and pushes the rows up.
    rightConstraints.weighty = 1.0;
    rightConstraints.fill = GridBagConstraints.BOTH;
    add(dummyPanel, rightConstraints);
  }


  /**
   * Empty, so the labels keep the language they had when the rows were built, until
   * setConfiguration runs again.
   */
  public void updateLanguage()
  {
  }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any event not ending in ":Failure" validates the item against itself; failure events are
        // ignored.
        if(!evt.getPropertyName().endsWith(":Failure"))
        {
            if(m_MeasCircuitConfig != null)
            {
                m_MeasCircuitConfig.validate(m_MeasCircuitConfig);
            }
        }
    }

  /**
   * Add configuration entry panel to display config data
   *
   * @param panel         panel to add the entry to
   * @param title         label text of the entry
   * @param editComponent editor component of the entry
   *
   */
  private void addPanelEntry(JPanel panel,String title,JComponent editComponent)
  {
    GridBagConstraints  leftConstraints,rightConstraints;
    Dimension           maxSize;
    JLabel              label;

    leftConstraints = new GridBagConstraints();
    leftConstraints.anchor = GridBagConstraints.WEST;
    leftConstraints.insets = new Insets(10, 24, 6, 4);
    leftConstraints.weighty = 0.0;

    label = new JLabel(title);
    panel.add(label, leftConstraints);

    // The editor cell uses gridwidth REMAINDER, which ends the row, so the next label starts a new
    // one; weightx 1 and horizontal fill let the editor stretch across the remaining width.
    rightConstraints = new GridBagConstraints();
    rightConstraints.weightx = 1.0;
    rightConstraints.weighty = 0.0;
    rightConstraints.anchor = GridBagConstraints.WEST;
    rightConstraints.gridwidth = GridBagConstraints.REMAINDER;
    rightConstraints.insets = new Insets(10,4,6,4);
    rightConstraints.fill = GridBagConstraints.HORIZONTAL;

    panel.add(editComponent, rightConstraints);
    // grow the panel's maximum height by the new entry
    maxSize = panel.getMaximumSize();
    // Width is set to Integer.MAX_VALUE, and the height becomes the current maximum height plus
    // the editor's preferred height.
    maxSize.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + editComponent.getPreferredSize().getHeight());
    panel.setMaximumSize(maxSize);
  }


    public String getTitle()
    {
        return ResourceTool.getResource("MeasCircuitPanel.Title");
    }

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
        return "PASW.Config.MeasCircuit";
    }
}
