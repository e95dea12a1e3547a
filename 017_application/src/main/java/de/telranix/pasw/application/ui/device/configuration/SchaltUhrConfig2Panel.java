/*
 * Edits the switching-clock settings of one channel at a time, taken from the ISchaltUhrConfig2
 * item of an IConfiguration. setConfiguration stores that item, sizes the channel spinner to its
 * channel count, selects channel 1, fills the editors and draws the time diagram. Only then does
 * it register the panel as a property change listener on the shown channel. Turning the spinner
 * moves that registration from the old channel to the newly chosen one. Each change event from the
 * shown channel runs validation (except for failure events), may re-enable the time panels, and
 * always redraws the diagram.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltUhrTimePanel;
import de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltuhrTimediagrammPanel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2Channel;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class SchaltUhrConfig2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Bound to the channel's active flag; the flag's value decides whether the start and end time
   * panels are enabled.
   */
  private BooleanElementEditor beeChannelIsActive;
  /**
   * Null until a configuration containing an ISchaltUhrConfig2 item is set; the spinner handler
   * does nothing further while it is null.
   */
  private ISchaltUhrConfig2 m_SchaltUhrConfig = null;
  /**
   * The channel currently shown; this panel listens to it while it is shown and must detach before
   * another channel replaces it.
   */
  private ISchaltUhrConfig2Channel m_SchaltUhrChannel = null;
  private JLabel lbChannelSelect;
  private JLabel lbChannelSelectHint;
  private JLabel lbEmaxSetpoint;
  private JLabel lbEnergyMeter;
  private JLabel lbTimeDiagLegend;
  private JLabel lbTimerChannel;
  /**
   * The constructor marks this panel as the end-time editor via setStart(false); pnlEinschalt is
   * the start-time editor.
   */
  private SchaltUhrTimePanel pnlAbschalt;
  private JPanel pnlChannelConfig;
  private SchaltUhrTimePanel pnlEinschalt;
  private JPanel pnlOutput;
  private JPanel pnlTimeDiagLegendItem;
  /**
   * Drawn from the start and end values of the current channel; its Gantt colour is copied onto
   * the legend swatch.
   */
  private SchaltuhrTimediagrammPanel schaltuhrTimediagrammPanel1;
  /**
   * Each set editor receives the current element plus the list of allowed values, and is shown
   * only when the channel offers that element.
   */
  private SetElementEditor<EmaxSetPoint> seeEmaxSetpoint;
  private SetElementEditor<Energymeter> seeEnergyMeter;
  private SetElementEditor<ISchaltUhrConfig2Channel.TimerChannel> seeTimerChannel;
  /**
   * Holds a 1-based channel number once setConfiguration installs a SpinnerNumberModel.
   */
  private JSpinner spChannelSelect;
  
  /**
   * The components must exist before the following lines touch them. updateLanguage then replaces
   * the "jLabel1" placeholder texts and empty border titles set in initComponents. The spinner
   * stays disabled until a configuration with a switching-clock item arrives.
   */
  public SchaltUhrConfig2Panel()
  {
    // initialisiere automatisch generierten Code fürs UI
    initComponents();

    pnlEinschalt.setStart(true);
    pnlAbschalt.setStart(false);

    updateLanguage();

    pnlChannelConfig.setEnabled(false);
    spChannelSelect.setEnabled(false);
  }

  /**
   * Precondition: pConfig is not null, since hasConfigurationItem is called on it directly. The
   * listener is removed from the previous channel first, so edits to a configuration no longer
   * shown cannot trigger validation or redraws here. Both fields are reset and the spinner
   * disabled; if the new configuration has no switching-clock item, the panel stays in that empty
   * state.
   */
  public void setConfiguration(IConfiguration pConfig)
  {
    if (m_SchaltUhrChannel != null)
    {
      // alte Channel Config, ist nicht mehr interessant...
      m_SchaltUhrChannel.removePropertyChangeListener(this);
    }
    m_SchaltUhrChannel = null;
    m_SchaltUhrConfig = null;
    spChannelSelect.setEnabled(false);

    if (pConfig.hasConfigurationItem(ISchaltUhrConfig2.class))
    {
      // With a channel count of 4, the spinner model runs 1..4, starts at 1 with step 1, and the
      // hint reads "(1..4)". A count below 1 makes the SpinnerNumberModel constructor throw
      // IllegalArgumentException, because the start value 1 would exceed the maximum.
      m_SchaltUhrConfig = pConfig
          .getConfigurationItem(ISchaltUhrConfig2.class);
      
      // Channel Spinner auf die maximale Anzahl an Channels...
      SpinnerNumberModel model = new SpinnerNumberModel(
                                                        1,
                                                        1,
                                                        m_SchaltUhrConfig
                                                            .getChannelCount(),
                                                        1);
      spChannelSelect.setModel(model);
      spChannelSelect.setEnabled(true);
      
      // erst mal den ersten channel auswählen...
      m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(1);

      // Label für Channel Auswahl aktualisieren
      lbChannelSelectHint.setText(String.format("(%d..%d)",
                                                1,
                                                m_SchaltUhrConfig
                                                    .getChannelCount()));

      // dann Ui und Diagramm zeichnen...
      showSchaltUhrChannel();
      // The legend swatch takes the diagram's Gantt colour, replacing the red default set in
      // initComponents.
      paintDiagramm();
      pnlTimeDiagLegendItem
          .setBackground(schaltuhrTimediagrammPanel1.getGanttColor());

      // auf Einstellungen "lauschen"
      m_SchaltUhrChannel.addPropertyChangeListener(this);
    }
  }

  /**
   * Precondition: m_SchaltUhrChannel is not null. It copies the channel's elements into the
   * editors and decides which output rows are visible. The active flag is unboxed from Boolean, so
   * a null value would throw NullPointerException here.
   */
  private void showSchaltUhrChannel()
  {
    Element el;

    // Channel is active
    el = m_SchaltUhrChannel.isChannelActive();
    beeChannelIsActive.setElement(el);

    // Sub Panels für Timer Einstelllungen
    pnlEinschalt.setEnabled((Boolean) el.getValue());
    pnlAbschalt.setEnabled((Boolean) el.getValue());
    // Both time panels receive the whole channel and read their own start or end elements from it.
    pnlEinschalt.setConfigChannel(m_SchaltUhrChannel);
    pnlAbschalt.setConfigChannel(m_SchaltUhrChannel);

    // Wenn ein Kanal zugeordnet werden kann, die Gruppe sichtbar machen.
    boolean isVisible = (m_SchaltUhrChannel.getTimerChannel() != null) |
                        (m_SchaltUhrChannel.getEmaxSetpoint() != null) |
                        (m_SchaltUhrChannel.getEnergyMeter() != null);
    // The output group is shown when at least one of the three assignable elements exists; the
    // non-short-circuit | evaluates all three getters but gives the same result as ||. For
    // example, a channel with only an energy meter shows the group with just the energy meter row.
    pnlOutput.setVisible(isVisible);
    
    // Sichtbarkeit der UI Elemente für Auswahl Timerkanal und
    // dem Editier-Element dafür.
    isVisible = (m_SchaltUhrChannel.getTimerChannel() != null);
    // GroupLayout honours component visibility by default, so hidden label and editor rows take no
    // space in pnlOutput.
    lbTimerChannel.setVisible(isVisible & isVisible);
    seeTimerChannel.setVisible(isVisible & isVisible);
    // Falls ein Timerkanal zugeordnet werden kann, muss es eingetragen werden
    if (isVisible)
    {
      // setElement is reached only when the element exists, so the editor never receives a null
      // element; the same holds for the two blocks below.
      seeTimerChannel.setElement(m_SchaltUhrChannel.getTimerChannel(),
                                 m_SchaltUhrChannel.getTimerChannels());
    }
    
    // Sichtbarkeit der UI Elemente für Auswahl Energiemanagement Setpoint und
    // dem Editier-Element dafür.
    isVisible = (m_SchaltUhrChannel.getEmaxSetpoint() != null);
    lbEmaxSetpoint.setVisible(isVisible & isVisible);
    seeEmaxSetpoint.setVisible(isVisible & isVisible);    
    // Falls ein Setpoint zugeordnet werden kann, muss es eingetragen werden
    if (isVisible)
    {
      seeEmaxSetpoint.setElement(m_SchaltUhrChannel.getEmaxSetpoint(),
                                 m_SchaltUhrChannel.getEmaxSetpoints());
    }
    
    // Sichtbarkeit der UI Elemente für Auswahl Energiemanagement Energiezähler 
    // und dem Editier-Element dafür.
    isVisible = (m_SchaltUhrChannel.getEnergyMeter() != null);
    lbEnergyMeter.setVisible(isVisible & isVisible);
    seeEnergyMeter.setVisible(isVisible & isVisible);    
    // Falls ein Energiezähler zugeordnet werden kann, muss es eingetragen werden
    if (isVisible)
    {
      seeEnergyMeter.setElement(m_SchaltUhrChannel.getEnergyMeter(),
                                m_SchaltUhrChannel.getEnergyMeters());
    }
  }
  
  public String getTitle()
  {
    return ResourceTool.getResource("SchaltUhrConfig.Panel.Title");
  }

  /**
   * Rereads every visible text from the resource bundle and can be called again after a language
   * change. Titled borders are replaced with new ones rather than retitled, and both time panels
   * refresh their own texts.
   */
  public void updateLanguage()
  {
    String txt = "";
    
    txt = ResourceTool.getResource("SchaltUhrConfig.ChannelNr");
    lbChannelSelect.setText(txt);
    
    txt = ResourceTool.getResource("SchaltUhrConfig.ChannelIsActive");
    beeChannelIsActive.setLabel(txt);

    txt = ResourceTool.getResource("SchaltUhrConfig.StartTime");
    pnlEinschalt.setBorder(BorderFactory.createTitledBorder(txt));
    pnlEinschalt.updateLanguage();

    txt = ResourceTool.getResource("SchaltUhrConfig.EndTime");
    pnlAbschalt.setBorder(BorderFactory.createTitledBorder(txt));
    pnlAbschalt.updateLanguage();

    txt = ResourceTool.getResource("SchaltUhrConfig.TimeDiagLegend");
    lbTimeDiagLegend.setText(txt);

    txt = ResourceTool.getResource("SchaltUhrConfig.OutputChannel");
    pnlOutput.setBorder(BorderFactory.createTitledBorder(txt));

    txt = ResourceTool.getResource("SchaltUhrConfig.OutputTimerChannel");
    lbTimerChannel.setText(txt);
    
    txt = ResourceTool.getResource("SchaltUhrConfig.OutputEmaxSetpoint");
    lbEmaxSetpoint.setText(txt);
    
    txt = ResourceTool.getResource("SchaltUhrConfig.OutputEnergyTariff");
    lbEnergyMeter.setText(txt);
  }

  /**
   * Fixed identifier linking this panel to its help topic.
   */
  public String getHelpID()
  {
    return "PASW.Config.SchaltUhrConfig";
  }

  public DialogAction getOKAction()
  {
    // hat keine Aktion
    return null;
  }

  public DialogAction getCancelAction()
  {
    // hat keine Aktion
    return null;
  }

  /**
   * Precondition: a channel is selected. The diagram receives eight values in a fixed order: start
   * hour, start minute, start first day and start last day, then the same four for the end. Only
   * the two start values are cast to Integer; the other six are passed as the elements return
   * them. repaint asks Swing to redraw the panel with the new parameters.
   */
  private void paintDiagramm()
  {
    schaltuhrTimediagrammPanel1.setParameters((Integer) m_SchaltUhrChannel
        .getStartHours().getValue(), (Integer) m_SchaltUhrChannel
        .getStartMinutes().getValue(),
                                              m_SchaltUhrChannel
                                                  .getStartFirstDay()
                                                  .getValue(),
                                              m_SchaltUhrChannel
                                                  .getStartLastDay().getValue(),
                                              m_SchaltUhrChannel
                                                  .getEndHours().getValue(),
                                              m_SchaltUhrChannel
                                                  .getEndMinutes().getValue(),
                                              m_SchaltUhrChannel
                                                  .getEndFirstDay().getValue(),
                                              m_SchaltUhrChannel
                                                  .getEndLastDay().getValue());
    schaltuhrTimediagrammPanel1.repaint();

  }

  /**
   * Every event from the shown channel ends with a diagram redraw. Events whose name ends with
   * ":Failure" skip validation; all others validate the channel first. Because the active-flag
   * check uses startsWith, "ISchaltUhrConfig.CHANNELISACTIVE:Failure" skips validation but still
   * updates the enabled state of the time panels.
   */
  public void propertyChange(PropertyChangeEvent pEvt)
  {
    if (pEvt.getPropertyName().endsWith(":Failure") == false)
    {
      m_SchaltUhrChannel.validate(m_SchaltUhrChannel);
    }
    if (pEvt.getPropertyName().startsWith("ISchaltUhrConfig.CHANNELISACTIVE") == true)
    {
      // Falls der Kanal de- oder aktiviert wurde, dann auch die Auswahl
      // auf Enabled/disabled setzen.
      boolean active = m_SchaltUhrChannel.isChannelActive().getValue();
      pnlEinschalt.setEnabled(active);
      pnlAbschalt.setEnabled( active);
    }
    // Diagramm muss immer aktualisiert werden!
    paintDiagramm();
  }

