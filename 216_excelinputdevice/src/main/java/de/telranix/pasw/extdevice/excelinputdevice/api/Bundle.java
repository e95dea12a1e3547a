package de.telranix.pasw.extdevice.excelinputdevice.api;

import org.openide.util.NbBundle;

/**
 * Static accessors for this package's localized texts. Each method reads one key from the bundle
 * found next to this class, on every call, with nothing cached here. Key strings must match the
 * properties file exactly, since NbBundle throws MissingResourceException for an unknown key.
 */
class Bundle {

    /**
     * Looks up a string in the bundle with the key CSV
     *
     * @return the string for the key
     */
    static String CSV() {
        // Used by ImportFormat.CSV. That enum resolves the text through a supplier, so the lookup
        // happens only when a display name is requested.
        return NbBundle.getMessage(Bundle.class,
                "CSV" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key END
     *
     * @return the string for the key
     */
    static String END() {
        // Used by NameFilterOption.END. This is a different key from END_TIME, which DateHandling
        // uses.
        return NbBundle.getMessage(Bundle.class,
                "END" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key END_TIME
     *
     * @return the string for the key
     */
    static String END_TIME() {
        // Used by DateHandling.END_TIME.
        return NbBundle.getMessage(Bundle.class,
                "END_TIME" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key EXACT
     *
     * @return the string for the key
     */
    static String EXACT() {
        return NbBundle.getMessage(Bundle.class,
                "EXACT" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key EXCLUDE
     *
     * @return the string for the key
     */
    static String EXCLUDE() {
        return NbBundle.getMessage(Bundle.class,
                "EXCLUDE" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key FILE_WATCH
     *
     * @return the string for the key
     */
    static String FILE_WATCH() {
        return NbBundle.getMessage(Bundle.class,
                "FILE_WATCH" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key FILTER_INCLUDE
     *
     * @return the string for the key
     */
    static String FILTER_INCLUDE() {
        // The key is FILTER_INCLUDE, not INCLUDE, although the enum constant that uses it is
        // NameFilterOption.INCLUDE.
        return NbBundle.getMessage(Bundle.class,
                "FILTER_INCLUDE" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key
     * GapMode.InterpolatedValue
     *
     * @return the string for the key
     */
    static String GapMode_InterpolatedValue() {
        // The key contains a dot, so the method name uses an underscore instead. The string passed
        // here must keep the dot.
        return NbBundle.getMessage(Bundle.class,
                "GapMode.InterpolatedValue" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key GapMode.NaN
     *
     * @return the string for the key
     */
    static String GapMode_NaN() {
        return NbBundle.getMessage(Bundle.class,
                "GapMode.NaN" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key GapMode.Zero
     *
     * @return the string for the key
     */
    static String GapMode_Zero() {
        return NbBundle.getMessage(Bundle.class,
                "GapMode.Zero" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key
     * InterpolationMode.Average
     *
     * @return the string for the key
     */
    static String InterpolationMode_Average() {
        return NbBundle.getMessage(Bundle.class,
                "InterpolationMode.Average" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key
     * InterpolationMode.Constant
     *
     * @return the string for the key
     */
    static String InterpolationMode_Constant() {
        return NbBundle.getMessage(Bundle.class,
                "InterpolationMode.Constant" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key
     * MI.DataImportDataSource.Separator.None
     *
     * @return the string for the key
     */
    static String MI_DataImportDataSource_Separator_None() {
        // This is the display text for Separator.NONE. It is separate from the plain NONE key that
        // ImportMode.NONE uses.
        return NbBundle.getMessage(Bundle.class,
                "MI.DataImportDataSource.Separator.None" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key NONE
     *
     * @return the string for the key
     */
    static String NONE() {
        // Used by ImportMode.NONE, not by Separator.NONE.
        return NbBundle.getMessage(Bundle.class,
                "NONE" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.10m
     *
     * @return the string for the key
     */
    static String Period_10m() {
        // The key begins with a digit after the dot, so the method name becomes Period_10m.
        // Period.Minutely10 is the constant that maps to it.
        return NbBundle.getMessage(Bundle.class,
                "Period.10m" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.15m
     *
     * @return the string for the key
     */
    static String Period_15m() {
        return NbBundle.getMessage(Bundle.class,
                "Period.15m" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.1m
     *
     * @return the string for the key
     */
    static String Period_1m() {
        return NbBundle.getMessage(Bundle.class,
                "Period.1m" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.5m
     *
     * @return the string for the key
     */
    static String Period_5m() {
        return NbBundle.getMessage(Bundle.class,
                "Period.5m" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.Daily
     *
     * @return the string for the key
     */
    static String Period_Daily() {
        return NbBundle.getMessage(Bundle.class,
                "Period.Daily" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.Hourly
     *
     * @return the string for the key
     */
    static String Period_Hourly() {
        return NbBundle.getMessage(Bundle.class,
                "Period.Hourly" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.Monthly
     *
     * @return the string for the key
     */
    static String Period_Monthly() {
        return NbBundle.getMessage(Bundle.class,
                "Period.Monthly" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.Weekly
     *
     * @return the string for the key
     */
    static String Period_Weekly() {
        return NbBundle.getMessage(Bundle.class,
                "Period.Weekly" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Period.Yearly
     *
     * @return the string for the key
     */
    static String Period_Yearly() {
        return NbBundle.getMessage(Bundle.class,
                "Period.Yearly" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key START
     *
     * @return the string for the key
     */
    static String START() {
        // Used by NameFilterOption.START. This is a different key from START_TIME, which
        // DateHandling uses.
        return NbBundle.getMessage(Bundle.class,
                "START" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key START_TIME
     *
     * @return the string for the key
     */
    static String START_TIME() {
        return NbBundle.getMessage(Bundle.class,
                "START_TIME" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Status.FAILED
     *
     * @return the string for the key
     */
    static String Status_FAILED() {
        return NbBundle.getMessage(Bundle.class,
                "Status.FAILED" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Status.NotYetImported
     *
     * @return the string for the key
     */
    static String Status_NotYetImported() {
        return NbBundle.getMessage(Bundle.class,
                "Status.NotYetImported" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key Status.OK
     *
     * @return the string for the key
     */
    static String Status_OK() {
        return NbBundle.getMessage(Bundle.class,
                "Status.OK" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key TIMEPLAN
     *
     * @return the string for the key
     */
    static String TIMEPLAN() {
        return NbBundle.getMessage(Bundle.class,
                "TIMEPLAN" //$NON-NLS-1$
        );
    }

    /**
     * Looks up a string in the bundle with the key
     * WARNING_IMPORT_FILE_SIZE, formatting it with the passed parameters. The
     * parameters will be processed with {@code String.valueOf()} before
     * inserted.
     *
     * @param p1 will be inserted in the first parameter
     *
     * @return the formatted string for the key
     */
    static String WARNING_IMPORT_FILE_SIZE(
            Object p1) {
        // p1 fills the first placeholder of the message. IImportConfig passes the size limit in
        // megabytes, for example 50.
        return NbBundle.getMessage(Bundle.class,
                "WARNING_IMPORT_FILE_SIZE", //$NON-NLS-1$
                p1);
    }

    /**
     * A private constructor means the class cannot be instantiated. All access goes through the
     * static methods.
     */
    private Bundle() {
    }
}
