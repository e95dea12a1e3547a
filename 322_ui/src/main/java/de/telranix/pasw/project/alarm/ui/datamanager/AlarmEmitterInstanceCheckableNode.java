/*
 * Wraps a PeriodEmitterNode in a filter node that adds a check box. The box reads and writes the
 * selection flag of the same selectable data that PeriodEmitterNode's period listener updates, so
 * both paths change one flag. Selected entries are shown in bold through the HTML display name.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;

public class AlarmEmitterInstanceCheckableNode extends FilterNode implements CheckableNode {

  private final AlarmEmitterInstanceSelectableData m_Target;

  public AlarmEmitterInstanceCheckableNode(AlarmEmitterInstanceSelectableData target) {
    super(new PeriodEmitterNode(target));
    m_Target = target;
  }

  @Override
  public String getHtmlDisplayName() {
    String Fmt = m_Target.isSelected() ? "<html><b>%s</b>" : "<html>%s";
    return String.format(Fmt, getDisplayName());
  }

  @Override
  public String getDisplayName() {
    return getOriginal().getDisplayName();
  }

  @Override
  public boolean isCheckable() {
    return true;
  }

  @Override
  public boolean isCheckEnabled() {
    return true;
  }

  @Override
  public Boolean isSelected() {
    return m_Target.isSelected();
  }

  @Override
  public void setSelected(Boolean selected) {
    m_Target.setSelected(selected);
  }
}
