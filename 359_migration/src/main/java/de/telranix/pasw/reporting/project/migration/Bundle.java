/*
 * Resolves this package's localized messages by key through NbBundle, with one static accessor per
 * key.
 */
package de.telranix.pasw.reporting.project.migration;

import org.openide.util.NbBundle;

class Bundle
{
    static String Migration_Continue()
    {
        return NbBundle.getMessage(Bundle.class, "Migration.Continue");
    }

    static String ReportsFolderName()
    {
        return NbBundle.getMessage(Bundle.class, "ReportsFolderName");
    }

    /**
     * Migration0to1 passes the formatted list of report names as the first argument and the
     * fallback directory path as the second.
     */
    static String Warning_NoReportsDir(Object Placeholder_for_a_list_of_reports, Object Placeholder_for_directory_path)
    {
        return NbBundle.getMessage(Bundle.class, "Warning.NoReportsDir", Placeholder_for_a_list_of_reports,
                Placeholder_for_directory_path);
    }

    private Bundle()
    {
    }
}
