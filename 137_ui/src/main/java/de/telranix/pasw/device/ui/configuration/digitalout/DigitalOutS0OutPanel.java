/*
 * A Swing panel for editing an S0 output's settings: a value type chosen from a set, and a numeric
 * value edited as a double. The output type must be given through setType before setConfiguration,
 * because it selects which elements the configuration hands out. setConfiguration binds both
 * elements to their editors and registers the panel as a listener on each element, so that edits
 * trigger validation of the whole outputs configuration. closeIntern detaches the listeners and
 * clears the editors; it runs before every rebind and on close. Label text is always updated on
 * the Event Dispatch Thread.
 */
package de.telranix.pasw.device.ui.configuration.digitalout;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Panel, das für die Einstellungen eines S0-Ausgangs
 * verwendet wird.
 *
 */
public class DigitalOutS0OutPanel extends javax.swing.JPanel
                                  implements IDigitalOutPanel,
                                             PropertyChangeListener {

  private static final long serialVersionUID = 1L;
  /**
   * Message for the assertion in updateLanguageEDTSafe; it is only checked when assertions are
   * enabled.
   */
  private static final String MSG_EDT_NEEDED = "Must be in EDT";

  private IDigitalOutputsConfiguration m_DigitalOutConfig = null;
  private Element<ValueType> m_S0ValueType = null;
  private Element<Double>    m_S0Wertigkeit = null;
  /**
   * Key passed to every configuration getter; if it is still null when setConfiguration runs, the
   * elements are fetched with a null type.
   */
  private Types              m_Type;

  // Variables declaration
  private DoubleElementEditor deeWertigkeit;
  private JLabel lbValueType;
  private JLabel lbWertigkeit;
  private SetElementEditor seeValueType;
  // End of variables declaration

  /**
   * Erzeugt ein neues Panel.
   *
   */
  public DigitalOutS0OutPanel() {
    initComponents();
    // If the panel is built off the Event Dispatch Thread, the label update is queued, so it may
    // finish after the constructor returns.
    updateLanguageIntern();
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  private void initComponents() {
    lbValueType = new javax.swing.JLabel();
    seeValueType = new SetElementEditor();
    lbWertigkeit = new javax.swing.JLabel();
    deeWertigkeit = new DoubleElementEditor();

    setBorder(javax.swing.BorderFactory.createTitledBorder(
                org.openide.util.NbBundle.getMessage(DigitalOutS0OutPanel.class,
                                                     "DigitalOutConfigPanel.S0Out.Title")));
    setMinimumSize(new java.awt.Dimension(200, 50));
    setName("Form"); // NOI18N
    setPreferredSize(new java.awt.Dimension(200, 50));

    lbValueType.setText(org.openide.util.NbBundle.getMessage(DigitalOutS0OutPanel.class, "DigitalOutConfigPanel.S0Out.S0ValueType"));
    lbValueType.setName("lbValueType"); // NOI18N

    seeValueType.setName("seeValueType"); // NOI18N

    lbWertigkeit.setText(org.openide.util.NbBundle.getMessage(DigitalOutS0OutPanel.class, "DigitalOutConfigPanel.S0Out.S0Equiv"));
    lbWertigkeit.setName("lbWertigkeit"); // NOI18N

    deeWertigkeit.setName("deeWertigkeit"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(lbWertigkeit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(lbValueType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(deeWertigkeit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(seeValueType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        ).addContainerGap()
      )
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbValueType)
          .addComponent(seeValueType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbWertigkeit)
          .addComponent(deeWertigkeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      )
    );
  }

  @Override
  public void setType(final Types type) {
    m_Type = type;
  }

  @Override
  public void setConfiguration(final IDigitalOutputsConfiguration config) {
    // Passing the same instance again does nothing, so a changed type only takes effect after
    // close or with a different configuration object.
    if (config != m_DigitalOutConfig) {
      // Unbinds the previous elements first, so a null argument leaves the panel empty and without
      // listeners.
      closeIntern();
      if (config != null) {
        m_DigitalOutConfig = config;
        m_S0ValueType      = config.getS0OutValueType(m_Type);
        m_S0Wertigkeit     = config.getS0OutWertigkeit(m_Type);

        // The editor offers only the value types the configuration lists as selectable for this
        // output type.
        seeValueType.setElement(m_S0ValueType, config.getS0OutSelectableValueTypes(m_Type));
        deeWertigkeit.setElement(m_S0Wertigkeit);

        // The configuration may return null for either element; only non-null elements get a
        // listener.
        if (m_S0ValueType != null) {
          m_S0ValueType.addPropertyChangeListener(this);
        }

        if (m_S0Wertigkeit != null) {
          m_S0Wertigkeit.addPropertyChangeListener(this);
        }
      }
    }
  }

  @Override
  public void updateLanguage() {
    updateLanguageIntern();
  }

  // Da updateLanguage() ggf. nicht im EDT aufgerufen wird, führt
  // updateLanguageIntern() updateLanguageEDTSafe() in jedem Fall im EDT aus.
  private void updateLanguageIntern() {
    runInEDT(this::updateLanguageEDTSafe);
  }

  // Stellt sicher, dass updateLanguageEDTSafe() nur von innerhalb des EDT ausgeführt wird.
  private void updateLanguageEDTSafe() {
    assert SwingUtilities.isEventDispatchThread(): MSG_EDT_NEEDED;

    // The resource text becomes the label shown on the double editor.
    String sValue = ResourceTool.getResource("DigitalOutConfigPanel.S0Out.whPImp");
    deeWertigkeit.setLabel(sValue);
  }

  @Override
  public void propertyChange(final PropertyChangeEvent evt) {
    // Events whose property name ends in ":Failure" do not trigger validation; every other change
    // on either element does.
    if (!evt.getPropertyName().endsWith(":Failure")) {
      m_DigitalOutConfig.validate();
    }
  }

  @Override
  public void close() {
    closeIntern();
  }

  private void closeIntern() {
    // Listeners are removed before m_DigitalOutConfig is set to null, so propertyChange cannot run
    // against a cleared configuration.
    if (m_S0ValueType != null) {
      m_S0ValueType.removePropertyChangeListener(this);
      m_S0ValueType = null;
    }

    if (m_S0Wertigkeit != null) {
      m_S0Wertigkeit.removePropertyChangeListener(this);
      m_S0Wertigkeit = null;
    }

    m_DigitalOutConfig = null;

    // Element von Controls entfernen, um deren PropertyChangeListener zu entfernen
    deeWertigkeit.setElement(null);

    // Both the element and its selectable set are cleared, matching the two-argument call in
    // setConfiguration.
    seeValueType.setElement(null, null);
  }


  /**
   * On the Event Dispatch Thread the runnable runs at once; on any other thread it is queued with
   * invokeLater, and the call returns before it has run.
   */
  private void runInEDT(final Runnable guiRunner) {
    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

}
