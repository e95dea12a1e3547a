/*
 * Leaf node for one log entry of an alarm, named by the entry's change text. Its property sheet
 * shows the change as a read-only cause column, plus created and updated dates read by reflection.
 * A missing getter or a rejected argument is logged, and the set is still added with the
 * properties put so far.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.alarm.api.model.ILog;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Represents {@link ILog} of an alarm in the tree
 */
public class AlarmLogNode extends AbstractNode {

  private final ILog m_AlarmLog;

  public AlarmLogNode(ILog details) {
    this(details, new InstanceContent());
  }

  /**
   * The InstanceContent backs the node's lookup; nothing is added to it here, so callers that pass
   * their own can fill it later.
   */
  public AlarmLogNode(ILog log, InstanceContent ic) {
    super(Children.LEAF, new AbstractLookup(ic));

    m_AlarmLog = log;

  }

  @Override
  protected Sheet createSheet() {
    Sheet s = super.createSheet();
    Sheet.Set set1 = Sheet.createPropertiesSet();
    try {
      set1.setName("set1");
      set1.setDisplayName(Bundle.AlarmLogNode_PropTitle());
      set1.put(new CauseProperty());
      try {
        set1.put(new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_AlarmLog, "created", Bundle.AlarmLogNode_Created(), Bundle.AlarmLogNode_Created_Desc()));
        set1.put(new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_AlarmLog, "updated", Bundle.AlarmLogNode_Updated(), Bundle.AlarmLogNode_Updated_Desc()));
      } catch (NoSuchMethodException ex) {
        Exceptions.printStackTrace(ex);
      }
    } catch (IllegalArgumentException ex) {
      Exceptions.printStackTrace(ex);
    }
    s.put(set1);
    return s;
  }

  @Override
  public String getDisplayName() {
    return (m_AlarmLog.getChange());
  }

  public static String getDisplayNameColumnTitle() {
    return Bundle.AlarmLogNode_Cause_DisplayName();
  }

  /**
   * Reads the change text anew on every getValue call, so the column shows the log entry's current
   * value.
   */
  private class CauseProperty extends PropertySupport.ReadOnly<String> {

    public CauseProperty() {
      super("change", String.class,
            Bundle.AlarmLogNode_Cause_DisplayName(),
            Bundle.AlarmLogNode_Cause_ShortDescription());
    }

    @Override
    public String getValue() throws IllegalAccessException, InvocationTargetException {
      return m_AlarmLog.getChange();
    }
  }
}
