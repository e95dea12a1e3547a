/*
 * Static accessors that look up localized texts for migration durations and states through
 * NetBeans NbBundle, resolved relative to this class's package. Each method reads the key spelled
 * like its name with the underscore as a dot; for example, Duration_FewHours reads
 * "Duration.FewHours".
 */
package de.telranix.pasw.database.migration;

class Bundle {
    static String Duration_FewHours() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Duration.FewHours");
    }
    static String Duration_FewMinutes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Duration.FewMinutes");
    }
    static String Duration_FewSeconds() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Duration.FewSeconds");
    }
    static String Duration_SomeHours() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Duration.SomeHours");
    }
    static String Duration_SomeMinutes() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Duration.SomeMinutes");
    }
    /**
     * Error, Ready, Running and Waiting have unprefixed keys and supply the display names of
     * MigrationStateEnum.
     */
    static String Error() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Error");
    }
    static String Ready() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Ready");
    }
    static String Running() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Running");
    }
    static String Waiting() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Waiting");
    }
    private void Bundle() {
    }
}
