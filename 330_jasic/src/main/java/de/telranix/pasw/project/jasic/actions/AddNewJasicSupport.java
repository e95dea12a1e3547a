/*
 * Creates a new Jasic in a given folder from a chosen template, after checking CREATE permission
 * on the folder. addNewJasic checks the permission, derives a free default name from the template
 * name and the folder's current children, lets the user confirm or edit it in a modal dialog, then
 * instantiates the template and opens the result. A failed permission check is only logged, while
 * a failure creating the file is shown to the user as an error dialog.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.cookies.IAddNewJasicCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.project.jasic.ui.EditJasicNamePanel;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public class AddNewJasicSupport implements IAddNewJasicCookie {

    private final DataFolder m_ChildFolder;
    
    public AddNewJasicSupport(DataFolder childfolder) {
        this.m_ChildFolder = childfolder;
    }

    @Override
    public void addNewJasic(FileObject template) {
        try {
            // On AuthorizationException nothing is created and no dialog appears.
            ProjectSecurity.of(m_ChildFolder.getPrimaryFile()).checkPermission(JasicDiskPermission.CREATE);
            addNewJasicSecured(template);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }
        
    /**
     * Default name rule, e.g. template Script with children Script, Script_2 and Script_x: Script
     * is taken, Script_2 raises index to 3, Script_x is skipped, so Script_3 is proposed. If
     * Script itself is free, the template name is proposed unchanged even when suffixed names
     * exist.
     */
    private void addNewJasicSecured(FileObject template) throws NumberFormatException {
        String newname = template.getName();
        int index=1;
        boolean nameused = false;
        List<String> usednames = null;
        
        DataFolder targetfolder = m_ChildFolder;
        DataObject[] children = targetfolder.getChildren();
        usednames = new ArrayList<String>(children.length);
        // Sorting only orders the used-name list handed to the dialog; the index is a maximum and
        // does not depend on order.
        Arrays.sort(children, new Comparator<DataObject>() {
            public int compare(DataObject fo1, DataObject fo2) {
                return fo1.getName().compareTo(fo2.getName());
            }
        });
        for (int i=0; i<children.length; i++) {
            usednames.add(children[i].getName());
            if (children[i].getName().equals(newname)) {
                nameused = true;
            }
            if (children[i].getName().startsWith(newname+"_")) {
                String restname = children[i].getName();
                // Cuts off the prefix and the underscore, leaving only the suffix to parse.
                restname=restname.substring(newname.length()+"_".length(), restname.length());
                try {
                    int index2 = Integer.parseInt(restname);
                    index = Math.max(index,index2+1);
                } catch (NumberFormatException ex) {
                    // A non-numeric suffix is not a generated index and is skipped.
                }
            }
        }
        
        if (nameused) {
            newname = newname + "_" + index;
        }
            
        EditFileName edit = new EditFileName(newname, usednames);
        // Null means the dialog was cancelled, and then nothing is created.
        String retvalue = edit.run();
            
        if (retvalue != null) {
            addNewPageInt(retvalue, template);
        }
            
    }
        
    private void addNewPageInt(String filename, FileObject templatefile) {
        DataObject fileObject = null;
        try {
            DataFolder targetfolder = m_ChildFolder;
            DataObject templatedata = DataObject.find(templatefile);
            // The template is instantiated under the name the user entered, and a returned object
            // is opened right away through its OpenCookie.
            fileObject = templatedata.createFromTemplate(targetfolder, filename);
            if (fileObject != null) {
                fileObject.getLookup().lookup(OpenCookie.class).open();
            }
        } catch (IOException ioexc) {
            String msg;
            msg = ResourceTool.getResource("AddNewJasic.ErrorCreating");
            // The error dialog shows the resource message followed by the exception's message on a
            // new line.
            msg += "\n"+ioexc.getMessage();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg);
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
    }

    /**
     * Runs the modal name dialog and keeps it open until the entered name is valid or the user
     * cancels.
     */
    private class EditFileName implements ActionListener {

        // <editor-fold defaultstate="collapsed" desc="Member">
        private DialogDescriptor m_DialogDescriptor = null;
        private String m_PageName;
        private final List<String> m_UsedNames;
        private EditJasicNamePanel m_Panel;
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Constructor">
        EditFileName(String defaultname, List<String> usednames) {
            m_PageName = defaultname;
            this.m_UsedNames = usednames;
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Methods">
        String run() {
            String result = null;
            m_Panel = new EditJasicNamePanel();
            m_Panel.setInputName(m_PageName, m_UsedNames);
            String title=ResourceTool.getResource("AddNewJasic.InputDialog.Title");
            m_DialogDescriptor =
                    new DialogDescriptor(
                    m_Panel, title,
                    true, // modal
                    this);

            // An empty closing-options array stops the dialog buttons from closing the dialog on
            // their own; actionPerformed lifts this.
            m_DialogDescriptor.setClosingOptions(new Object[]{});
            Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

            // Only OK yields the panel's name; any other return value, such as cancel or a closed
            // window, gives null.
            if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
                result = m_Panel.getInputName();
            }

            return result;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Restoring the default closing options (null) lets the dialog close on Cancel, or on
            // any option once the panel reports valid input.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
        // </editor-fold>
    }
}
