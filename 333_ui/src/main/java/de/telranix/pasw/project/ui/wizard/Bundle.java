/*
 * Static accessors that look up the wizard's localized progress-handle texts by key through
 * NbBundle, resolved relative to this class.
 */
package de.telranix.pasw.project.ui.wizard;

import org.openide.util.NbBundle;

class Bundle {
    static String Handle_Create_project() {
        return NbBundle.getMessage(Bundle.class, "Handle.Create_project");
    }
    static String Handle_Create_project_directory() {
        return NbBundle.getMessage(Bundle.class, "Handle.Create_project_directory");
    }
    private void Bundle() {}
}
