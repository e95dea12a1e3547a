/*
 * Builds a Swing sub-panel that edits per-output S0 pulse settings held in an
 * IS0OutputConfiguration item. The instance registered as a service acts as a factory:
 * createNewPanel makes a fresh panel and calls setConfiguration. setConfiguration builds one
 * titled grid panel per output type and adds pulse width, value type and Wertigkeit editors only
 * for settings that return non-null. The panel listens for property changes on the configuration,
 * revalidates it, and on the event thread refreshes Wertigkeit unit labels when a value type
 * changes. closeIntern detaches the listener and empties the components and editor maps, and it
 * runs before every rebuild and on close.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2400)

public class S0OutputPanel
  extends JPanel
  implements IConfigurationSubPanel, PropertyChangeListener
{
  private static final long serialVersionUID = 1L;
  private IS0OutputConfiguration m_S0OutputConfiguration =null;
  /**
   * Per-output panels, created lazily by getPanel; their on-screen order comes from
   * Types.values(), not from this map.
   */
  private final Map<Types,JPanel> m_PanelMap = new HashMap<Types,JPanel>();
  private final Map<Types,SetElementEditor<IS0OutputConfiguration.AssignedValueType>> m_ValueTypeEditMap =
    new HashMap<Types,SetElementEditor<IS0OutputConfiguration.AssignedValueType>>();  
  /**
   * Wertigkeit editors by output type, kept so updateView can relabel their units after a
   * value-type change.
   */
  private final Map<Types,DoubleElementEditor> m_WertigkeitEditMap =
    new HashMap<Types,DoubleElementEditor>();    
  
  public S0OutputPanel()
  {
    super();
    initComponents();
  }
  
  @Override public IConfigurationSubPanel createNewPanel(IDevice _Device, IConfiguration _Config)
  {
    // Each call returns a new panel, so the registered instance itself never holds a
    // configuration.
    S0OutputPanel result = new S0OutputPanel();
    result.setConfiguration(_Config);
    return result;
  }

  @Override public void reload()
  {
  }

  @Override public void commit()
  {
  }

  @Override public void close()
  {
    closeIntern();
  }
  
  private void closeIntern()
  {
    if (m_S0OutputConfiguration != null) 
    {
      m_S0OutputConfiguration.removePropertyChangeListener(this);
    }
    m_S0OutputConfiguration = null;
    removeAll();
    m_WertigkeitEditMap.clear();
    m_ValueTypeEditMap.clear();
    m_PanelMap.clear();
  }

  @Override public boolean willCreatePanel(IDevice _Device, IConfiguration _Config)
  {
    return _Config.hasConfigurationItem(IS0OutputConfiguration.class);
  }

  /** create UI components
   */
  private void initComponents()
  {
    setName("Form");
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
  }

  private void setConfiguration(IConfiguration _Config)
  {
    // Clearing first means a repeated call leaves no old listener registration and no duplicate
    // panels or editors.
    closeIntern();
    if (_Config != null && _Config.hasConfigurationItem(IS0OutputConfiguration.class)) 
    {
      m_S0OutputConfiguration = _Config.getConfigurationItem(IS0OutputConfiguration.class);
      Set<Types> outputs = m_S0OutputConfiguration.getOutputs();
      
      for(Types type : outputs)
      {
        JPanel panel = getPanel(type);
       
        // A null setting means this output lacks it, so neither its editor nor its label row is
        // added.
        if( m_S0OutputConfiguration.getS0PulseWidth(type) != null)
        {
          IntegerElementEditor pulsewidthEdit = new IntegerElementEditor();
          pulsewidthEdit.setElement(m_S0OutputConfiguration.getS0PulseWidth(type));
          pulsewidthEdit.setLabel(m_S0OutputConfiguration.getS0PulsWidthUnit(type));
          String mText = ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.PulseWidth");
          addPanelEntry(panel, mText, pulsewidthEdit);
        }
        if( m_S0OutputConfiguration.getAssignedValueType(type) != null)
        {
          SetElementEditor<IS0OutputConfiguration.AssignedValueType> valuetypeEdit =
              new SetElementEditor<IS0OutputConfiguration.AssignedValueType>();
          valuetypeEdit.setElement(m_S0OutputConfiguration.getAssignedValueType(type), 
              m_S0OutputConfiguration.getValueTypes(type));
          m_ValueTypeEditMap.put(type, valuetypeEdit);
          String mText = ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.ValueType");
          addPanelEntry(panel, mText, valuetypeEdit);
        }
  
        if( m_S0OutputConfiguration.getS0Wertigkeit(type) != null)
        {
          DoubleElementEditor wertigkeitEdit = new DoubleElementEditor();
          // Shows the value with three decimal places.
          wertigkeitEdit.setFractionDigits(3);
          wertigkeitEdit.setElement(m_S0OutputConfiguration.getS0Wertigkeit(type));
          wertigkeitEdit.setLabel(m_S0OutputConfiguration.getS0WertigkeitUnitUnit(type));
          m_WertigkeitEditMap.put(type, wertigkeitEdit);
          String mText = ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.Wertigkeit");
          addPanelEntry(panel, mText, wertigkeitEdit);
        }        
        
      }
      // The listener is registered only after all editors exist, so updateView finds the editor
      // maps already filled.
      m_S0OutputConfiguration.addPropertyChangeListener(this);
    }
    
    // Iterating the enum fixes the display order. For example, if the outputs arrive as {B, A} but
    // A is declared first, A's panel is shown on top.
    for (Types field : Types.values()) 
    {
      if (m_PanelMap.containsKey(field))
      {
        add(m_PanelMap.get(field));
      }
    }
    // Glue takes up the spare height so the panels stay at the top. It is added even when no
    // configuration was found, leaving an otherwise empty panel.
    add(Box.createVerticalGlue());
  }

  private JPanel getPanel(Types fill)
  {
    JPanel result = m_PanelMap.get(fill);
    if (result == null)
    {
      result = new JPanel();
      // The Overall entry gets a fixed resource title instead of its own translation.
      if (!Types.Overall.equals(fill))
      {
        String text = fill.getTranslation();
        result.setBorder(new TitledBorder(text));
      }
      else 
      {
        String text = ResourceTool.getResource("InputOutputConfig.PulseOut.AllPulseOut");
        result.setBorder(new TitledBorder(text));
      }
      result.setLayout(new GridBagLayout());
      // The maximum height starts at zero and addPanelEntry raises it row by row, so BoxLayout
      // does not stretch the panel taller than its rows.
      result.setMaximumSize(new Dimension(Integer.MAX_VALUE, 0));
      m_PanelMap.put(fill, result);
    }
    return result;
  }

  @Override public void updateLanguage()
  {
  }

  @Override public void propertyChange(PropertyChangeEvent evt)
  {
    final String propertyName = evt.getPropertyName();
    // Validation runs on the calling thread before the view update is scheduled. Names ending in
    // ":Failure" skip it.
    if (propertyName.endsWith(":Failure") == false)
    {
      m_S0OutputConfiguration.validate();
    }

    Runnable runUpdateModel = new Runnable()
    {
      @Override
      public void run()
      {
        updateView(propertyName);
      }
    };

    // Swing components are only touched on the event thread. The update runs at once when already
    // there, otherwise it is queued.
    if (SwingUtilities.isEventDispatchThread())
    {
      runUpdateModel.run();
    }
    else
    {
      SwingUtilities.invokeLater(runUpdateModel);
    }
  }

  private void updateView(String propertyName)
  {
    // A value-type change alters the Wertigkeit unit. The type is found by suffix, so a name of
    // "S0OUT_VALUETYPE" followed by a type's name relabels that type's editor.
    if(propertyName.startsWith("S0OUT_VALUETYPE"))
    {
      for(Types type : m_WertigkeitEditMap.keySet())
      {
        if(propertyName.endsWith(type.name()))
        {
          m_WertigkeitEditMap.get(type).setLabel(m_S0OutputConfiguration.getS0WertigkeitUnitUnit(type));
        }
      }
    }
  }
  
  /**
   * adds a item to the panel 
   * @param panel
   * @param label
   * @param editor
   */
  private void addPanelEntry(JPanel panel,String label, JComponent editor)
  {
    // The first cell holds the label, with a wide left inset to indent it.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 24, 6, 4);
    gbc.weighty = 0.00;
    panel.add(new JLabel(label), gbc);
    // REMAINDER ends the row after the editor, so each call to this method starts a new
    // label-editor row.
    gbc = new GridBagConstraints();
    gbc.weightx = 1.00;
    gbc.weighty = 0.00;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(2, 4, 6, 4);
    gbc.fill = GridBagConstraints.HORIZONTAL;

    panel.add(editor, gbc);
    // The maximum height grows by each editor's preferred height. For example, starting at 0, two
    // editors of height 24 give 24 and then 48.
    Dimension dim = panel.getMaximumSize();
    dim.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + editor.getPreferredSize().getHeight());
    panel.setMaximumSize(dim);
  }

  @Override public String getTitle()
  {
    return ResourceTool.getResource("S0OutputConfigPanel.Title");
  }

  public DialogAction getOKAction()
  {
    // Both return null, so the panel supplies no OK or Cancel action of its own.
    return null;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    // Fixed help identifier for this configuration page.
    return "PASW.Config.S0OutputConfig";
  }
}
