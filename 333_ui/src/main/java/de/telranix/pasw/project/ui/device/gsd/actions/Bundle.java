package de.telranix.pasw.project.ui.device.gsd.actions;

import org.openide.util.NbBundle;

/**
 * Each method returns the text stored under the key of the same name in this package's Bundle
 * properties. The action keys must match the "#..." display names in the ActionRegistration
 * annotations.
 */
class Bundle {
    /**
     * retrieve the caption of the export action
     * @return action caption
     */
    static String CTL_GSDExportAction() {
        // Referenced as "#CTL_GSDExportAction" by GSDExportAction.
        return NbBundle.getMessage(Bundle.class, "CTL_GSDExportAction");
    }

    /**
     * retrieve the caption of the load configuration action
     * @return action caption
     */
    static String CTL_LoadConfigFileAction() {
        // Referenced as "#CTL_LoadConfigFileAction" by LoadConfigFileAction.
        return NbBundle.getMessage(Bundle.class, "CTL_LoadConfigFileAction");
    }

    /**
     * retrieve the caption of the reset configuration action
     * @return action caption
     */
    static String CTL_ResetGSDConfigurationAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ResetGSDConfigurationAction");
    }

    /**
     * retrieve the caption of the save configuration action
     * @return action caption
     */
    static String CTL_SaveConfigFileAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SaveConfigFileAction");
    }

    /**
     * load error message
     * @return dialog message
     */
    static String GSDConfigLoadError() {
        // Heading of the loader's error dialog; the root cause message is appended on the next
        // line.
        return NbBundle.getMessage(Bundle.class, "GSDConfigLoadError");
    }

    /**
     * load message
     * @return dialog message
     */
    static String GSDConfigLoaded() {
        return NbBundle.getMessage(Bundle.class, "GSDConfigLoaded");
    }

    /**
     * Heading of the save error dialog in GridVisConfigSaver; the root cause message is appended
     * on the next line.
     */
    static String GSDConfigSaveError() {
        return NbBundle.getMessage(Bundle.class, "GSDConfigSaveError");
    }

    /**
     * Shown only when GridVisConfigSaver finishes without an exception.
     */
    static String GSDConfigSaved() {
        return NbBundle.getMessage(Bundle.class, "GSDConfigSaved");
    }

    /**
     * message after a successful GSD export
     * @return export done message
     */
    static String GSDExportDone() {
        return NbBundle.getMessage(Bundle.class, "GSDExportDone");
    }

    /**
     * Heading of the export error dialog; the root cause message is appended below.
     */
    static String GSDExportError() {
        return NbBundle.getMessage(Bundle.class, "GSDExportError");
    }

    /**
     * get the title of the export range error dialog
     * @return title
     */
    static String GSDExportErrorMsg() {
        // Title of the dialog whose body is GSDExportRangeExceededMsg followed by the length
        // warnings.
        return NbBundle.getMessage(Bundle.class, "GSDExportErrorMsg");
    }

    /**
     * get the description of the GSD file filter
     * @return filter description
     */
    static String GSDExportGSDFilter() {
        return NbBundle.getMessage(Bundle.class, "GSDExportGSDFilter");
    }

    /**
     * get the warning for an exceeded input length
     * @return warning
     */
    static String GSDExportProfiWarn1() {
        // The three length warnings are joined by newlines in this order: input, output, user
        // parameter.
        return NbBundle.getMessage(Bundle.class, "GSDExportProfiWarn1");
    }

    /**
     * get the warning for an exceeded output length
     * @return warning
     */
    static String GSDExportProfiWarn2() {
        return NbBundle.getMessage(Bundle.class, "GSDExportProfiWarn2");
    }

    /**
     * get the warning for an exceeded user parameter length
     * @return warning
     */
    static String GSDExportProfiWarn3() {
        return NbBundle.getMessage(Bundle.class, "GSDExportProfiWarn3");
    }

    /**
     * get the message for exceeded export ranges
     * @return message
     */
    static String GSDExportRangeExceededMsg() {
        // First line of the range dialog body, placed above the collected warnings.
        return NbBundle.getMessage(Bundle.class, "GSDExportRangeExceededMsg");
    }

    /**
     * get the description of the GridVis configuration file filter
     * @return filter description
     */
    static String GSDLoadConfigFilter() {
        // Used for the .gpcf filter; LoadConfigFileAction appends " (*.gpcf)", so the text itself
        // should not contain the extension.
        return NbBundle.getMessage(Bundle.class, "GSDLoadConfigFilter");
    }

    /**
     * get the description of the PSW configuration file filter
     * @return filter description
     */
    static String GSDLoadPSWConfigFilter() {
        // Used for the .pcf filter, with " (*.pcf)" appended by LoadConfigFileAction.
        return NbBundle.getMessage(Bundle.class, "GSDLoadPSWConfigFilter");
    }

    /**
     * get the description of the save configuration file filter
     * @return filter description
     */
    static String GSDSaveConfigFilter() {
        return NbBundle.getMessage(Bundle.class, "GSDSaveConfigFilter");
    }

    private void Bundle() {
    }
}
