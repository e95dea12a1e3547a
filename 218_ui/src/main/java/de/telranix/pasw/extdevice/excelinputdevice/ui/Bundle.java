/*
 * Supplies the localized texts for this package's windows and dialogs. Each static method reads
 * one key from the package's NbBundle resources, and the methods that take an argument put it into
 * the message's first placeholder. The class is package-private and cannot be instantiated, so
 * code in the package reaches these texts, such as the edit window's title and its unsaved-changes
 * dialog, only through these methods.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_ChangeFilePath() {
        return NbBundle.getMessage(Bundle.class, "CTL_ChangeFilePath");
    }

    static String CTL_DeviceNotFound() {
        return NbBundle.getMessage(Bundle.class, "CTL_DeviceNotFound");
    }

    static String CTL_EditValuesAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_EditValuesAction");
    }

    /**
     * @param Displayname_of_the_device the Devicename
     * @return the localized string "CTL_EditValuesTopComponent".
     */
    static String CTL_EditValuesTopComponent(final Object Displayname_of_the_device) {
        // The device display name passed in becomes the argument of the window title, so each
        // device's window gets its own title.
        return NbBundle.getMessage(Bundle.class, "CTL_EditValuesTopComponent", Displayname_of_the_device);
    }

    static String CTL_MIAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_MIAction");
    }

    static String CTL_MSCONSIMPORT_NOPERMISSION(final Object name) {
        return NbBundle.getMessage(Bundle.class, "CTL_MSCONSIMPORT_NOPERMISSION", name);
    }

    /**
     * @param Displayname_of_the_device the Devicename
     * @return the localized string "CTL_MsconsTopComponent".
     */
    static String CTL_MsconsTopComponent(final Object Displayname_of_the_device) {
        return NbBundle.getMessage(Bundle.class, "CTL_MsconsTopComponent", Displayname_of_the_device);
    }

    /**
     * @return the localized string "CTL_ReadingFilePleaseWait".
     */
    static String CTL_ReadingFilePleaseWait() {
        return NbBundle.getMessage(Bundle.class, "CTL_ReadingFilePleaseWait");
    }

    /**
     * @return the localized string "Dialog.NotSavedYet.Content".
     */
    static String Dialog_NotSavedYet_Content() {
        return NbBundle.getMessage(Bundle.class, "Dialog.NotSavedYet.Content");
    }

    /**
     * @return the localized string "Dialog.NotSavedYet.Header".
     */
    static String Dialog_NotSavedYet_Header() {
        return NbBundle.getMessage(Bundle.class, "Dialog.NotSavedYet.Header");
    }

    /**
     * Private so that the class holds only static accessors.
     */
    private Bundle() {
    }

}