// <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {
    // pnlChannelSelect and pnlSeparator exist only as locals; after this method they are reachable
    // only through the layouts that hold them.
    JPanel pnlChannelSelect = new JPanel();
    lbChannelSelect = new JLabel();
    spChannelSelect = new JSpinner();
    lbChannelSelectHint = new JLabel();
    pnlChannelConfig = new JPanel();
    beeChannelIsActive = new BooleanElementEditor();
    pnlEinschalt = new SchaltUhrTimePanel();
    pnlAbschalt = new SchaltUhrTimePanel();
    schaltuhrTimediagrammPanel1 = new SchaltuhrTimediagrammPanel();
    JPanel pnlSeparator = new JPanel();
    pnlTimeDiagLegendItem = new JPanel();
    lbTimeDiagLegend = new JLabel();
    pnlOutput = new JPanel();
    lbTimerChannel = new JLabel();
    seeTimerChannel = new SetElementEditor<ISchaltUhrConfig2Channel.TimerChannel>();
    lbEmaxSetpoint = new JLabel();
    lbEnergyMeter = new JLabel();
    seeEmaxSetpoint = new SetElementEditor<EmaxSetPoint>();
    seeEnergyMeter = new SetElementEditor<Energymeter>();

    // These empty titled borders are placeholders. updateLanguage retitles the borders of
    // pnlEinschalt, pnlAbschalt and pnlOutput, while pnlChannelSelect and pnlChannelConfig keep an
    // empty title.
    pnlChannelSelect.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    lbChannelSelect.setText("jLabel1");

    // After setConfiguration, this listener is the only path in this class that switches the shown
    // channel.
    spChannelSelect.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        spChannelSelectStateChanged(evt);
      }
    });

    lbChannelSelectHint.setText("jLabel1");

    GroupLayout layoutChannelSelect = new GroupLayout(pnlChannelSelect);
    pnlChannelSelect.setLayout(layoutChannelSelect);
    // Left to right: label, spinner fixed at 91 pixels, range hint, then a trailing gap that
    // absorbs any extra width.
    layoutChannelSelect.setHorizontalGroup(
      layoutChannelSelect.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutChannelSelect.createSequentialGroup()
        .addComponent(lbChannelSelect)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbChannelSelectHint)
        .addContainerGap(254, Short.MAX_VALUE))
    );
    layoutChannelSelect.setVerticalGroup(
      layoutChannelSelect.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutChannelSelect.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lbChannelSelect)
        .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lbChannelSelectHint))
    );

    pnlChannelConfig.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    pnlEinschalt.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    pnlAbschalt.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    // The diagram panel has no children; its layout only gives it a preferred size of 411 by 98
    // pixels and lets it grow.
    GroupLayout layoutTimediagramm = new GroupLayout(schaltuhrTimediagrammPanel1);
    schaltuhrTimediagrammPanel1.setLayout(layoutTimediagramm);
    layoutTimediagramm.setHorizontalGroup(
      layoutTimediagramm.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 411, Short.MAX_VALUE)
    );
    layoutTimediagramm.setVerticalGroup(
      layoutTimediagramm.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 98, Short.MAX_VALUE)
    );

    // The separator is an empty panel whose preferred size of 401 by 16 pixels provides spacing
    // above the output group.
    GroupLayout layoutSeparator = new GroupLayout(pnlSeparator);
    pnlSeparator.setLayout(layoutSeparator);
    layoutSeparator.setHorizontalGroup(
      layoutSeparator.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 401, Short.MAX_VALUE)
    );
    layoutSeparator.setVerticalGroup(
      layoutSeparator.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 16, Short.MAX_VALUE)
    );

    // Placeholder colour; setConfiguration replaces it with the diagram's Gantt colour.
    pnlTimeDiagLegendItem.setBackground(Color.red);

    // The legend swatch is a small coloured block with a preferred size of 8 by 10 pixels.
    GroupLayout layoutLegendItem = new GroupLayout(pnlTimeDiagLegendItem);
    pnlTimeDiagLegendItem.setLayout(layoutLegendItem);
    layoutLegendItem.setHorizontalGroup(
      layoutLegendItem.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 8, Short.MAX_VALUE)
    );
    layoutLegendItem.setVerticalGroup(
      layoutLegendItem.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 10, Short.MAX_VALUE)
    );

    lbTimeDiagLegend.setText("jLabel1");

    pnlOutput.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    lbTimerChannel.setText("jLabel1");

    lbEmaxSetpoint.setText("jLabel1");

    lbEnergyMeter.setText("jLabel1");

    GroupLayout layoutOutput = new GroupLayout(pnlOutput);
    pnlOutput.setLayout(layoutOutput);
    // Two columns: the labels on the left, and the three set editors on the right, preferred 341
    // pixels wide and stretching with the panel.
    layoutOutput.setHorizontalGroup(
      layoutOutput.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutOutput.createSequentialGroup()
        .addContainerGap()
        .addGroup(layoutOutput.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lbTimerChannel)
          .addComponent(lbEmaxSetpoint)
          .addComponent(lbEnergyMeter))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layoutOutput.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(seeTimerChannel, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
          .addComponent(seeEmaxSetpoint, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
          .addComponent(seeEnergyMeter, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Each label sits on the baseline of its editor, and the rows are stacked top to bottom: timer
    // channel, Emax setpoint, energy meter.
    layoutOutput.setVerticalGroup(
      layoutOutput.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutOutput.createSequentialGroup()
        .addContainerGap()
        .addGroup(layoutOutput.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbTimerChannel)
          .addComponent(seeTimerChannel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layoutOutput.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbEmaxSetpoint)
          .addComponent(seeEmaxSetpoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layoutOutput.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbEnergyMeter)
          .addComponent(seeEnergyMeter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout layoutChannelConfig = new GroupLayout(pnlChannelConfig);
    pnlChannelConfig.setLayout(layoutChannelConfig);
    // Vertically the channel configuration stacks the active flag, start panel, end panel,
    // diagram, legend, separator and output group. The horizontal groups let most of these stretch
    // to the panel width.
    layoutChannelConfig.setHorizontalGroup(
      layoutChannelConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(schaltuhrTimediagrammPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addContainerGap()
        .addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbTimeDiagLegend, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
        .addGap(20, 20, 20))
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(beeChannelIsActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(pnlEinschalt, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(pnlAbschalt, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addContainerGap()
        .addComponent(pnlSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(pnlOutput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layoutChannelConfig.setVerticalGroup(
      layoutChannelConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutChannelConfig.createSequentialGroup()
        .addComponent(beeChannelIsActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlEinschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(pnlAbschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(13, 13, 13)
        .addComponent(schaltuhrTimediagrammPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(2, 2, 2)
        .addGroup(layoutChannelConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lbTimeDiagLegend))
        .addGap(2, 2, 2)
        .addComponent(pnlSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The root layout places the channel selector, fixed at 34 pixels high, above the channel
    // configuration, which takes the remaining height.
    GroupLayout layoutPanel = new GroupLayout(this);
    this.setLayout(layoutPanel);
    layoutPanel.setHorizontalGroup(
      layoutPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutPanel.createSequentialGroup()
        .addContainerGap()
        .addGroup(layoutPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pnlChannelConfig, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlChannelSelect, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layoutPanel.setVerticalGroup(
      layoutPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layoutPanel.createSequentialGroup()
        .addContainerGap()
        .addComponent(pnlChannelSelect, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlChannelConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>

  /**
   * The listener leaves the old channel even when no configuration is set, and m_SchaltUhrChannel
   * then keeps its old value. For example, moving from 1 to 3 detaches from channel 1, fetches
   * channel 3, refills the editors, redraws the diagram and attaches to channel 3. The cast to
   * Integer holds because setConfiguration installs a model built from int values.
   */
  private void spChannelSelectStateChanged(ChangeEvent evt)
  {
    if (m_SchaltUhrChannel != null)
    {
      // alte Channel Config, ist nicht mehr interessant...
      m_SchaltUhrChannel.removePropertyChangeListener(this);
    }
    
    if (m_SchaltUhrConfig == null)
    {
      return;
    }
    // der nächste Kanal
    int nr = (Integer) spChannelSelect.getValue();
    m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(nr);
    
    // Die UI aktualisieren
    showSchaltUhrChannel();
    paintDiagramm();
    
    // und darauf "lauschen", dass mit der Konfig was passiert
    m_SchaltUhrChannel.addPropertyChangeListener(this);
  }
}
