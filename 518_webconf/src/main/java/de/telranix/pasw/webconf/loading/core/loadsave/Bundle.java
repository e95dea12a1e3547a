/*
 * Each static method returns the localized text for one fixed key in this package's resource
 * bundle by calling NbBundle.getMessage with Bundle.class. The executors, choosers and action of
 * the package use these strings for dialog texts, titles and file filter descriptions. A key that
 * is missing from the bundle only fails when its method is called, not at compile time.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import org.openide.util.NbBundle;

class Bundle {

    static String DESC_WebConfiguration_load_config_from_file() {
        return NbBundle.getMessage(Bundle.class, "DESC_WebConfiguration_load_config_from_file");
    }

    static String DESC_WebConfiguration_save_config_to_file() {
        return NbBundle.getMessage(Bundle.class, "DESC_WebConfiguration_save_config_to_file");
    }

    static String ERR_WebConfiguration_load_config_from_file_failed() {
        return NbBundle.getMessage(Bundle.class, "ERR_WebConfiguration_load_config_from_file_failed");
    }

    static String ERR_WebConfiguration_save_config_to_file_failed() {
        return NbBundle.getMessage(Bundle.class, "ERR_WebConfiguration_save_config_to_file_failed");
    }

    static String ErrorInConfigurationSave() {
        return NbBundle.getMessage(Bundle.class, "ErrorInConfigurationSave");
    }

    static String FileExistsTitle() {
        return NbBundle.getMessage(Bundle.class, "FileExistsTitle");
    }

    /**
     * The underscore in this name and in the two methods below stands for the dot in the bundle
     * key, so "FileNameChooser.EnterFileName" is looked up here.
     */
    static String FileNameChooser_EnterFileName() {
        return NbBundle.getMessage(Bundle.class, "FileNameChooser.EnterFileName");
    }

    static String FileNameChooser_FileName() {
        return NbBundle.getMessage(Bundle.class, "FileNameChooser.FileName");
    }

    static String FileNameChooser_NoNameEntered() {
        return NbBundle.getMessage(Bundle.class, "FileNameChooser.NoNameEntered");
    }

    static String FileOverrideQuestion() {
        return NbBundle.getMessage(Bundle.class, "FileOverrideQuestion");
    }

    static String INFO_WebConfiguration_load_config_from_file_done() {
        return NbBundle.getMessage(Bundle.class, "INFO_WebConfiguration_load_config_from_file_done");
    }

    static String INFO_WebConfiguration_save_config_to_file_done() {
        return NbBundle.getMessage(Bundle.class, "INFO_WebConfiguration_save_config_to_file_done");
    }

    /**
     * The private constructor keeps the class a pure holder of static lookups with no instances.
     */
    private Bundle() {
    }
}
