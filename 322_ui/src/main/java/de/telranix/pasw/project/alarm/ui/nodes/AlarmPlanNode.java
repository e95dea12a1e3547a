/*
 * Presents one alarm plan as a leaf node whose lookup holds the plan, an edit cookie and a delete
 * cookie. Plan property changes reach the base class's dispatching listener through a weak
 * listener, which turns them into node property changes for the names recorded by createSheet. The
 * sheet adds a read-only description plus created and updated dates. Deletion checks the DELETE
 * permission and then removes the plan by UUID through the plan manager.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.cookies.ICommonAlarmDeleteCookie;
import de.telranix.pasw.project.alarm.ui.cookies.IEditCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class AlarmPlanNode extends BaseAlarmSystemNode {

    private final IAlarmPlan m_AlarmPlan;

    public AlarmPlanNode(IAlarmSystem as, IAlarmPlan plan) {
        super(as);
        m_AlarmPlan = plan;
        getIC().add(m_AlarmPlan);
        getIC().add(new IEditCookie.AlarmPlanEditCookie(as, plan));
        String uuid = m_AlarmPlan.getUUID();
        getIC().add(new ICommonAlarmDeleteCookieImpl(as, uuid));
        // The base listener is registered directly because plans need no extra handling; the base
        // class holds it in a final field, so the weak wrapper's target stays reachable as long as
        // the node is.
        m_AlarmPlan.addPropertyChangeListener(WeakListeners.propertyChange(getPropDispathingChgListener(), m_AlarmPlan));
        setIconBaseWithExtension("de/telranix/pasw/project/alarm/ui/images/alarm.png"); //NOI18N
    }

    public IAlarmPlan getAlarmPlan() {
        return m_AlarmPlan;
    }

    @Override
    public Image getIcon(int type) {
        // Loads the configuration image from the classpath on each call, whatever type is
        // requested.
        return new ImageIcon(this.getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/alarm_conf.png")).getImage(); //NOI18N
    }

    @Override
    public String getDisplayName() {
        return m_AlarmPlan.getName();
    }

    @Override
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set set1 = Sheet.createPropertiesSet();
        set1.setName("alarmPlanNodes"); //NOI18N
        set1.setDisplayName(Bundle.PlanProps());
        // A missing getter stops the remaining additions; the exception is only printed, and the
        // partial set is still put into the sheet.
        try {
            addProperty(set1, buildProperty(m_AlarmPlan, "description", String.class), Bundle.AlarmPlanNode_Desc(), Bundle.AlarmPlanNode_Desc_Desc());
            addProperty(set1, createDateProperty("created"), Bundle.AlarmPlanNode_Created(), Bundle.AlarmPlanNode_Created_Desc());
            addProperty(set1, createDateProperty("updated"), Bundle.AlarmPlanNode_Updated(), Bundle.AlarmPlanNode_Updated_Desc());
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        s.put(set1);
        // Records this sheet's property names so that only those plan changes are forwarded as
        // node events.
        updatePropertyNameSet(s);
        return s;
    }

    private void addProperty(Sheet.Set set, Property prop, String dispName, String desc) {
        prop.setDisplayName(dispName);
        prop.setShortDescription(desc);
        set.put(prop);
    }

    private Property createDateProperty(String name) throws NoSuchMethodException {
        return new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_AlarmPlan, name);
    }

    public static String getDisplayNameColumnTitle() {
        return Bundle.AlarmPlanNode_Name();
    }

    private static class ICommonAlarmDeleteCookieImpl implements ICommonAlarmDeleteCookie {

        private final IAlarmSystem m_AlarmSystem;
        private final String m_UUID;

        public ICommonAlarmDeleteCookieImpl(IAlarmSystem as, String uuid) {
            this.m_AlarmSystem = as;
            this.m_UUID = uuid;
        }

        @Override
        public void delete() throws AlarmException {
            try {
                ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class)).checkPermission(AlarmSystemPermission.DELETE);
                deleteSecured();
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }

        private void deleteSecured() throws AlarmException {
            IAlarmPlanManager planMan = m_AlarmSystem.getLookup().lookup(IAlarmPlanManager.class);
            try {
                // Deletes through a criteria restricted to the stored UUID; a CriteriaException
                // becomes an AlarmException with the cause kept.
                planMan.getCriteriaBuilder().andUUID(m_UUID).deleter().delete();
            } catch (CriteriaException ex) {
                throw new AlarmException("Could not delete alarmplan", ex);
            }
        }
    }
}
