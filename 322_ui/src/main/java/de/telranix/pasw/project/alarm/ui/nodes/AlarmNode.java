/*
 * Presents one alarm as a leaf node whose lookup carries the alarm itself, a cookie for extra
 * alarm info, a delete cookie and, while the alarm is unacknowledged, an acknowledge cookie. The
 * constructor fills the lookup and then registers a weak listener on the alarm. That listener
 * forwards every change to the base class's dispatching listener and re-evaluates the acknowledge
 * cookie when "acknowledge" changes. createSheet builds a read-only property set from the alarm
 * and records its property names, so the base listener refreshes only those. The display name is
 * coloured by state: red when open, orange when back to normal, plain once acknowledged.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.cookies.IAcknowledgeCookie;
import de.telranix.pasw.project.alarm.ui.cookies.ICommonAlarmDeleteCookie;
import de.telranix.pasw.project.alarm.ui.cookies.IGetAdditionalAlarmInfoCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class AlarmNode extends BaseAlarmSystemNode {

    private static final String COLOR_STATE_BACKTONORMAL = "#FF9900"; //NOI18N
    private static final String COLOR_STATE_OPENALARM = "#FF0000"; //NOI18N
    /**
     * Kept in a field because the alarm only receives a weak wrapper around it; without this
     * strong reference the listener could be garbage collected and the node would stop receiving
     * updates.
     */
    private final PropertyChangeListenerPasstroughAndAckCheck m_PclPasstroughAndAckCheck = new PropertyChangeListenerPasstroughAndAckCheck();
    private final IAlarm m_Alarm;
    private final IAlarmSystem m_AlarmSystem;

    public AlarmNode(IAlarmSystem as, IAlarm am) {
        super(as);
        m_Alarm = am;
        m_AlarmSystem = as;
        getIC().add(m_Alarm);
        getIC().add(new IGetAdditionalAlarmInfoCookie.GetAdditionalAlarmInfoCookie(m_Alarm, m_AlarmSystem));
        String uuid = m_Alarm.getUUID();
        getIC().add(new ICommonAlarmDeleteCookieImpl(as, uuid));
        // Passing the alarm as source lets the weak wrapper unregister itself once this node is
        // collected, so the alarm does not keep the node alive.
        m_Alarm.addPropertyChangeListener(WeakListeners.propertyChange(m_PclPasstroughAndAckCheck, m_Alarm));
        // Runs last, after the lookup content is set up, so an alarm that starts unacknowledged
        // gets its acknowledge cookie at once.
        updateAcknowledgeCookie();
    }

    public IAlarm getAlarm() {
        return m_Alarm;
    }

    /**
     * Keeps the lookup in step with the alarm's acknowledge flag: when acknowledged, the first
     * IAcknowledgeCookie found is removed; otherwise a cookie bound to the alarm system and this
     * alarm is added. Called from the constructor and from the listener on each "acknowledge"
     * change.
     */
    protected final void updateAcknowledgeCookie() {
        if (m_Alarm.isAcknowledge()) {
            IAcknowledgeCookie cookie = getLookup().lookup(IAcknowledgeCookie.class);
            if (cookie != null) {
                getIC().remove(cookie);
            }
        } else {
            getIC().add(new IAcknowledgeCookie.AcknowledgeCookie(m_AlarmSystem, getAlarm()));
        }
    }

    @Override
    protected Sheet createSheet() {
        // Starts from the base sheet and adds one set. A property whose reflective getter is
        // missing throws NoSuchMethodException and skips every later addition; the exception is
        // only printed, so the set may end up partial.
        Sheet s = super.createSheet();
        Sheet.Set set1 = Sheet.createPropertiesSet();
        set1.setName("set1");
        set1.setDisplayName(Bundle.AlarmNode_Properties());
        try {
            // buildProperty returns a reflective property that never allows writing;
            // "acknowledgeUser" needs a matching getter on the alarm.
            addProperty(set1, buildProperty(m_Alarm, "acknowledgeUser", String.class), Bundle.AlarmNode_AcknowledgeUser(), Bundle.AlarmNode_AcknowledgeUser_Desc());
            addProperty(set1, buildProperty(m_Alarm, "acknowledgeComment", String.class), Bundle.AlarmNode_AcknowledgeComment(), Bundle.AlarmNode_AcknowledgeComment_Desc());
            addProperty(set1, createAcknowledgeProperty(), Bundle.AlarmNode_Acknowledged(), Bundle.AlarmNode_Acknowledged_Desc());
            addProperty(set1, createBackToNormalProperty(), Bundle.AlarmNode_BackToNormal(), Bundle.AlarmNode_BackToNormal_Desc());
            addProperty(set1, buildProperty(m_Alarm, "escalationLevel", int.class), Bundle.AlarmNode_EscalationLevel(), Bundle.AlarmNode_EscalationLevel_Desc());
            addProperty(set1, createDateProperty("created"), Bundle.AlarmNode_Created(), Bundle.AlarmNode_Created_Desc());
            addProperty(set1, createDateProperty("updated"), Bundle.AlarmNode_Updated(), Bundle.AlarmNode_Updated_Desc());
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        s.put(set1);
        // Must follow s.put so the recorded names include this set; the base listener fires node
        // events only for recorded names.
        updatePropertyNameSet(s);
        return s;
    }

    /**
     * Sets the localized label and tooltip before putting the property into the set.
     */
    private void addProperty(Sheet.Set set, Property prop, String dispName, String desc) {
        prop.setDisplayName(dispName);
        prop.setShortDescription(desc);
        set.put(prop);
    }

    private Property createDateProperty(String name) throws NoSuchMethodException {
        return new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_Alarm, name);
    }

    /**
     * Computed rather than reflective so the boolean state shows as localized text; the value is
     * re-read on every getValue call.
     */
    private Property createBackToNormalProperty() {
        return new PropertySupport.ReadOnly<String>("backToNormal", String.class, "backToNormal", "backToNormal") { //NOI18N

            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                return (m_Alarm.isBackToNormal() ? Bundle.AlarmNode_BackToNormal_BackToNormal() : Bundle.AlarmNode_BackToNormal_Open());
            }
        };
    }

    private Property createAcknowledgeProperty() {
        return new PropertySupport.ReadOnly<String>("acknowledge", String.class, "acknowledge", "acknowledge") { //NOI18N

            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                return (m_Alarm.isAcknowledge() ? Bundle.AlarmNode_Acknowledged_True() : Bundle.AlarmNode_Acknowledged_False());
            }
        };
    }

    @Override
    public Image getIcon(int type) {
        // Ignores the requested icon type and loads the image from the classpath on each call.
        return new ImageIcon(this.getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/alarm.png")).getImage(); //NOI18N
    }

    @Override
    public String getDisplayName() {
        return m_Alarm.getName();
    }

    /**
     * Returning null for acknowledged alarms makes the node fall back to the plain display name.
     * Example: an open alarm named "A<B" yields <font color="#FF0000">A&lt;B</font>.
     */
    @Override
    public String getHtmlDisplayName() {
        if (m_Alarm.isAcknowledge()) {
            return null;
        }
        String colorString;
        if (m_Alarm.isBackToNormal()) {
            colorString = COLOR_STATE_BACKTONORMAL;
        } else {
            colorString = COLOR_STATE_OPENALARM;
        }
        return String.format("<font color=\"%s\">%s</font>", colorString, escapeHtml(m_Alarm.getName())); //NOI18N
    }

    /**
     * The ampersand is replaced first so the entities produced for < and > are not escaped a
     * second time; null passes through unchanged.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); //NOI18N
    }

    public static String getDisplayNameColumnTitle() {
        return Bundle.AlarmNode_Name();
    }

    /**
     * Combines two duties in the one weakly registered listener: pass every event to the base
     * dispatcher, then refresh the acknowledge cookie when the change concerns "acknowledge".
     */
    private class PropertyChangeListenerPasstroughAndAckCheck implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            getPropDispathingChgListener().propertyChange(evt);
            if ("acknowledge".equals(evt.getPropertyName())) { //NOI18N
                updateAcknowledgeCookie();
            }
        }
    }

    /**
     * Keeps only the alarm system and the UUID, not the alarm object, and deletes through the
     * alarm manager found in the system's lookup.
     */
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
            IAlarmManager planMan = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);
            try {
                // Deletes through a criteria restricted to the stored UUID; a CriteriaException is
                // wrapped in AlarmException with the cause kept.
                planMan.getCriteriaBuilder().andUUID(m_UUID).deleter().delete();
            } catch (CriteriaException ex) {
                throw new AlarmException("Could not delete alarmplan", ex);
            }
        }
    }
}
