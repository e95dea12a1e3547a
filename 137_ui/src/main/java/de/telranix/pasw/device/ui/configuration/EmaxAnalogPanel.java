/*
 * Swing panel for editing the analog channels of an IEmaxConfiguration item. setConfiguration must
 * be called first: it fetches the item from the given configuration, builds a channel spinner from
 * 1 to the channel count and binds channel 1. The channel spinner and setAnalogChannel bind the
 * chosen channel's elements to the editor widgets and range hints. The panel listens to both the
 * configuration item and the current channel. Every event whose name does not end in ":Failure"
 * runs validate, and generator events re-apply the row visibility on the EDT. closeIntern, run by
 * close and at the start of setConfiguration, detaches both listeners and unbinds every editor.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EmaxAnalogPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /** UID */
  private static final long serialVersionUID = 1;
 
  /**
   * Range hint without a unit; for a configuration with 8 analog channels it yields "(1..8)".
   */
  private static final String RESSTRING_FROMTO = "(%d..%d)";
  
  /**
   * Range hint with a unit appended; minimum 0, maximum 60 and unit "s" give "(0..60 s)".
   */
  private static final String RESSTRING_FROMTO2 = "(%d..%d %s)";

  /**
   * Configuration item currently bound. It is null before setConfiguration, after closeIntern, or
   * when the configuration has no such item, and the channel spinner handler and updateLanguage
   * check this before using it.
   */
  private IEmaxConfiguration m_EmaxConfig = null;
  /**
   * Channel whose elements feed the editors. While it is non-null this panel is registered as its
   * listener, and setAnalogChannel or closeIntern must deregister it before the reference is
   * replaced or cleared.
   */
  private IEmaxAnalogChannel m_AnalogChannel = null;
 
  /** Creates new form EmaxAnalogPanel */
  public EmaxAnalogPanel()
  {
    // initComponents must run first because updateLanguage writes into the labels it creates.
    // Nothing is bound yet, so only the static texts are set here.
    initComponents();
    updateLanguage();
  }
  
  //Interface IConfigurationSubPanel
  @Override
  public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
  {
    // This panel offers no factory behaviour: it never creates a sub panel, and willCreatePanel
    // always answers false.
    return null;
  }

  @Override
  public boolean willCreatePanel(IDevice device, IConfiguration config)
  {
    return false;
  }

  /**
   * Rebinds the panel to a new configuration. closeIntern runs first so the panel is never
   * registered on two items and no editor keeps an old element. A null configuration, or one
   * without an IEmaxConfiguration item, leaves the panel unbound.
   */
  public void setConfiguration(IConfiguration config)
  {
    closeIntern();
    if ((config != null) && (config.hasConfigurationItem(IEmaxConfiguration.class) == true))
    {
      m_EmaxConfig = (IEmaxConfiguration)config.getConfigurationItem(IEmaxConfiguration.class);
      //Anzahl an Kanälen ermitteln
      String mtext = String.format(RESSTRING_FROMTO,1,m_EmaxConfig.getNumberAnalogEmaxChannels());  
      lbAnalogChannelNrHint.setText(mtext);

      // Channel numbers are 1-based, from 1 to the channel count. With a count of 0 the
      // SpinnerNumberModel constructor throws IllegalArgumentException because the initial value 1
      // would exceed the maximum, so at least one channel is required.
      SpinnerNumberModel model = new SpinnerNumberModel(1,1,m_EmaxConfig.getNumberAnalogEmaxChannels(),1);
      spAnalogChannelNr.setModel(model);
      // Binds channel 1 explicitly so that the editors match the spinner model's initial value of
      // 1.
      setAnalogChannel(1);
      
      // The hint area is shown and enabled only when the configuration returns a non-null hint.
      boolean state = m_EmaxConfig.getAnalogEmaxChannelsHint() != null;
      jScrollPane1.setEnabled(state);
      jScrollPane1.setVisible(state);
      mtext = m_EmaxConfig.getAnalogEmaxChannelsHint();
      // Only a non-blank hint replaces the text area's content. A blank hint keeps the pane
      // visible without changing its text.
      if ( (mtext != null) && (mtext.trim().isEmpty() == false) )
      {
        taAnalogChannelsHint.setText(mtext);
      }
      // Paired with the removal in closeIntern; from here on, changes on the configuration item
      // reach propertyChange.
      m_EmaxConfig.addPropertyChangeListener(this);
    }
  }
  
  /**
   * Reloads every localized label from ResourceTool. The range hint, the generator-dependent rows
   * and the hint text depend on bound data, so each is refreshed only when its object is present,
   * which lets this run before any configuration is set.
   */
  @Override
  public void updateLanguage()
  {
    String mtext;
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogChannels.ChannelNr");
    lbAnalogChannelNr.setText(mtext);
    if (m_EmaxConfig != null)
    { 
      mtext = String.format(RESSTRING_FROMTO,1,m_EmaxConfig.getNumberAnalogEmaxChannels());  
      lbAnalogChannelNrHint.setText(mtext);
    }
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumer.Generator");
    beeGenerator.setLabel(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.Priority");
    lbPriority.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.MaxLoad");
    lbMaxLoad.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.MinLoad");
    lbMinLoad.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.MaxAbschalt");
    lbMaxAbschalt.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.Hochlauf");
    lbHochlauf.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.Vorlauf");
    lbVorlauf.setText(mtext);
    
    mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers.MinRunTimeGenerator");
    lbMinRunTimeGenerator.setText(mtext);
    
    if (m_AnalogChannel != null)
    { 
      // Needs a bound channel because it reads that channel's generator element.
      setGeneratorOperation();
    }  
    
    if (m_EmaxConfig != null)
    { 
      mtext = m_EmaxConfig.getAnalogEmaxChannelsHint();
      if ( (mtext != null) && (mtext.trim().isEmpty() == false) )
      {
        taAnalogChannelsHint.setText(mtext);
      }
    }
  }

  // Interface PropertyChangeListener
  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Every event except those whose name ends with ":Failure" triggers validate on the
    // configuration item.
    if (evt.getPropertyName().endsWith(":Failure") == false)
    { //Konfiguration überprüfen
      m_EmaxConfig.validate();
    }
    
    // Events whose names start with EMAXCONFIG_ANALOG_GENERATOR mean the generator flag may have
    // changed, so the row visibility is recomputed.
    if (evt.getPropertyName().startsWith("EMAXCONFIG_ANALOG_GENERATOR") == true)
    {
      Runnable runUpdateUi = new Runnable()
      {      
        @Override
        public void run()
        {
          // Checked inside the runnable because a queued run may execute after closeIntern has
          // already cleared the channel.
          if (m_AnalogChannel != null)
          {
            setGeneratorOperation();
          }
        }
      };
      
      // Swing components may only be touched on the event dispatch thread. The update runs inline
      // when already there, and is queued with invokeLater otherwise.
      if (SwingUtilities.isEventDispatchThread()==true)
      { //in EDT ausführen
        runUpdateUi.run();
      }
      else
      {
        SwingUtilities.invokeLater(runUpdateUi);
      }
    }
  }
  
  /**
   * Switches the editors to the given channel number, which lies in 1..channel count as set by the
   * spinner model. It requires m_EmaxConfig to be bound. Each editor gets the channel's element,
   * and the integer spinners also get their minimum, maximum and step 1. For example, priority
   * bounds 1 and 10 produce the hint "(1..10)".
   */
  private void setAnalogChannel(int channelnr)
  {
    if (m_AnalogChannel != null)
    {
      // Deregistering the old channel first stops events from a channel that is no longer shown
      // from reaching this panel.
      m_AnalogChannel.removePropertyChangeListener(this);
    }
    IEmaxAnalogChannel channel = m_EmaxConfig.getEmaxAnalogChannel(channelnr);
    m_AnalogChannel = channel;
    m_AnalogChannel.addPropertyChangeListener(this);
    beeGenerator.setElement(channel.getGenerator());
    spiePriority.setElement(channel.getPriority(), channel.getPriorityMinimum(), channel.getPriorityMaximum(), 1);
    String mtext = String.format(RESSTRING_FROMTO,channel.getPriorityMinimum(),channel.getPriorityMaximum());  
    lbPriorityHint.setText(mtext);
    deeMaxLoad.setElement(channel.getMaxLoad());
    // The unit text from the channel becomes the editor's label, so each double field shows its
    // own unit.
    deeMaxLoad.setLabel(channel.getMaxLoadUnit());
    deeMinLoad.setElement(channel.getMinLoad());
    deeMinLoad.setLabel(channel.getMinLoadUnit());
    deeMaxAbschalt.setElement(channel.getMaxAbschaltLeistung());
    deeMaxAbschalt.setLabel(channel.getMaxAbschaltLeistungUnit());
    spieHochlauf.setElement(channel.getHochlauf(), channel.getHochlaufMinimum(), channel.getHochlaufMaximum(), 1);
    mtext = String.format(RESSTRING_FROMTO2,channel.getHochlaufMinimum(),channel.getHochlaufMaximum(),channel.getHochlaufUnit());  
    lbHochlaufHint.setText(mtext);
    spieVorlauf.setElement(channel.getVorlauf(), channel.getVorlaufMinimum(), channel.getVorlaufMaximum(), 1);
    mtext = String.format(RESSTRING_FROMTO2,channel.getVorlaufMinimum(),channel.getVorlaufMaximum(),channel.getVorlaufUnit());  
    lbVorlaufHint.setText(mtext);
    spieMinRunTimeGenerator.setElement(channel.getMinRunTime(), channel.getMinRunTimeMinimum(), channel.getMinRunTimeMaximum(), 1);
    mtext = String.format(RESSTRING_FROMTO2,channel.getMinRunTimeMinimum(),channel.getMinRunTimeMaximum(),channel.getMinRunTimeUnit());  
    lbMinRunTimeGeneratorHint.setText(mtext);
    // Called last so the visibility of the rows matches the generator value of the newly bound
    // channel.
    setGeneratorOperation();
  }
  
  /**
   * Applies the generator mode by unboxing the generator element's value as a Boolean. The
   * Hochlauf and Vorlauf rows are mutually exclusive: exactly one is visible. The MaxAbschalt and
   * min-run-time rows stay visible and are only enabled or disabled.
   */
  private void setGeneratorOperation()
  {
    boolean state = (Boolean)m_AnalogChannel.getGenerator().getValue();
    // Generator on: MaxAbschalt is disabled, the Hochlauf row is hidden, the Vorlauf row is shown
    // and the min-run-time row is enabled.
    if (state == true)
    {
      lbMaxAbschalt.setEnabled(false);
      deeMaxAbschalt.setEnabled(false);
      
      lbHochlauf.setEnabled(false);
      lbHochlauf.setVisible(false);
      spieHochlauf.setEnabled(false);
      spieHochlauf.setVisible(false);
      lbHochlaufHint.setEnabled(false);
      lbHochlaufHint.setVisible(false);
      
      lbVorlauf.setEnabled(true);
      lbVorlauf.setVisible(true);
      spieVorlauf.setEnabled(true);
      spieVorlauf.setVisible(true);
      lbVorlaufHint.setEnabled(true);
      lbVorlaufHint.setVisible(true);
      
      lbMinRunTimeGenerator.setEnabled(true);
      spieMinRunTimeGenerator.setEnabled(true);
      lbMinRunTimeGeneratorHint.setEnabled(true);
    }
    else
    {
      // Generator off: the reverse of the branch above, with MaxAbschalt enabled, Vorlauf hidden,
      // Hochlauf shown and the min-run-time row disabled.
      lbMaxAbschalt.setEnabled(true);
      deeMaxAbschalt.setEnabled(true);
      
      lbVorlauf.setEnabled(false);
      lbVorlauf.setVisible(false);
      spieVorlauf.setEnabled(false);
      spieVorlauf.setVisible(false);
      lbVorlaufHint.setEnabled(false);
      lbVorlaufHint.setVisible(false);
      
      lbHochlauf.setEnabled(true);
      lbHochlauf.setVisible(true);
      spieHochlauf.setEnabled(true);
      spieHochlauf.setVisible(true);
      lbHochlaufHint.setEnabled(true);
      lbHochlaufHint.setVisible(true);
      
      lbMinRunTimeGenerator.setEnabled(false);
      spieMinRunTimeGenerator.setEnabled(false);
      lbMinRunTimeGeneratorHint.setEnabled(false);
    }
  }

  /**
   * Title text is looked up from the resources on every call, so it follows the current language.
   */
  @Override
  public String getTitle()
  {
    return ResourceTool.getResource("EmaxConfig.Panel.Title");
  }

  /**
   * No dialog actions of its own; both action getters return null.
   */
  public DialogAction getOKAction()
  {
    return null;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }
  
  /**
   * Fixed help identifier used for this panel.
   */
  public String getHelpID()
  {
    return "PASW.Config.EmaxConfig"; 
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    lbAnalogChannelNr = new JLabel();
    spAnalogChannelNr = new JSpinner();
    lbAnalogChannelNrHint = new JLabel();
    JPanel jPanel10 = new JPanel();
    beeGenerator = new BooleanElementEditor();
    lbPriority = new JLabel();
    spiePriority = new SpinnerIntegerElementEditor();
    lbPriorityHint = new JLabel();
    lbMaxLoad = new JLabel();
    deeMaxLoad = new DoubleElementEditor();
    lbMinLoad = new JLabel();
    deeMinLoad = new DoubleElementEditor();
    lbMaxAbschalt = new JLabel();
    deeMaxAbschalt = new DoubleElementEditor();
    lbHochlauf = new JLabel();
    spieHochlauf = new SpinnerIntegerElementEditor();
    lbHochlaufHint = new JLabel();
    lbVorlauf = new JLabel();
    spieVorlauf = new SpinnerIntegerElementEditor();
    lbVorlaufHint = new JLabel();
    lbMinRunTimeGenerator = new JLabel();
    spieMinRunTimeGenerator = new SpinnerIntegerElementEditor();
    lbMinRunTimeGeneratorHint = new JLabel();
    JPanel jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    taAnalogChannelsHint = new JTextArea();

    // The component names set below let each widget be located by name.
    setName("Form"); // NOI18N

    lbAnalogChannelNr.setText("jLabel3"); // NOI18N
    lbAnalogChannelNr.setName("lbAnalogChannelNr"); // NOI18N

    spAnalogChannelNr.setName("spAnalogChannelNr"); // NOI18N
    // With this set to false, the focus owner's InputVerifier is not consulted before the channel
    // spinner takes focus.
    spAnalogChannelNr.setVerifyInputWhenFocusTarget(false);
    // Each spinner change, including edits typed by the user, rebinds the editors through
    // spAnalogChannelNrStateChanged.
    spAnalogChannelNr.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        spAnalogChannelNrStateChanged(evt);
      }
    });

    lbAnalogChannelNrHint.setText("jLabel3"); // NOI18N
    lbAnalogChannelNrHint.setName("lbAnalogChannelNrHint"); // NOI18N

    jPanel10.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
    jPanel10.setName("jPanel10"); // NOI18N
    // jPanel10 is a grid with the label in column 0, the editor in column 1 and the range hint in
    // column 2. Row 0 holds the generator checkbox and rows 1 to 7 hold the value rows.
    jPanel10.setLayout(new GridBagLayout());

    beeGenerator.setName("beeGenerator"); // NOI18N
    // Default constraints use relative placement, so this first component lands in cell (0,0).
    jPanel10.add(beeGenerator, new GridBagConstraints());

    lbPriority.setText("jLabel3"); // NOI18N
    lbPriority.setName("lbPriority"); // NOI18N
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbPriority, gridBagConstraints);

    spiePriority.setName("spiePriority"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(spiePriority, gridBagConstraints);

    lbPriorityHint.setText("jLabel3"); // NOI18N
    lbPriorityHint.setName("lbPriorityHint"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbPriorityHint, gridBagConstraints);

    lbMaxLoad.setText("jLabel3"); // NOI18N
    lbMaxLoad.setName("lbMaxLoad"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbMaxLoad, gridBagConstraints);

    deeMaxLoad.setName("deeMaxLoad"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(deeMaxLoad, gridBagConstraints);

    lbMinLoad.setText("jLabel3"); // NOI18N
    lbMinLoad.setName("lbMinLoad"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbMinLoad, gridBagConstraints);

    deeMinLoad.setName("deeMinLoad"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(deeMinLoad, gridBagConstraints);

    lbMaxAbschalt.setText("jLabel3"); // NOI18N
    lbMaxAbschalt.setName("lbMaxAbschalt"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbMaxAbschalt, gridBagConstraints);

    deeMaxAbschalt.setName("deeMaxAbschalt"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(deeMaxAbschalt, gridBagConstraints);

    lbHochlauf.setText("jLabel3"); // NOI18N
    lbHochlauf.setName("lbHochlauf"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbHochlauf, gridBagConstraints);

    spieHochlauf.setName("spieHochlauf"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(spieHochlauf, gridBagConstraints);

    lbHochlaufHint.setText("jLabel3"); // NOI18N
    lbHochlaufHint.setName("lbHochlaufHint"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbHochlaufHint, gridBagConstraints);

    lbVorlauf.setText("jLabel1"); // NOI18N
    lbVorlauf.setName("lbVorlauf"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbVorlauf, gridBagConstraints);

    spieVorlauf.setName("spieVorlauf"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(spieVorlauf, gridBagConstraints);

    lbVorlaufHint.setText("jLabel2"); // NOI18N
    lbVorlaufHint.setName("lbVorlaufHint"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbVorlaufHint, gridBagConstraints);

    lbMinRunTimeGenerator.setText("jLabel3"); // NOI18N
    lbMinRunTimeGenerator.setName("lbMinRunTimeGenerator"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbMinRunTimeGenerator, gridBagConstraints);

    spieMinRunTimeGenerator.setName("spieMinRunTimeGenerator"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // The only horizontal weight in the grid, so column 1 (the editors) absorbs any extra width.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(spieMinRunTimeGenerator, gridBagConstraints);

    lbMinRunTimeGeneratorHint.setText("jLabel3"); // NOI18N
    lbMinRunTimeGeneratorHint.setName("lbMinRunTimeGeneratorHint"); // NOI18N
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 4, 2, 4);
    jPanel10.add(lbMinRunTimeGeneratorHint, gridBagConstraints);

    jPanel1.setName("jPanel1"); // NOI18N

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    // The empty jPanel1 sits in row 8 with weighty 1.0 and takes up the leftover height, keeping
    // the value rows packed at the top.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
    gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    jPanel10.add(jPanel1, gridBagConstraints);

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // A read-only, word-wrapping text area with a fixed grey background; long hints wrap inside
    // the scroll pane instead of widening the panel.
    taAnalogChannelsHint.setBackground(new Color(212, 208, 200));
    taAnalogChannelsHint.setEditable(false);
    taAnalogChannelsHint.setLineWrap(true);
    taAnalogChannelsHint.setWrapStyleWord(true);
    taAnalogChannelsHint.setName("taAnalogChannelsHint"); // NOI18N
    jScrollPane1.setViewportView(taAnalogChannelsHint);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally, the channel row, jPanel10 and the hint pane share the full width between
    // container gaps, and the channel spinner is fixed at 60 pixels.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
            .addComponent(lbAnalogChannelNr)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(spAnalogChannelNr, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lbAnalogChannelNrHint))
          .addComponent(jPanel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, the channel row and jPanel10 keep their preferred heights, while the hint pane
    // starts at 61 pixels and grows to fill the rest.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbAnalogChannelNr)
          .addComponent(spAnalogChannelNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lbAnalogChannelNrHint))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
        .addContainerGap())
    );
  }//GEN-END:initComponents

  /**
   * Ignores changes while no configuration is bound, such as those fired while the panel is
   * unbound.
   */
  private void spAnalogChannelNrStateChanged(ChangeEvent evt)//GEN-FIRST:event_spAnalogChannelNrStateChanged
  {//GEN-HEADEREND:event_spAnalogChannelNrStateChanged
    if (m_EmaxConfig == null)
    {
      return;
    }
    // The cast holds because setConfiguration installs a SpinnerNumberModel built from int
    // arguments.
    int channelnr = (Integer)spAnalogChannelNr.getValue();
    setAnalogChannel(channelnr);
  }//GEN-LAST:event_spAnalogChannelNrStateChanged

  /**
   * Does nothing; no state is reloaded here.
   */
  @Override
  public void reload()
  {
    
  }

  /**
   * Does nothing; no state is written back here.
   */
  @Override
  public void commit()
  {

  }
  
  /**
   * Detaches the panel from the configuration and the current channel; it can be called again
   * later because closeIntern checks for null.
   */
  @Override
  public void close()
  {
    closeIntern();
  }

  /**
   * Deregisters from both the configuration and the channel, clears both references and binds
   * every editor to null. The integer editors get the placeholder bounds 1..2 with step 1. The
   * channel spinner model and the hint labels keep their last values.
   */
  private void closeIntern()
  {
    if (m_EmaxConfig != null)
    {
      m_EmaxConfig.removePropertyChangeListener(this);
      // With the reference cleared, the channel spinner handler returns early until a new
      // configuration is set.
      m_EmaxConfig = null;
    }
    if (m_AnalogChannel != null)
    {
      m_AnalogChannel.removePropertyChangeListener(this);
      m_AnalogChannel = null;
    }
    // Unbinding the editors means none of them keeps a reference to an element of the old
    // configuration.
    beeGenerator.setElement(null);
    spiePriority.setElement(null, 1, 2, 1);
    deeMaxLoad.setElement(null);
    deeMinLoad.setElement(null);
    deeMaxAbschalt.setElement(null);
    spieHochlauf.setElement(null, 1, 2, 1);
    spieVorlauf.setElement(null, 1, 2, 1);
    spieMinRunTimeGenerator.setElement(null, 1, 2, 1);
  }
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BooleanElementEditor beeGenerator;
  private DoubleElementEditor deeMaxAbschalt;
  private DoubleElementEditor deeMaxLoad;
  private DoubleElementEditor deeMinLoad;
  /**
   * Shown only when the configuration supplies a non-null analog channel hint.
   */
  private JScrollPane jScrollPane1;
  private JLabel lbAnalogChannelNr;
  private JLabel lbAnalogChannelNrHint;
  /**
   * The Hochlauf row is visible only when the generator flag is off.
   */
  private JLabel lbHochlauf;
  private JLabel lbHochlaufHint;
  private JLabel lbMaxAbschalt;
  private JLabel lbMaxLoad;
  private JLabel lbMinLoad;
  private JLabel lbMinRunTimeGenerator;
  private JLabel lbMinRunTimeGeneratorHint;
  private JLabel lbPriority;
  private JLabel lbPriorityHint;
  /**
   * The Vorlauf row is visible only when the generator flag is on.
   */
  private JLabel lbVorlauf;
  private JLabel lbVorlaufHint;
  /**
   * Channel selector whose model range is rebuilt by setConfiguration; its changes drive
   * setAnalogChannel.
   */
  private JSpinner spAnalogChannelNr;
  private SpinnerIntegerElementEditor spieHochlauf;
  private SpinnerIntegerElementEditor spieMinRunTimeGenerator;
  private SpinnerIntegerElementEditor spiePriority;
  private SpinnerIntegerElementEditor spieVorlauf;
  private JTextArea taAnalogChannelsHint;
  // End of variables declaration//GEN-END:variables
  
}
