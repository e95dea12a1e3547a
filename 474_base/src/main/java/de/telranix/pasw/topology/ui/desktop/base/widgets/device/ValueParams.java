/*
 * Immutable bundle that ties a value label widget to the value type and value kind it shows; the
 * constructor stores the three references as given and the getters return them unchanged.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.device;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig.ValueKind;

import org.netbeans.api.visual.widget.LabelWidget;

/**
 * Style information for {@linkplain LabelWidget}s that are used to
 * display values.
 */
class ValueParams {

  private final LabelWidget m_LabelWidget;
  private final ValueType m_ValueType;
  private final ValueKind m_ValueKind;

  public ValueParams(LabelWidget labelWidget, ValueType vType, ValueKind valueKind) {
    m_LabelWidget = labelWidget;
    m_ValueType = vType;
    m_ValueKind = valueKind;
  }

  public LabelWidget getLabelWidget() {
    return m_LabelWidget;
  }

  public ValueType getValueType() {
    return m_ValueType;
  }

  public ValueKind getValueKind() {
    return m_ValueKind;
  }

}
