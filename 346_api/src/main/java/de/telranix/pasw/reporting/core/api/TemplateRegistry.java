/*
 * Picks a JasperReports style template for the JVM's default locale and builds its path next to
 * the report file; unlisted locales fall back to Default.
 */
package de.telranix.pasw.reporting.core.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This enum registers different Style Templates for the Locales.
 * The template file is looked up next to the report file.
 */
public enum TemplateRegistry {

    Extended(new ArrayList<>(Arrays.asList(Locale.KOREA, Locale.KOREAN)), "ExtTemplate.jrtx"),

    Default(new ArrayList<>(), "DefaultTemplate.jrtx");

    /**
     * Read once when the enum is initialized, so later Locale.setDefault calls do not change the
     * choice.
     */
    private static final Locale CURRENT_LOCALE = Locale.getDefault();
    public static final String TEMPLATE_FOR_LOCALE = "StyleTemplate";
    private final List<Locale> m_Locales;
    private final String m_Template;

    TemplateRegistry(List<Locale> locales, String template) {
        this.m_Locales = locales;
        this.m_Template = template;
    }

    public static String getTemplateForReportLocale(File reportFile) {
        String templatePath;
        // Default's empty list never matches, so it is reached only through orElse; with default
        // locale ko_KR, Extended matches and the result is the report's folder plus
        // ExtTemplate.jrtx.
        TemplateRegistry mappedLocale = EnumSet.allOf(TemplateRegistry.class)
                .stream()
                .filter(item -> item.m_Locales.contains(CURRENT_LOCALE))
                .findAny()
                .orElse(Default);
        // The report file needs a parent directory, since getParentFile returns null otherwise.
        templatePath = reportFile.getParentFile().getAbsolutePath() + File.separator + mappedLocale.m_Template;
        Logger.getLogger(TemplateRegistry.class.getName()).log(Level.FINE, "*** Report absolute File: {0}", reportFile.getAbsolutePath());
        Logger.getLogger(TemplateRegistry.class.getName()).log(Level.FINE, "*** Locale is: {0}", CURRENT_LOCALE);
        File f = new File(templatePath);
        // Whether the template exists is only logged; the path is returned either way.
        Logger.getLogger(TemplateRegistry.class.getName()).log(Level.FINE, "*** Loaded Style Template: {0}", templatePath + " exists " + f.exists() + " Abs: " + f.getAbsolutePath());
        return templatePath;
    }
}
