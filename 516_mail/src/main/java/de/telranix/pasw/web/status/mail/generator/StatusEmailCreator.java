/*
 * Builds the HTML status mail from a StatusEmailCreatorData. getMailText first loads five HTML
 * templates from this package, fills their localized-text keys through NbBundleFunction and keeps
 * them in fields. It then fills the main template with TemplateFunctionGlobal, which reads the
 * project and device sub-templates back through this object's getters. getMail wraps that HTML in
 * an ImageHtmlEmail whose image references are resolved either from the class path or, for device
 * images, from device icons.
 */
package de.telranix.pasw.web.status.mail.generator;

import com.google.common.base.Function;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.web.status.mail.impl.StatusEmailCreatorData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;

import org.apache.commons.io.IOUtils;
import org.apache.commons.mail.DataSourceResolver;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.ImageHtmlEmail;
import org.apache.commons.mail.resolver.DataSourceCompositeResolver;
import org.openide.util.NbBundle;

/**
 * Status-Mail Generator Klasse.
 *
 */
public class StatusEmailCreator {

    /**
     * Datenprovider, die der Mail traversiert
     */
    private final StatusEmailCreatorData m_DataProvider;

    /**
     * The template fields stay null until getMailText has run, and every call replaces them.
     */
    private String m_Template;
    private String m_TemplateProjectList;
    private String m_TemplateProjectListNone;
    private String m_TemplateDeviceList;
    private String m_TemplateDeviceListNone;

    public StatusEmailCreator(StatusEmailCreatorData dataprovider) {
        m_DataProvider = dataprovider;
    }

    /**
     * Erzeugt eine Mail für das Nutzerkonto mit den Daten aus m_DataProvider
     *
     * @return Fertiges ImageHtmlEmail
     * @throws EmailException
     */
    public Email getMail() throws EmailException {

        ImageHtmlEmail imageHtmlEmail = new ImageHtmlEmail();
        // The class-path base is this package's name with dots turned into slashes and a leading
        // slash, so image paths in the templates are relative to this package.
        DataSourceResolver clPathresolver = (new DataSourceNbClassPathResolver("/" + StatusEmailCreator.class.getPackage().getName().replace('.', '/')));
        // The composite resolver is given the class-path resolver first and the device image
        // resolver second.
        imageHtmlEmail.setDataSourceResolver(new DataSourceCompositeResolver(new DataSourceResolver[]{clPathresolver, new DataSourceDeviceImageResolver(m_DataProvider)}));
        imageHtmlEmail.setSubject(Bundle.StatusMailSubject());

        imageHtmlEmail.setHtmlMsg(getMailText());
        // The plain-text alternative is a single localized notice instead of the list content.
        imageHtmlEmail.setTextMsg(Bundle.NoTextSupported());
        imageHtmlEmail.setCharset(StandardCharsets.UTF_8.name());

        return imageHtmlEmail;
    }

    /**
     * Erzeugt den Text der Mail, wie er im Mailbody stehen soll.
     *
     * @return Der html formatierte Text, des Empfängers
     */
    
            
    public String getMailText() {
        try {
            NbBundleFunction nbBundleFunction = new NbBundleFunction();
            // All sub-templates must be assigned before the final line, because
            // TemplateFunctionGlobal reads them through the getters while filling the main
            // template.
            m_Template = Tools.translateTemplate(loadTemplate("template.html"), nbBundleFunction);
            m_TemplateProjectList = Tools.translateTemplate(loadTemplate("template_project.html"), nbBundleFunction);
            m_TemplateProjectListNone = Tools.translateTemplate(loadTemplate("template_project_none.html"), nbBundleFunction);
            m_TemplateDeviceList = Tools.translateTemplate(loadTemplate("template_device.html"), nbBundleFunction);
            m_TemplateDeviceListNone = Tools.translateTemplate(loadTemplate("template_device_none.html"), nbBundleFunction);
        } catch (IOException ex) {
            // A template that cannot be read becomes an unchecked exception, so getMailText and
            // getMail declare no IOException for it.
            throw new IllegalStateException("Template not supplied. Broken installation", ex);
        }
        return Tools.translateTemplate(m_Template, new TemplateFunctionGlobal(this), "");
    }

    private String loadTemplate(String filename) throws IOException {
        // Template als Ressource neben dieser Klasse laden
        try (InputStream resourceAsStreamTemplate = StatusEmailCreator.class.getResourceAsStream(filename)) {
            // read it into a string
            return IOUtils.toString(resourceAsStreamTemplate, StandardCharsets.UTF_8.name());
        }
    }

    /**
     * @return Liefert die Datenquelle der Mail.
     */
    public StatusEmailCreatorData getDataProvider() {
        return m_DataProvider;
    }

    /**
     * Vergleicht Geräte und priorisiert Geräte, die am längsten nicht
     * synchronisiert wurden
     */
    public static class ComparatorOldLastSyncFirst implements Comparator<DeviceInformation> {

        @Override
        public int compare(DeviceInformation o1, DeviceInformation o2) {
            // Example: a device with last sync 100 sorts before one with 200; with equal values
            // the names decide in String order. Devices with the smallest getLastSynced values
            // come first.
            int compareTo = Long.valueOf(o1.getLastSynced()).compareTo(o2.getLastSynced());
            if (compareTo == 0) {
                // String.valueOf turns a null name of the first device into the text "null" before
                // comparing.
                compareTo = String.valueOf(o1.getName()).compareTo(o2.getName());
            }
            return compareTo;
        }
    }

    static private class NbBundleFunction implements Function<String, String> {

        public NbBundleFunction() {
        }

        @Override
        public String apply(String input) {
            // Each key is looked up in this package's Bundle for the current locale.
            return NbBundle.getMessage(StatusEmailCreator.class, input);
        }

    }

    public String getTemplate() {
        return m_Template;
    }

    public String getTemplateDeviceList() {
        return m_TemplateDeviceList;
    }

    public String getTemplateDeviceListNone() {
        return m_TemplateDeviceListNone;
    }

    public String getTemplateProjectList() {
        return m_TemplateProjectList;
    }

    public String getTemplateProjectListNone() {
        return m_TemplateProjectListNone;
    }

}
