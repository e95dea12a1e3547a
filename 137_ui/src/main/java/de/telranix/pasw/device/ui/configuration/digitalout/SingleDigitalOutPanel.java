package de.telranix.pasw.device.ui.configuration.digitalout;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Panel, das für die Einstellungen eines (einzelnen) digitalen Ausgangs
 * verwendet wird.
 *
 */
public class SingleDigitalOutPanel extends JPanel
                                   implements IConfigurationSubPanel {
  private static final long serialVersionUID = 1L;
  private static final String MSG_EDT_NEEDED = "Must be in EDT";

  private IDigitalOutputsConfiguration m_DigitalOutputsConfig = null;
  private Types                        m_Type                 = null;
  private Element<IDigitalOutputType>  m_OutputTypeEle        = null;
  private IDigitalOutPanel             m_Panel                = null;
  private final Map<IDigitalOutputType,JPanel>         m_PanelMap;
  /**
   * Holds every sub-panel created by initSubPanelMap, shown or not, so closeIntern can close each
   * one and remove the element listeners they attached.
   */
  private final Set<IDigitalOutPanel>                  m_DigOutPanelMap;
  /**
   * A single listener instance is kept so that exactly this object can be removed again in
   * closeIntern.
   */
  private final OutputTypeListener                     m_OutputTypeLstnr    = new OutputTypeListener();

  // Variables declaration
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel lbOutPolarity;
  private javax.swing.JLabel lbOutputType;
  private javax.swing.JLabel lbOutputTypeHint;
  private SetElementEditor seeOutPolarity;
  private SetElementEditor seeOutputType;
  // End of variables declaration

  /**
   * Erzeugt ein neues Panel, in dem die Konfigurationsdaten eines digitalen
   * Ausgangs angezeigt werden und bearbeitet werden können.
   * <p>Ehe dieses Panel genutzt werden kann, müssen über
   * {@link #setDigitalOut(de.telranix.pasw.value.core.legacy.api.Types) } die
   * Art des Ausgangs und über
   * {@link #setConfiguration(de.telranix.pasw.device.core.config.api.configuration.IConfiguration) }
   * das Konfigurationsobjekt gesetzt werden.</p>
   *
   */
  public SingleDigitalOutPanel() {
    initComponents();

    //          <Ausgangstyp    , zugehöriges Panel>
    m_PanelMap      = new HashMap<>();
    m_DigOutPanelMap = new HashSet<>();

    // m_Panel is still null at this point, so this call changes nothing until a sub-panel has been
    // shown.
    updateLanguageIntern();
  }


  /**
   * This panel never creates further sub-panels. createNewPanel returns null and willCreatePanel
   * returns false to match.
   */
  @Override
  public IConfigurationSubPanel createNewPanel(final IDevice pDevice,
                                               final IConfiguration pConfig) {
    return null;
  }


  @Override
  public boolean willCreatePanel(final IDevice pDevice,
                                 final IConfiguration pConfig) {
    return false;
  }


  private void initComponents() {
    lbOutPolarity = new JLabel();
    seeOutPolarity = new SetElementEditor();
    lbOutputType = new JLabel();
    seeOutputType = new SetElementEditor();
    jPanel1 = new JPanel();
    lbOutputTypeHint = new JLabel();

    setName("Form"); // NOI18N

    lbOutPolarity.setText(org.openide.util.NbBundle.getMessage(SingleDigitalOutPanel.class, "DigitalOutConfigPanel.OutputPolarity"));
    lbOutPolarity.setName("lbOutPolarity"); // NOI18N

    seeOutPolarity.setName("seeOutPolarity"); // NOI18N

    lbOutputType.setText(org.openide.util.NbBundle.getMessage(SingleDigitalOutPanel.class, "DigitalOutConfigPanel.OutputType"));
    lbOutputType.setName("lbOutputType"); // NOI18N

    seeOutputType.setName("seeOutputType"); // NOI18N

    jPanel1.setName("jPanel1"); // NOI18N
    jPanel1.setLayout(new BorderLayout());

    lbOutputTypeHint.setText("jLabel1");
    lbOutputTypeHint.setName("lbOutputTypeHint"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lbOutPolarity)
          .addComponent(lbOutputType)
        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lbOutputTypeHint)
          .addComponent(seeOutputType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(seeOutPolarity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        ).addContainerGap()
      )
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbOutPolarity)
          .addComponent(seeOutPolarity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lbOutputType)
          .addComponent(seeOutputType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lbOutputTypeHint)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      )
    );
  }

  /**
   * Setzt die Art des digitalen Ausgangs, dessen Einstellungen durch dieses
   * Panel verwaltet werden.
   * <p>Ehe dieses Panel für die Verwaltung von Einstellungen verwendet werden
   * kann, muss zusätzlich das Konfigurationsobjekt über
   * {@link #setConfiguration(de.telranix.pasw.device.core.config.api.configuration.IConfiguration)}
   * gesetzt werden.</p>
   *
   * @param type Art des digitalen Ausgangs
   */
  public void setDigitalOut(final Types type) {
    m_Type  = type;
  }

  /**
   * Setzt das Konfigurationsobjekt, das dieses Panel verwaltet.
   * <p>Ehe dieses Panel für die Verwaltung von Einstellungen verwendet werden
   * kann, muss zusätzlich die Art des Ausgangs über
   * {@link #setDigitalOut(de.telranix.pasw.value.core.legacy.api.Types)} gesetzt werden.</p>
   *
   * @param config Konfiguration, die die Daten des durch dieses Panel zu
   *               verwaltenden digialen Ausgangs enthält
   */
  public void setConfiguration(final IConfiguration config) {
    // closeIntern runs on every call, so a second call never leaves old listeners or sub-panels
    // behind. A null configuration, or one without digital-output settings, leaves the panel
    // empty.
    closeIntern();
    if (config != null && config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
      m_DigitalOutputsConfig = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
      // initSubPanelMap and all element lookups below use m_Type, so setDigitalOut must be called
      // before this method.
      initSubPanelMap();

      // Die Polarität wird nur gesetzt, wenn bei diesem Typ eine definiert ist
      Optional.ofNullable(m_DigitalOutputsConfig.getOutputPolarity(m_Type))
              .ifPresent(ele -> seeOutPolarity.setElement(ele, m_DigitalOutputsConfig.getTypesOutputPolarity(m_Type)));

      // This element may be null. Then no listener is attached, and updatePanelEDTSafe shows no
      // sub-panel.
      m_OutputTypeEle = m_DigitalOutputsConfig.getOutputType(m_Type);

      // Outside the EDT this only queues the GUI update, so the listener below can be attached
      // before the editors show the configuration.
      runInEDT(this::setConfigToGUI);

      // -----------------------------------------------------------------------
      // Listener setzen
      // -----------------------------------------------------------------------
      if (m_OutputTypeEle != null) {
        m_OutputTypeEle.addPropertyChangeListener(m_OutputTypeLstnr);
      }
    }
  }

  /** Initialisiert die {@link Map}, in der die einzelnen subpanels für die jeweiligen Typen gespeichert werden */
  private void initSubPanelMap() {
    // alle auswählbaren Typen der Ausgänge holen
    final Set<IDigitalOutputType> outputtypes = m_DigitalOutputsConfig.getSelectableOutputTypes(m_Type);
    for (final IDigitalOutputType outtype : outputtypes) {
      // Panel zu den Einstellungen des Typs erzeugen lassen
      final IDigitalOutPanel panel = DigitalOutPanelFactory.createPanel(outtype);

      if (panel != null) {
        // The map stores the component returned by getPanel(). updatePanelEDTSafe only shows it if
        // that component itself implements IDigitalOutPanel, as DigitalOutS0OutPanel does by
        // returning itself.
        m_PanelMap.put(outtype, panel.getPanel());

        panel.setType(m_Type);
        panel.setConfiguration(m_DigitalOutputsConfig);

        m_DigOutPanelMap.add(panel);
      }
    }
  }


  /**
   * Übernimmt die Daten aus der Konfiguration in die GUI-Elemente.
   */
  private void setConfigToGUI() {
    if (m_DigitalOutputsConfig == null) {
      return;
    }
    seeOutputType.setElement(m_OutputTypeEle, m_DigitalOutputsConfig.getSelectableOutputTypes(m_Type));

    // Die OutputPolarity wird nur eingeblendet, wenn sie auch vorhanden ist
    final boolean outPolarityPresent = Optional.ofNullable(m_DigitalOutputsConfig)
                                                        .map(config -> Objects.nonNull(config.getOutputPolarity(m_Type)))
                                                        .orElse(Boolean.FALSE);

    lbOutPolarity.setVisible(outPolarityPresent);
    seeOutPolarity.setVisible(outPolarityPresent);

    // Passendes Subpanel anzeigen
    updatePanel();
  }


  private void runInEDT(final Runnable guiRunner) {
    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }



  @Override
  public void updateLanguage() {
    updateLanguageIntern();
  }


  private void updateLanguageIntern() {
    if (m_Panel != null) {
      m_Panel.updateLanguage();
    }
  }

  @Override
  public String getTitle() {
    return "";
  }

  public DialogAction getOKAction() {
    return null;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return "PASW.Config.DigitalOutput";
  }

  private void updatePanel() {
    runInEDT(this::updatePanelEDTSafe);
  }


  private void updatePanelEDTSafe() {
    assert SwingUtilities.isEventDispatchThread(): MSG_EDT_NEEDED;

    // The previous sub-panel is removed first, so jPanel1 never holds more than one.
    jPanel1.removeAll();
    // Hinweistext zum aktuellen Ausgangstyp ermitteln
    final String outputTypeHint = Optional.ofNullable(m_DigitalOutputsConfig)
                                                  .map(config -> config.getOutputTypeHint(m_Type))
                                                  .map(hint -> Strings.isNullOrEmpty(hint) ? null : hint)
                                                  .orElse(null);
    lbOutputTypeHint.setVisible(outputTypeHint != null);
    if (outputTypeHint == null) {
      lbOutputTypeHint.setText("");
    } else {
      lbOutputTypeHint.setText(outputTypeHint);
    }

    // The lookup key is the current value of the output-type element. A value without a map entry
    // yields null and leaves jPanel1 empty.
    final JPanel panel = m_OutputTypeEle == null ? null : m_PanelMap.get(m_OutputTypeEle.getValue());

    if (panel instanceof IDigitalOutPanel) {
      jPanel1.add(panel, BorderLayout.CENTER);
      m_Panel = (IDigitalOutPanel)panel;
      // The sub-panels already received this configuration in initSubPanelMap.
      // DigitalOutS0OutPanel treats a repeat with the same object as a no-op, so no second
      // listener is added.
      m_Panel.setConfiguration(m_DigitalOutputsConfig);
      m_Panel.updateLanguage();
    }

    // revalidate and repaint are needed because the children of jPanel1 change after the panel has
    // been laid out.
    revalidate();
    repaint();
  }

  @Override
  public void reload() {
  }

  @Override
  public void commit() {
  }

  @Override
  public void close() {
    closeIntern();
  }

  private void closeIntern() {
    m_DigitalOutputsConfig = null;
    if (m_OutputTypeEle != null) {
      m_OutputTypeEle.removePropertyChangeListener(m_OutputTypeLstnr);
      m_OutputTypeEle  = null;
    }
    m_Panel = null;
    // Clearing m_PanelMap does not close anything; the panels are still reachable through
    // m_DigOutPanelMap and are closed below.
    m_PanelMap.clear();

    // Die Subpanels schliessen
    m_DigOutPanelMap.stream().forEach(IDigitalOutPanel::close);
    // The set is emptied only after closing, so the next initSubPanelMap starts from an empty set.
    m_DigOutPanelMap.clear();

    // Subpanels aus der GUI entfernen
    runInEDT(jPanel1::removeAll);

    seeOutPolarity.setElement(null, null);
    seeOutputType.setElement(null, null);
  }




  // ===========================================================================
  // Listener Klassen
  // ===========================================================================

  private class OutputTypeListener extends AbstractValueChangeListener {

    protected void doValueChangeEvent(final PropertyChangeEvent evt) {
      final String evtPropName = evt.getPropertyName();
      // Only property names starting with "DIGITALOUT_TYPE" swap the sub-panel. updatePanel moves
      // the work to the EDT, whichever thread fires the event.
      if (evtPropName.startsWith("DIGITALOUT_TYPE")) {
        updatePanel();
      }
    }
  }
}
