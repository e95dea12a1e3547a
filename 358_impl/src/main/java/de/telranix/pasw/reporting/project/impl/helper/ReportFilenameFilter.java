package de.telranix.pasw.reporting.project.impl.helper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class ReportFilenameFilter implements FilenameFilter {

    private final String m_Pattern;

    /**
     * Create a new filename matcher for parts of exports
     *
     * @param prefix  Prefix to match on export names
     */
    public ReportFilenameFilter(final String prefix) {
        // Matches whole names that start with prefix and end in "jasper", e.g. "Sum_1.jasper" for
        // prefix "Sum". Prefix characters count as regex syntax.
        m_Pattern = String.format("\\A%s.*jasper\\z", prefix);
    }

    @Override
    public boolean accept(final File dir, final String name) {
        return Pattern.matches(this.m_Pattern, name);
    }


}
