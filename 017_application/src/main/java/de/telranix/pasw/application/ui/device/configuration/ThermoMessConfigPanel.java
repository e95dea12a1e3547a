/*
 * Builds a form for the temperature-measurement settings of one device type: a sensor-type
 * chooser, a test-mode integer value, and a scale factor inside a titled scaling group. setType
 * must come before setConfiguration, because every lookup on the thermo-measurement configuration
 * item is keyed by the stored type. For each element, setConfiguration either binds the editor to
 * it or, when the element for that type is null, hides the label and editor. It also registers
 * this panel on the sensor-type element. Later changes to that element come back through
 * propertyChange, which shows the test-mode row only while the sensor type is Test.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class ThermoMessConfigPanel extends JPanel implements
    IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Device type used as the key for every element lookup; it is null until setType is called.
   */
  private Types m_Type = null;
  /**
   * Thermo-measurement item taken from the last configuration that contained one, otherwise null;
   * propertyChange reads it too.
   */
  private IThermoMessConfiguration m_ThermoMessConfiguration = null;

  /** Creates new form ThermoMessConfigPanel */
  public ThermoMessConfigPanel()
  {
    initComponents();

    // Replaces the placeholder texts set in initComponents with localized captions, so it must run
    // after the components exist.
    updateLanguage();
  }

  public void setType(Types type)
  {
    m_Type = type;    
  }

  public void setConfiguration(IConfiguration configuration)
  {
    // Does nothing when the configuration has no thermo-measurement item, which leaves every row
    // in its initial visible state.
    if (configuration.hasConfigurationItem(IThermoMessConfiguration.class))
    {
      m_ThermoMessConfiguration = configuration.getConfigurationItem(IThermoMessConfiguration.class);

      // A null sensor-type element for this type hides the first row instead of binding the
      // editor.
      if (m_ThermoMessConfiguration.getThermoMessType(m_Type) == null)
      {
        lbSensorType.setVisible(false);
        seeSensorType.setVisible(false);
      }
      else
      {
        seeSensorType.setElement(m_ThermoMessConfiguration.getThermoMessType(m_Type), m_ThermoMessConfiguration.getMessTypes());

        // This registration is what lets propertyChange toggle the test-mode row when the sensor
        // type changes. It is made on the element returned for the current type.
        m_ThermoMessConfiguration.getThermoMessType(m_Type).addPropertyChangeListener(this);
      }

      if (m_ThermoMessConfiguration.getTestModeValue(m_Type) == null)
      {
        lbTestModeValue.setVisible(false);
        ieeTestModeValue.setVisible(false);
      }
      else
      {
        ieeTestModeValue.setElement(m_ThermoMessConfiguration.getTestModeValue(m_Type));

        // The test-mode row starts visible only when the current sensor type value equals
        // ThermoSensorType.Test. For any other sensor type, both label and editor stay hidden
        // until a change event turns them on.
        boolean visible = ThermoSensorType.Test.equals(m_ThermoMessConfiguration.getThermoMessType(m_Type).getValue());

        lbTestModeValue.setVisible(visible);
        ieeTestModeValue.setVisible(visible);
      }
      
      // Without a scaling element, the whole titled group is hidden, not just its label and
      // editor.
      if (m_ThermoMessConfiguration.getScalingIntegervalue(m_Type) == null)
      {
        pnlScaling.setVisible(false);        
      }

      Element element = m_ThermoMessConfiguration.getScalingIntegervalue(m_Type);
      if (element == null)
      {
        lbScaling.setVisible(false);
        deeScaling.setVisible(false);
      }
      else
      {
        deeScaling.setElement(element);
      }
      
    }
  }

  /**
   * Reloads every caption from the resource bundle, including the title of the scaling group's
   * border, so it can be called again after the language changes.
   */
  public void updateLanguage()
  {
    String text = ResourceTool.getResource("InputConfigPanel.TemperatureMeas.Title");
    lbSensorType.setText(text);

    text = ResourceTool.getResource("InputConfigPanel.TemperatureMeas.TestModeValue");
    lbTestModeValue.setText(text);
        
    text = ResourceTool.getResource("InputConfigPanel.TemperatureMeas.Scaling");
    pnlScaling.setBorder(BorderFactory.createTitledBorder(text));
    
    text = ResourceTool.getResource("InputConfigPanel.TemperatureMeas.ScaleFactorIntvalue");
    lbScaling.setText(text);
  }

  /**
   * Reacts only to events whose property name starts with THERM_MESSIN, and only while a test-mode
   * element exists for the type. It recomputes the same Test comparison used in setConfiguration,
   * so switching the sensor type to Test reveals the test-mode row and switching away hides it.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().startsWith("THERM_MESSIN") && m_ThermoMessConfiguration.getTestModeValue(m_Type) != null)
    {
      boolean visible = ThermoSensorType.Test.equals(m_ThermoMessConfiguration.getThermoMessType(m_Type).getValue());

      lbTestModeValue.setVisible(visible);
      ieeTestModeValue.setVisible(visible);
    }
  }

  /**
   * Returns an empty title, and the OK and Cancel actions below are null, so this panel supplies
   * no title or actions of its own.
   */
  public String getTitle()
  {
    return "";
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
    // Help lookup uses the same ID as the input configuration.
    return "PASW.Config.InputConfig";
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    lbSensorType = new javax.swing.JLabel();
    seeSensorType = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<ThermoSensorType>();
    lbTestModeValue = new javax.swing.JLabel();
    ieeTestModeValue = new de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor();
    javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
    pnlScaling = new javax.swing.JPanel();
    lbScaling = new javax.swing.JLabel();
    deeScaling = new de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor();

    // Outer grid layout: row 0 holds the sensor type, row 1 the test-mode value, row 2 the scaling
    // group spanning all columns, and row 3 an empty filler. Only the editors in column 1 take
    // horizontal weight, so the labels keep their preferred width.
    setLayout(new java.awt.GridBagLayout());

    lbSensorType.setText("jLabel1");
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 4, 6, 4);
    add(lbSensorType, gridBagConstraints1);

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.insets = new java.awt.Insets(2, 4, 6, 4);
    add(seeSensorType, gridBagConstraints9);

    lbTestModeValue.setText("jLabel2");
    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 1;
    gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints10.insets = new java.awt.Insets(2, 4, 6, 4);
    add(lbTestModeValue, gridBagConstraints10);

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new java.awt.Insets(2, 4, 6, 4);
    add(ieeTestModeValue, gridBagConstraints6);

    // Empty filler panel whose gaps ask for 211 by 8 pixels but can shrink to zero. Placed in row
    // 3 with weighty 1.0, it takes all spare vertical space and keeps the rows above packed at the
    // top.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 211, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 8, Short.MAX_VALUE)
    );
    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 3;
    gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints12.weighty = 1.0;
    add(jPanel1, gridBagConstraints12);

    // The scaling group has its own grid, so its label and editor sit side by side inside the
    // titled border, with smaller vertical insets than the outer rows.
    pnlScaling.setLayout(new java.awt.GridBagLayout());

    lbScaling.setText("jLabel1");
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints8.insets = new java.awt.Insets(2, 4, 2, 4);
    pnlScaling.add(lbScaling, gridBagConstraints8);

    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new java.awt.Insets(2, 4, 2, 4);
    pnlScaling.add(deeScaling, gridBagConstraints5);

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 2;
    gridBagConstraints4.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.weightx = 1.0;
    add(pnlScaling, gridBagConstraints4);

  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration//GEN-BEGIN:variables
  private de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor deeScaling;
  private de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor ieeTestModeValue;
  private javax.swing.JLabel lbScaling;
  private javax.swing.JLabel lbSensorType;
  private javax.swing.JLabel lbTestModeValue;
  private javax.swing.JPanel pnlScaling;
  private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<ThermoSensorType> seeSensorType;
  // End of variables declaration//GEN-END:variables

}
