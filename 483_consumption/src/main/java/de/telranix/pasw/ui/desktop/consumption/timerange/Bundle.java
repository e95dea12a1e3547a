/*
 * Static accessors for the localized texts of the time range property sheet. Each method looks up
 * one key through NbBundle.getMessage, which reads the Bundle resources in this class's package.
 */
package de.telranix.pasw.ui.desktop.consumption.timerange;

class Bundle {

    static String SheetDisplayNameTimerange() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "SheetDisplayNameTimerange");
    }

    static String SheetDisplayNameTimerangeDescription() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "SheetDisplayNameTimerangeDescription");
    }

    static String TimerangePropertyEditorSupport_NoTimerange() {
        // The key has a dot after the class prefix, while the method name uses an underscore in
        // its place.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "TimerangePropertyEditorSupport.NoTimerange");
    }

    static String Timerange_Description() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Timerange_Description");
    }

    static String Timerange_Title() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Timerange_Title");
    }

    private Bundle() {
    }
}
