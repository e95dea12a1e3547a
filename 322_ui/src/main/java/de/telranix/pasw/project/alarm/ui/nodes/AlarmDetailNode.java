/*
 * Leaf node for one set of alarm details, whose lookup is backed by a given or new
 * InstanceContent. When the details object is of the value type, cookies for the online and
 * historical graphs are put into the lookup so actions can find them. AlarmDetailsHelper formats
 * the display name differently for device and universal details. The property sheet adds read-only
 * created and updated dates that are read by reflection.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.common.AlarmDetailsHelper;
import de.telranix.pasw.project.alarm.ui.cookies.OpenHistoricalGraphCookie;
import de.telranix.pasw.project.alarm.ui.cookies.OpenOnlineGraphCookie;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Represents {@link IAlarmDetails} of an alarm in the tree
 */
public class AlarmDetailNode extends AbstractNode {

  public final static String PROP_ALARM_DETAILS = "alarm details";
  private final IAlarmDetails m_AlarmDetails;
  /**
   * Anything added to this content later appears in the node's lookup as well.
   */
  protected InstanceContent m_Ic;
  private Project m_Project;

  public AlarmDetailNode(IAlarmDetails details, IAlarm alarm, Project proj) {
    this(details, alarm, proj, new InstanceContent());
  }

  public AlarmDetailNode(IAlarmDetails details, IAlarm alarm, Project proj, InstanceContent ic) {
    super(Children.LEAF, new AbstractLookup(ic));
    m_AlarmDetails = details;
    m_Ic = ic;
    m_Project = proj;

    try {
      Object alarmDetailObject = details.getObject();
      // Only value type details get graph cookies; a failure to read the details object is logged
      // and leaves the node without them.
      if (alarmDetailObject instanceof ValueTypeAlarmDetails) {
        m_Ic.add(new OpenOnlineGraphCookie(alarm, details, m_Project));
        m_Ic.add(new OpenHistoricalGraphCookie(alarm, details, m_Project));
      }
    } catch (AlarmException ex) {
      Exceptions.printStackTrace(ex);
    }

  }

  public IAlarmDetails getAlarmDetails() {
    return m_AlarmDetails;
  }

  @Override
  public String getDisplayName() {
    String ret = null;
    try {
      Object detailsObj = m_AlarmDetails.getObject();
      // A new helper bound to the node's project is made on every call.
      AlarmDetailsHelper alarmDetailsHelper = new AlarmDetailsHelper(m_Project);
      if (detailsObj instanceof AbstractDeviceAlarmDetails) {
        var abstractDevDetail = (AbstractDeviceAlarmDetails) detailsObj;
        String devNameOrInfo = alarmDetailsHelper.getDeviceNameSafe(abstractDevDetail);
        ret = alarmDetailsHelper.formatAbstractDeviceAlarmDetails(abstractDevDetail, devNameOrInfo);
      } else if (detailsObj instanceof UniversalAlarmDetails) {
        final UniversalAlarmDetails uni = (UniversalAlarmDetails) detailsObj;
        ret = alarmDetailsHelper.formatUniversalAlarmDetails(uni);
      }
    } catch (AlarmException ex) {
      Exceptions.printStackTrace(ex);
    }
    // Details of another type, or a failure while reading them, fall back to the fixed text
    // "Unparseable".
    return ret == null ? "Unparseable" : ret;
  }

  public static String getDisplayNameColumnTitle() {
    return Bundle.AlarmDetailsNode_DisplayName();
  }

  @Override
  protected Sheet createSheet() {
    Sheet s = super.createSheet();
    Sheet.Set set1 = Sheet.createPropertiesSet();
    set1.setName("set1");
    set1.setDisplayName(Bundle.AlarmDetailsNode_PropTitle());
    try {
      // The names refer to getters found by reflection. A missing getter is logged, and the set is
      // still added with whatever was put before the failure, so if the second getter fails only
      // the created date appears.
      set1.put(new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_AlarmDetails, "created"));
      set1.put(new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_AlarmDetails, "updated"));
    } catch (NoSuchMethodException ex) {
      Exceptions.printStackTrace(ex);
    }
    s.put(set1);
    return s;
  }
}
