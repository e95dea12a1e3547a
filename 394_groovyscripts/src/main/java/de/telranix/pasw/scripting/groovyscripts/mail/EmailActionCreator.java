/*
 * Builds an HTML alarm mail from an alarm action execution and a map of device information keyed
 * by device id. getMailText loads four HTML templates from this package, resolves their bundle
 * keys up front and keeps them in fields. It then renders the main template with
 * TemplateFunctionGlobal, which receives this creator and so can reach the alarm, the devices and
 * the stored sub-templates. getMail wraps that text in an ImageHtmlEmail whose embedded resources
 * are resolved from this package on the classpath. The template getters return null until
 * getMailText has run.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import com.google.common.base.Function;

import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.database.DeviceInformation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.DataSourceResolver;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.ImageHtmlEmail;
import org.openide.util.NbBundle;

/**
 * Die Klasse, die dazu gedacht, ist um an Hand der vorhandenen Informatioen alle
 * wichtigen Informationen mit komposierten Methoden bereitzustellen. Insbesondere
 * kapselt sie den Aufbau einer HTML-Mail.
 */
public class EmailActionCreator {

    /**
     * Set by getMailText; the four template fields are null before the first call.
     */
    private String m_Template;
    private String m_TemplateAlarm;
    private String m_TemplateAlarmDetails;
    private String m_TemplateAlarmDetailsHeader;
    private final IAlarmAction.IAlarmActionExecute m_AlarmActionExcecute;
    private final Map<Long, DeviceInformation> m_DeviceInformations;

    public EmailActionCreator(IAlarmAction.IAlarmActionExecute alarm, Map<Long, DeviceInformation> devices) {
        m_AlarmActionExcecute = alarm;
        m_DeviceInformations = devices;
    }

    public Email getMail() throws EmailException {
        ImageHtmlEmail imageHtmlEmail = new ImageHtmlEmail();

        // Die im HTML eingebetteten Ressourcen werden aus dem Klassenpfad dieses Pakets geladen.
        DataSourceResolver clPathresolver = new DataSourceNbClassPathResolver("/" + EmailActionCreator.class.getPackage().getName().replace('.', '/'));
        // The resolver base "/de/telranix/pasw/scripting/groovyscripts/mail" is normalized by the
        // resolver to end with a slash.
        imageHtmlEmail.setDataSourceResolver(clPathresolver);

        // The subject is the value TemplateFunctionGlobal gives for the key "reason".
        imageHtmlEmail.setSubject(new TemplateFunctionGlobal(this).apply("reason"));
        // Calling getMailText here reloads the templates and translates them into the fields.
        imageHtmlEmail.setHtmlMsg(getMailText());

        // The plain-text alternative is a fixed message rather than a rendering of the alarm.
        imageHtmlEmail.setTextMsg(Bundle.NoTextSupported());
        imageHtmlEmail.setCharset(StandardCharsets.UTF_8.name());

        return imageHtmlEmail;
    }

    /**
     * Template Funktion für den Export und den globalen Kontext
     *
     * @return Komposierter Mailtext
     */
    public String getMailText() {
        try {
            // Each call reads the templates from the classpath again, so the fields reflect the
            // latest call.
            NbBundleFunction nbBundleFunction = new NbBundleFunction();
            // Mailvorlage bekommt vorweg alle Übersetzungen 
            m_Template = Tools.translateTemplate(loadTemplate("template.html"), nbBundleFunction);
            m_TemplateAlarm = Tools.translateTemplate(loadTemplate("template_alarm.html"), nbBundleFunction);
            m_TemplateAlarmDetails = Tools.translateTemplate(loadTemplate("template_alarmdetails.html"), nbBundleFunction);
            m_TemplateAlarmDetailsHeader = Tools.translateTemplate(loadTemplate("template_alarmdetails_header.html"), nbBundleFunction);

        } catch (IOException ex) {
            // A read failure becomes an unchecked IllegalStateException that keeps the IOException
            // as its cause.
            throw new IllegalStateException("Template not supplied. Broken installation", ex);
        }
        // Nun ist die Mailvorlage ohne Funktionen und beherbergt einen Kontext, der für das endgültige Mail
        // zusammengestellt werden muss.
        return Tools.translateTemplate(m_Template, new TemplateFunctionGlobal(this), "");
    }

    private String loadTemplate(String name) throws IOException {
        // The name has no leading slash, so it resolves relative to this class's package.
        try (InputStream resourceAsStreamTemplate = EmailActionCreator.class.getResourceAsStream(name)) {
            return IOUtils.toString(resourceAsStreamTemplate,
                    StandardCharsets.UTF_8.name());
        }
    }

    public IAlarm getAlarm() {
        return m_AlarmActionExcecute.getAlarm();
    }

    public IAlarmAction.IAlarmActionExecute getAlarmActionExecute() {
        return m_AlarmActionExcecute;
    }

    public Map<Long, DeviceInformation> getDeviceInformations() {
        return m_DeviceInformations;
    }

    public String getTemplate() {
        return m_Template;
    }

    public String getTemplateAlarm() {
        return m_TemplateAlarm;
    }

    public String getTemplateAlarmDetails() {
        return m_TemplateAlarmDetails;
    }

    public String getTemplateAlarmDetailsHeader() {
        return m_TemplateAlarmDetailsHeader;
    }

    /**
     * Maps a key to its text in this package's Bundle. A key not present there makes NbBundle
     * throw MissingResourceException.
     */
    private static class NbBundleFunction implements Function<String, String> {

        @Override
        public String apply(String input) {
            return NbBundle.getMessage(EmailActionCreator.class, input);
        }

    }

}
