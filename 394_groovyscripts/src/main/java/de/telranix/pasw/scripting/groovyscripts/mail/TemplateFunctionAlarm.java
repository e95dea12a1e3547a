/*
 * Fills alarm placeholders in the mail templates: given a key, apply reads the matching property
 * of the creator's current alarm and returns it as HTML-ready text. Flags become the localized yes
 * or no, free text is HTML-escaped, and timestamps are formatted in the default locale. The
 * project name comes from the Project in the action's lookup. Unknown keys are logged, and their
 * warning text is returned in place of a value.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import com.google.common.base.Function;
import com.google.common.html.HtmlEscapers;

import de.telranix.pasw.alarm.api.model.IAlarm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

class TemplateFunctionAlarm implements Function<String, String> {

    private final EmailActionCreator m_MailCreator;

    public TemplateFunctionAlarm(EmailActionCreator mailCreator) {
        m_MailCreator = mailCreator;
    }

    @Override
    public String apply(String input) {
        String ret;
        IAlarm alarm = m_MailCreator.getAlarm();
        switch (input){
            case "alarm_backtonormal":
                ret=alarm.isBackToNormal()?Bundle.yes():Bundle.no();break;
            case "alarm_ack":
                ret=alarm.isAcknowledge()?Bundle.yes():Bundle.no();break;
            case "alarm_ackcomment":
                ret=escapeHtml(alarm.getAcknowledgeComment());break;
            case "alarm_ackuser":
                ret=escapeHtml(alarm.getAcknowledgeUser());break;
            case "alarm_planuuid": 
                ret=escapeHtml(alarm.getAlarmPlanUUID());break;
            case "alarm_server":
                ret=escapeHtml(alarm.getChangedByServer());break;
            case "project_name":
                ret=escapeHtml(getProjectName());break;
            case "alarm_name":
                ret=escapeHtml(alarm.getName());break;
            case "alarm_emitteruuid": 
                ret=escapeHtml(alarm.getSourceEmitterInstance());break;
            case "alarm_uuid":
                ret=escapeHtml(alarm.getUUID());break;
            case "alarm_created":
                ret=longToDate(alarm.getCreated());break; 
            case "alarm_escalation_level":
                // Concatenation with "" turns the numeric level into its decimal text.
                ret=""+alarm.getEscalationLevel();break;         
            case "alarm_last_escalation":
                // A value of zero or less means no escalation has happened yet; the empty string
                // then becomes "&nbsp;".
                ret=(alarm.getLastEscalation()>0)?longToDate(alarm.getLastEscalation()):"";break; 
            case "alarm_updated":
                ret=longToDate(alarm.getUpdated());break;         
            default:
                // The warning text itself is returned, so an unknown key shows up in the rendered
                // mail.
                ret=String.format("No alarm list template key '%s'",input);Logger.getLogger(TemplateFunctionAlarm.class.getName()).log(Level.WARNING, ret);
        }
        // Null comes from escapeHtml on a missing field; both null and empty become the entity
        // "&nbsp;".
        return (ret == null || ret.isEmpty()) ? "&nbsp;" : ret;
    }

    private static String escapeHtml(String text) {
        // Null passes through unchanged so the caller can substitute "&nbsp;".
        return text == null ? null : HtmlEscapers.htmlEscaper().escape(text);
    }

    private String getProjectName() {
        Project project = m_MailCreator.getAlarmActionExecute().getLookup().lookup(Project.class);
        // The Project is looked up fresh from the action's lookup on each call.
        return ProjectUtils.getInformation(project).getName();
    }
    
    private String longToDate(long time) {
        DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT);
        // Divides by 1,000,000 to turn the stored nanoseconds into the milliseconds Date expects,
        // so 1,700,000,000,000,000,000 becomes 1,700,000,000,000. The result is formatted with
        // medium date and short time style.
        return dateTimeInstance.format(new Date(time/1000000));
    }

}
