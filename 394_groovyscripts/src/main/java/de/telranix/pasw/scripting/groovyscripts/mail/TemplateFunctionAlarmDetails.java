/*
 * Fills placeholders for one alarm-details object in the mail templates. The details are held as
 * Object and inspected with instanceof. Device details and universal details are formatted through
 * an AlarmDetailsHelper built from the action's Project. The header key names the device using the
 * creator's device-information map, falling back to the raw id or a no-device text. Unknown keys
 * are logged and their warning text is returned, and an empty result becomes "&nbsp;".
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import com.google.common.base.Function;
import com.google.common.html.HtmlEscapers;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.common.AlarmDetailsHelper;
import de.telranix.pasw.database.DeviceInformation;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

class TemplateFunctionAlarmDetails implements Function<String, String> {

    /**
     * Typed as Object; apply branches on its runtime class.
     */
    private final Object m_AlarmDetails;
    private final EmailActionCreator m_Creator;

    public TemplateFunctionAlarmDetails(Object alarmDetails, EmailActionCreator creator) {
        m_AlarmDetails = alarmDetails;
        m_Creator = creator;
    }

    @Override
    public String apply(String input) {
        String ret;
        switch (input) {
            case "details_tostring":
                // Looked up from the action's lookup each time this key is requested.
                final Project project = m_Creator.getAlarmActionExecute().getLookup().lookup(Project.class);

                final AlarmDetailsHelper alarmDetailsHelper = new AlarmDetailsHelper(project);
                // Only device and universal details have a formatter; any other type gives "",
                // which becomes "&nbsp;".
                if (m_AlarmDetails instanceof AbstractDeviceAlarmDetails) {
                    final AbstractDeviceAlarmDetails abstractDevDetail = (AbstractDeviceAlarmDetails) m_AlarmDetails;
                    ret = alarmDetailsHelper.formatAbstractDeviceAlarmDetails(abstractDevDetail);
                } else if (m_AlarmDetails instanceof UniversalAlarmDetails) {
                    final UniversalAlarmDetails uni = (UniversalAlarmDetails) m_AlarmDetails;
                    ret = alarmDetailsHelper.formatUniversalAlarmDetails(uni);
                } else {
                    ret="";
                }
                break;
            case "alarm_details_header":
                // AlarmDetail Name: Geräte Name lt DeviceNr.
                if (m_AlarmDetails instanceof AbstractDeviceAlarmDetails) {
                    final AbstractDeviceAlarmDetails abstractDevDetail = (AbstractDeviceAlarmDetails) m_AlarmDetails;
                    // The primitive id is boxed to Long for the lookup, matching the map's key
                    // type.
                    final long deviceId = abstractDevDetail.getDevice();
                    final Map<Long, DeviceInformation> deviceInformations = m_Creator.getDeviceInformations();
                    if(deviceInformations.containsKey(deviceId)){
                        final String displayName = deviceInformations.get(deviceId).getDisplayName();
                        // Only the display name is escaped; a null name is passed on as null to
                        // the message format.
                        ret=Bundle.alarmdetails_device(displayName == null ? null : HtmlEscapers.htmlEscaper().escape(displayName));
                    }else{
                        // For an unknown device, the numeric id itself fills the placeholder, so
                        // id 42 is used when the map has no entry for 42.
                        ret=Bundle.alarmdetails_device(deviceId);    
                    }
                } else {
                    ret=Bundle.alarmdetails_nodevice();    
                }
                break;
            default:
                // Returned as the value, so an unknown key appears in the mail text.
                ret = String.format("No alarm list template key '%s'", input);
                Logger.getLogger(TemplateFunctionAlarmDetails.class.getName()).log(Level.WARNING, ret);
        }

        return ret.isEmpty() ? "&nbsp;" : ret;
    }

}
