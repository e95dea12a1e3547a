/*
 * Each constant describes one kind of configuration file to migrate: an extension, a regex that
 * captures the old schedule name, a format string that writes the new id in its place, and the tag
 * recorded for a matched plan. Export and Datamanager share a pattern and replacement but differ
 * in extension and tag.
 */
package de.telranix.pasw.tm.project.base.imprt;

import java.util.regex.Pattern;

public enum MigrationGroup {
    Report("report", "^<ReportNode_Schedule>(.*)</ReportNode_Schedule>$", "<ReportNode_Schedule>%s</ReportNode_Schedule>", "REPORT"),
    Export("export", "^ConfigurationItemSchedule\\.SCHEDULE=(.*)$", "ConfigurationItemTMDetailsListSingle.SCHEDULE=%s", "REPORT"),
    Datamanager("db", "^ConfigurationItemSchedule\\.SCHEDULE=(.*)$", "ConfigurationItemTMDetailsListSingle.SCHEDULE=%s", "DB");

    private final String m_Extension;

    private final Pattern m_Pattern;
    private final String m_Replacement;

    private final String m_Tag;

    MigrationGroup(String extension, String pattern, String replace, String tag) {
        m_Extension = extension;
        // MULTILINE lets ^ and $ match at every line boundary, so the key line is found anywhere
        // in a multi-line file.
        m_Pattern = Pattern.compile(pattern, Pattern.MULTILINE);
        m_Replacement = replace;
        m_Tag = tag;
    }

    public String getExtension() {
        return m_Extension;
    }

    public Pattern getPattern() {
        return m_Pattern;
    }

    public String getReplacement() {
        return m_Replacement;
    }

    public String getTag() {
        return m_Tag;
    }

}
