package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import org.openide.util.NbBundle;

@javax.annotation.Generated(value = "org.netbeans.modules.openide.util.GeneratedBundleKeysProcessor")
class Bundle {

    /**
     * @return the value of CTL_Delete
     */
    static String CTL_Delete() {
        return NbBundle.getMessage(Bundle.class, "CTL_Delete");
    }

    /**
     * @return the value of CTL_Rename
     */
    static String CTL_Rename() {
        return NbBundle.getMessage(Bundle.class, "CTL_Rename");
    }

    /**
     * @return the value of Dialog.CreateNewFolder.Label
     */
    static String Dialog_CreateNewFolder_Label() {
        return NbBundle.getMessage(Bundle.class, "Dialog.CreateNewFolder.Label");
    }

    /**
     * @return the value of Dialog.CreateNewFolder.Title
     */
    static String Dialog_CreateNewFolder_Title() {
        return NbBundle.getMessage(Bundle.class, "Dialog.CreateNewFolder.Title");
    }

    /**
     * @return the value of Dialog.CreateNewFolder.newFolderName
     */
    static String Dialog_CreateNewFolder_newFolderName() {
        return NbBundle.getMessage(Bundle.class, "Dialog.CreateNewFolder.newFolderName");
    }

    /**
     * @return the value of Folder.CreateNew
     */
    static String Folder_CreateNew() {
        return NbBundle.getMessage(Bundle.class, "Folder.CreateNew");
    }

    private Bundle() {
    }
}
