/*
 * Supplies localized UI strings for the link providers in this package, each static method reading
 * one key from the package's NetBeans resource bundle via NbBundle.getMessage. Methods that take
 * an argument pass it into the message pattern as its first placeholder, so callers can build
 * texts such as a not-found message naming the missing path.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Formats the BatchError pattern with the given file name; the execute-file provider uses it
     * as the message of the IOException it rethrows when a process fails to start.
     */
    static String BatchError(Object placeholder_for_file) {
        return NbBundle.getMessage(Bundle.class, "BatchError", placeholder_for_file);
    }

    static String BrowseUrlTargetProvider_Name() {
        // Key names use a dot where the method name has an underscore, so
        // BrowseUrlTargetProvider_Name reads the key BrowseUrlTargetProvider.Name; renaming only
        // one side makes getMessage fail with a MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "BrowseUrlTargetProvider.Name");
    }

    static String DesktopNotSupported() {
        return NbBundle.getMessage(Bundle.class, "DesktopNotSupported");
    }

    static String ExecuteExternalFileTargetProvider_Name() {
        return NbBundle.getMessage(Bundle.class, "ExecuteExternalFileTargetProvider.Name");
    }

    static String FileNotFound() {
        return NbBundle.getMessage(Bundle.class, "FileNotFound");
    }

    static String FileNotFoundDetail(Object placeholder_for_path_to_file) {
        return NbBundle.getMessage(Bundle.class, "FileNotFoundDetail", placeholder_for_path_to_file);
    }

    static String GraphSetNotFound(Object placeholder_for_graphset) {
        return NbBundle.getMessage(Bundle.class, "GraphSetNotFound", placeholder_for_graphset);
    }

    static String LinkProviderExecuteReportExport_Name() {
        return NbBundle.getMessage(Bundle.class, "LinkProviderExecuteReportExport.Name");
    }

    static String LinkProviderPreviewReport_Name() {
        return NbBundle.getMessage(Bundle.class, "LinkProviderPreviewReport.Name");
    }

    static String NoDefaultApp(Object placeholder_for_file) {
        return NbBundle.getMessage(Bundle.class, "NoDefaultApp", placeholder_for_file);
    }

    static String OpenExternalFileTargetProvider_Name() {
        return NbBundle.getMessage(Bundle.class, "OpenExternalFileTargetProvider.Name");
    }

    static String OpenFileFailed(Object placeholder_for_file) {
        return NbBundle.getMessage(Bundle.class, "OpenFileFailed", placeholder_for_file);
    }

    static String OpenFileNotSupported() {
        return NbBundle.getMessage(Bundle.class, "OpenFileNotSupported");
    }

    static String OpenGraphSetProvider_Name() {
        return NbBundle.getMessage(Bundle.class, "OpenGraphSetProvider.Name");
    }

    static String OpenTopoPageProvider_Name() {
        return NbBundle.getMessage(Bundle.class, "OpenTopoPageProvider.Name");
    }

    static String TopoPageNotFound(Object placeholder_for_page) {
        return NbBundle.getMessage(Bundle.class, "TopoPageNotFound", placeholder_for_page);
    }

    /**
     * Private so that the class serves only as a holder of static accessors and is never
     * instantiated.
     */
    private Bundle() {
    }
}
