/*
 * Swing panel that edits the analogue output settings of one channel and subchannel. It binds an
 * editor to each settings element, hides an editor and its caption when that element is absent,
 * and keeps each caption's enabled state in step with its element. setConfiguration with a
 * different channel first releases the previous binding through closeIntern, then reads the
 * settings for the subchannel set earlier and binds the editors. It then updates visibility on the
 * EDT and registers listeners, which it keeps in two sets so closeIntern can detach them.
 * setSubChannel and setDevice must be called before setConfiguration, because their values are
 * read only while binding.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class AnalogueOutputPanel extends JPanel implements IInOutPanel
{

  /**
   * Supplier that builds a new panel on each call, handed out through getFactory so callers can
   * create panels by their IInOutPanel type.
   */
  private static final Supplier<IInOutPanel> FACTORY = AnalogueOutputPanel::new;

  private static final long serialVersionUID = 1L;

  private static final int FRACDIGITS_STARTEND = 3;

  /**
   * Device passed to the value type editor at binding time; setting it after setConfiguration does
   * not reach an editor that is already bound.
   */
  private IDevice m_Device;

  /**
   * Settings of the bound channel and subchannel, null while nothing is bound. ValueTypeLstnr
   * compares against this reference by identity to drop UI updates that belong to an earlier
   * binding.
   */
  private IAnalogueOutputSettings m_AnalogueOutputSettings = null;

  /**
   * Listeners that mirror an element's enabled flag onto its caption label, kept so they can be
   * detached when the binding changes.
   */
  private final Set<ElementEnabledLstnr> m_EnbldLstnrs = new HashSet<>(5);

  /**
   * Value type listeners of the current binding; setConfiguration adds at most one per binding.
   */
  private final Set<ValueTypeLstnr> m_VTypeLstnrs = new HashSet<>(5);

  /**
   * Channel currently bound, compared by identity in setConfiguration, so passing the same object
   * again does nothing.
   */
  private IInOut2ConfigChannel m_InOutChannel = null;

  /**
   * Subchannel index used to ask the channel for its analogue output settings; read only in
   * setConfiguration, so a change takes effect only on the next binding of a different channel.
   */
  private IInOutChannelIndex m_SubChannel = null;

  private BooleanElementEditor beeAnalogueOutEnabled;
  private IntegerElementEditor ieeParamAddress;
  private JLabel lbEndValue;
  private JLabel lbOutputRange;
  private JLabel lbParamAddress;
  private JLabel lbStartValue;
  private JLabel lbValueType;
  private SetElementEditor<AnalogueOutputRange> seeOutputRange;
  private SetElementEditor<ValueSubType> seeValueSubType;
  private SingleValueElementEditor sveEndValue;
  private SingleValueElementEditor sveStartValue;
  private ValuetypeElementEditor vtypeEdit1;


  /**
   * Editors are created with no element bound; nothing can be edited until setConfiguration binds
   * a channel.
   */
  public AnalogueOutputPanel()
  {
    initComponents();
  }

  public static Supplier<IInOutPanel> getFactory()
  {
    return FACTORY;
  }

  @Override
  public void setDevice(final IDevice device)
  {
    m_Device = device;
  }

  /**
   * The panel itself is the component that callers embed.
   */
  @Override
  public JPanel getPanel()
  {
    return this;
  }

  @Override
  public void setSubChannel(final IInOutChannelIndex subChannel)
  {
    m_SubChannel = subChannel;
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbValueType = new JLabel();
    lbStartValue = new JLabel();
    lbEndValue = new JLabel();
    sveStartValue = new SingleValueElementEditor();
    sveEndValue = new SingleValueElementEditor();
    lbOutputRange = new JLabel();
    seeOutputRange = new SetElementEditor<>();
    beeAnalogueOutEnabled = new BooleanElementEditor();
    seeValueSubType = new SetElementEditor<>();
    vtypeEdit1 = new ValuetypeElementEditor();
    ieeParamAddress = new IntegerElementEditor();
    lbParamAddress = new JLabel();

    setName("Form"); // NOI18N

    lbValueType.setText(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.AssignedValueType")); // NOI18N
    lbValueType.setName("lbValueType"); // NOI18N

    lbStartValue.setText(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.StartValue")); // NOI18N
    lbStartValue.setName("lbStartValue"); // NOI18N

    lbEndValue.setText(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.EndValue")); // NOI18N
    lbEndValue.setName("lbEndValue"); // NOI18N

    sveStartValue.setName("sveStartValue"); // NOI18N

    sveEndValue.setName("sveEndValue"); // NOI18N

    lbOutputRange.setText(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.OutputRange")); // NOI18N
    lbOutputRange.setName("lbOutputRange"); // NOI18N

    seeOutputRange.setEnabled(false);
    seeOutputRange.setName("seeOutputRange"); // NOI18N

    beeAnalogueOutEnabled.setLabel(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.OutputEnabled")); // NOI18N
    beeAnalogueOutEnabled.setName("beeAnalogueOutEnabled"); // NOI18N

    seeValueSubType.setName("seeValueSubType"); // NOI18N

    vtypeEdit1.setContextTitle(NbBundle.getMessage(AnalogueOutputPanel.class, "SingleAnalogueOutPanel.ValueSelection")); // NOI18N
    vtypeEdit1.setName("vtypeEdit1"); // NOI18N

    ieeParamAddress.setName("ieeParamAddress"); // NOI18N

    lbParamAddress.setText(NbBundle.getMessage(AnalogueOutputPanel.class, "AnalogueOutPanel.ValueType.ModbusAddress")); // NOI18N
    lbParamAddress.setName("lbParamAddress"); // NOI18N

    // Horizontally there is a caption column and an editor column that stretches to the panel
    // width, with the enable check box on its own 10-pixel-indented row. Vertically the order is:
    // enable box, value type, sub type without caption, parameter address, start value, end value,
    // output range.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(beeAnalogueOutEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lbValueType)
              .addComponent(lbParamAddress)
              .addComponent(lbStartValue)
              .addComponent(lbEndValue)
              .addComponent(lbOutputRange))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(seeOutputRange, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(sveEndValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(sveStartValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(seeValueSubType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(vtypeEdit1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
              .addComponent(ieeParamAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(beeAnalogueOutEnabled, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbValueType)
          .addComponent(vtypeEdit1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(seeValueSubType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(lbParamAddress)
          .addComponent(ieeParamAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbStartValue)
          .addComponent(sveStartValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbEndValue)
          .addComponent(sveEndValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbOutputRange)
          .addComponent(seeOutputRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  @Override
  public void updateLanguage()
  {
  }

  @Override
  public void setConfiguration(final IInOut2ConfigChannel configChannel)
  {
    // Identity test: the same channel object is ignored even if the subchannel changed in the
    // meantime.
    if (configChannel != m_InOutChannel)
    {
      // Detaches the old listeners and unbinds all editors before anything new is bound; a null
      // channel simply leaves the panel unbound.
      closeIntern();
      if (configChannel != null)
      {
        m_InOutChannel = configChannel;
        m_AnalogueOutputSettings = m_InOutChannel.getAnalogueOutputSettings(m_SubChannel);
        // editieren
        Element<Boolean> outputEnabledEle = m_AnalogueOutputSettings.getAnalogueOutEnabled();
        // Enabled flag, sub type, parameter address and output range are optional; an absent one
        // leaves its editor unbound, and setConfigToPanel then hides it.
        if (outputEnabledEle != null)
        {
          beeAnalogueOutEnabled.setElement(outputEnabledEle);
        }
        // Value type, start value and end value are bound without a null check, so the editors
        // receive whatever the settings return.
        vtypeEdit1.setElement(m_AnalogueOutputSettings.getValueType(), m_Device);
        Element<ValueSubType> valueSubTypeEle = m_AnalogueOutputSettings.getValueSubType();
        if (valueSubTypeEle != null)
        {
          // The choices given here come from getValueSubTypes(); ValueTypeLstnr later replaces
          // them with the set that matches the selected value type.
          seeValueSubType.setElement(valueSubTypeEle, m_AnalogueOutputSettings.getValueSubTypes());
        }
        Element<Integer> paramAddressEle = m_AnalogueOutputSettings.getParamAddress();
        if (paramAddressEle != null)
        {
          ieeParamAddress.setElement(paramAddressEle);
        }
        sveStartValue.setElement(m_AnalogueOutputSettings.getStartValue());
        sveEndValue.setElement(m_AnalogueOutputSettings.getEndValue());
        Element<AnalogueOutputRange> outputRangeEle = m_AnalogueOutputSettings.getOutputRange();
        if (outputRangeEle != null)
        {
          seeOutputRange.setElement(outputRangeEle, m_AnalogueOutputSettings.getOutputRanges());
        }
        // set config to panel
        setConfigToPanelEDTSafe();
        // enabled Listener
        addElementEnabledListener(m_AnalogueOutputSettings.getValueType(), lbValueType);
        // The value type element gets a second listener, besides the caption one, that refreshes
        // the sub type choices when the value type changes.
        addValueTypeListener(m_AnalogueOutputSettings.getValueType());
        // addElementEnabledListener skips null, so an optional element that is absent gets no
        // caption listener.
        addElementEnabledListener(paramAddressEle, lbParamAddress);
        addElementEnabledListener(m_AnalogueOutputSettings.getStartValue(), lbStartValue);
        addElementEnabledListener(m_AnalogueOutputSettings.getEndValue(), lbEndValue);
        addElementEnabledListener(outputRangeEle, lbOutputRange);
      }
    }
  }

  /**
   * Attaches a listener that copies the element's enabled flag to the label, and records it so
   * closeIntern can remove it; a null element registers nothing.
   */
  private void addElementEnabledListener(final Element<?> element, final JLabel label)
  {
    if (element != null)
    {
      final ElementEnabledLstnr lstnr = new ElementEnabledLstnr(element, label);
      element.addPropertyChangeListener(lstnr);
      m_EnbldLstnrs.add(lstnr);
    }
  }

  /**
   * Detaches each recorded enabled listener from its own element, then empties the set so the next
   * binding starts with none.
   */
  private void removeElementEnabledListeners()
  {
    m_EnbldLstnrs
            .stream()
            .filter(Objects::nonNull)
            .forEach(ElementEnabledLstnr::detach);
    m_EnbldLstnrs.clear();
  }

  /**
   * Attaches the sub type refresh listener to the value type element and records it; a null
   * element registers nothing.
   */
  private void addValueTypeListener(final Element<ValueType> element)
  {
    if (element != null)
    {
      final ValueTypeLstnr lstnr = new ValueTypeLstnr(element);
      element.addPropertyChangeListener(lstnr);
      m_VTypeLstnrs.add(lstnr);
    }
  }

  /**
   * Detaches each recorded value type listener, then empties the set.
   */
  private void removeValueTypeListeners()
  {
    m_VTypeLstnrs
            .stream()
            .filter(Objects::nonNull)
            .forEach(ValueTypeLstnr::detach);
    m_VTypeLstnrs.clear();
  }

  /**
   * setConfiguration may run on any thread, while setConfigToPanel asserts the EDT, so the
   * visibility update is routed through runInEDT.
   */
  private void setConfigToPanelEDTSafe()
  {
    final Runnable guiRunner = this::setConfigToPanel;
    runInEDT(guiRunner);
  }

  /**
   * For each element, shows its editor and caption only if the element exists, and sets the
   * caption's enabled state from the element. It reads m_AnalogueOutputSettings at the moment it
   * runs, not when it was queued.
   */
  private void setConfigToPanel()
  {
    setElementEditVisible(m_AnalogueOutputSettings.getAnalogueOutEnabled(), beeAnalogueOutEnabled, null);
    setElementEditVisible(m_AnalogueOutputSettings.getValueType(), vtypeEdit1, lbValueType);
    setElementEditVisible(m_AnalogueOutputSettings.getValueSubType(), seeValueSubType, null);
    setElementEditVisible(m_AnalogueOutputSettings.getParamAddress(), ieeParamAddress, lbParamAddress);
    setElementEditVisible(m_AnalogueOutputSettings.getStartValue(), sveStartValue, lbStartValue);
    setElementEditVisible(m_AnalogueOutputSettings.getEndValue(), sveEndValue, lbEndValue);
    setElementEditVisible(m_AnalogueOutputSettings.getOutputRange(), seeOutputRange, lbOutputRange);
  }

  /**
   * Runs the task at once when already on the EDT; otherwise it queues the task with invokeLater,
   * and the caller returns before the task has run.
   */
  private void runInEDT(final Runnable guiRunner)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      guiRunner.run();
    }
    else
    {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

  /**
   * Example: if getParamAddress() is null, both ieeParamAddress and lbParamAddress become
   * invisible and the enabled step does nothing. captionLabel is null for the enable box and the
   * sub type editor, which have no separate caption.
   */
  private void setElementEditVisible(final Element<?> element, final JComponent editor, final JLabel captionLabel)
  {
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    editor.setVisible(element != null);
    if (captionLabel != null)
    {
      captionLabel.setVisible(element != null);
    }
    setEditLabelEnabled(element, captionLabel);
  }

  /**
   * Only acts when both the element and the label exist; a disabled element greys out its caption.
   */
  private void setEditLabelEnabled(final Element<?> element, final JLabel captionLabel)
  {
    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
    if (element != null && captionLabel != null)
    {
      captionLabel.setEnabled(element.isEnabled());
    }
  }

  @Override
  public void close()
  {
    closeIntern();
  }

  /**
   * Detaches all listeners, drops the settings and channel, then unbinds every editor by passing
   * null.
   */
  private void closeIntern()
  {
    // Close listeners
    removeElementEnabledListeners();
    removeValueTypeListeners();
    m_AnalogueOutputSettings = null;
    // Because the channel is cleared, a later setConfiguration with the same channel object binds
    // it again instead of being ignored.
    m_InOutChannel = null;
    beeAnalogueOutEnabled.setElement(null);
    vtypeEdit1.setElement(null, null);
    seeValueSubType.setElement(null, null);
    ieeParamAddress.setElement(null);
    sveStartValue.setElement(null);
    sveEndValue.setElement(null);
    seeOutputRange.setElement(null, null);
  }

  /**
   * ElementEnabledLstnr
   */
  private class ElementEnabledLstnr implements PropertyChangeListener
  {

    /**
     * Element whose enabled flag is watched; detach also removes this listener from it.
     */
    private final Element<?> m_Element;

    /**
     * Caption that follows the element's enabled state.
     */
    private final JLabel m_Label;

    private ElementEnabledLstnr(final Element<?> element, final JLabel label)
    {
      m_Element = element;
      m_Label = label;
    }

    private void detach()
    {
      m_Element.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
      // Reacts only to property names ending in ":Enabled". It goes through runInEDT because
      // setEditLabelEnabled asserts the EDT.
      if (evt.getPropertyName().endsWith(":Enabled"))
      {
        runInEDT(() -> setEditLabelEnabled(m_Element, m_Label));
      }
    }
  }

  /**
   * ValueTypeLstnr
   */
  private class ValueTypeLstnr extends AbstractValueChangeListener
  {

    /**
     * Value type element this listener is attached to; its current value selects the sub type
     * choices.
     */
    private final Element<ValueType> m_Element;


    private ValueTypeLstnr(final Element<ValueType> element)
    {
      m_Element = element;
    }

    private void detach()
    {
      m_Element.removePropertyChangeListener(this);
    }

    @Override
    protected void doValueChangeEvent(final PropertyChangeEvent evt)
    {
      final String propName = evt.getPropertyName();
      // Reacts only to property names starting with "ANALOGUEOUT_VALUETYPE", and only when the
      // settings offer a sub type element at all.
      if (propName.startsWith("ANALOGUEOUT_VALUETYPE")
              && m_AnalogueOutputSettings.getValueSubType() != null)
      {
        final ValueType vtype = m_Element.getValue();
        final Set<ValueSubType> subtypeset = 
                m_AnalogueOutputSettings.getValueSubTypes(vtype);
        // Snapshot of the bound settings. If the panel is closed or rebound before the queued task
        // runs, the identity check inside the task fails and the outdated choices are not applied.
        final IAnalogueOutputSettings settings = m_AnalogueOutputSettings;
        final Runnable uiRunner = () ->
        {
          if (m_AnalogueOutputSettings == settings)
          {
            seeValueSubType.setElement(settings.getValueSubType(), subtypeset);
          }
        };
        runInEDT(uiRunner);
      }
    }
  }
}
