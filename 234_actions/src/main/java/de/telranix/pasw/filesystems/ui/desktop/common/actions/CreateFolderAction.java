/*
 * Creates a subfolder inside one folder once the project owning that folder grants the
 * folder-create permission. A listener event or a direct call to create runs the check, and only
 * if it passes does createSecured run. That method derives a numbered default name from the
 * existing child folders, asks the user in an input dialog, and creates the folder, escaping the
 * name when the file system offers escaping.
 */
package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.impl.common.security.FolderPermission;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.util.Exceptions;

public class CreateFolderAction implements ActionListener {

    private final DataFolder m_DataObject;

    public CreateFolderAction(final DataFolder treeFolderFO) {
        m_DataObject = treeFolderFO;
    }

    private Project retrieveProject() {
        return ProjectQuery.findFor(m_DataObject.getPrimaryFile());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        create();
    }

    public void create() {
        try {
            // A denial throws AuthorizationException, which is logged, and no dialog is shown.
            ProjectSecurity.of(retrieveProject()).checkPermission(FolderPermission.CREATE);

            createSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void createSecured() {
        try {
            Set<String> usedNames = new HashSet<>();
            // Ends one past the highest numeric suffix after the prefix among child folders; for
            // example, folders prefix_1 and prefix_3 give 4, and with no numbered folders it stays
            // 1.
            int index = 1;
            for (FileObject fileObject : m_DataObject.getPrimaryFile().getChildren()) {
                if (fileObject.isFolder()) {
                    String name = fileObject.getName();
                    usedNames.add(name);
                    if (name.startsWith(newFolderName())) {
                        String numberAsString = name.substring(newFolderName().length(), name.length());
                        // A folder named exactly the prefix leaves an empty suffix, which fails to
                        // parse and is skipped.
                        try {
                            int index2 = Integer.parseInt(numberAsString);
                            index = Math.max(index, index2 + 1);
                        } catch (NumberFormatException ex) {
                            // suffix is not a number, ignore this folder
                        }
                    }
                }
            }
            final AtomicReference<String> erg = new AtomicReference<>();
            String pagename = newFolderName() + index;
            NotifyDescriptor.InputLine input = new NotifyDescriptor.InputLine(Bundle.Dialog_CreateNewFolder_Label(), Bundle.Dialog_CreateNewFolder_Title());
            input.setInputText(pagename);

            Object result = DialogDisplayer.getDefault().notify(input);

            // Cancelling or closing the dialog creates nothing.
            if (result != NotifyDescriptor.OK_OPTION) {
                return;
            }
            String name = input.getInputText();
            // A typed name equal to an existing folder's name falls back to the suggested default
            // instead of being rejected; names of plain files were not collected, so they are not
            // caught here.
            if (usedNames.contains(name)) {
                name = pagename;
            }
            erg.set(name);

            FileObject primaryFile = m_DataObject.getPrimaryFile();
            FileSystem fileSystem = primaryFile.getFileSystem();
            String escapedName;
            // Only a BaseFileSystem escapes the name; any other file system gets it as typed.
            if (fileSystem instanceof BaseFileSystem) {
                escapedName = ((BaseFileSystem) fileSystem).escapeName(erg.get());
            } else {
                escapedName = erg.get();
            }

            primaryFile.createFolder(escapedName);
        } catch (IOException ex) {
            // Failures from the file system lookup or createFolder go to the platform exception
            // handler instead of the caller.
            Exceptions.printStackTrace(ex);
        }
    }

    private String newFolderName() {
        // The underscore separates the localized base name from the number, so the scan parses
        // only what follows it.
        return Bundle.Dialog_CreateNewFolder_newFolderName() + "_";
    }
}
