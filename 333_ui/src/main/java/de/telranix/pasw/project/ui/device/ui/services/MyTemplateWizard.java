/*
 * Extends the platform's template wizard so that new devices can be created in a given project,
 * optionally starting on the template that belongs to a named device type. The constructor stores
 * the project as the wizard property "project" and keeps the type string. initialize lets the base
 * class set up first and then tries to preselect a matching template.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.TemplateWizard;

public class MyTemplateWizard extends TemplateWizard {

    final String m_DeviceTypeString;

    public MyTemplateWizard(Project project) {
        this(project, null);
    }

    public MyTemplateWizard(Project project, String devtypestring) {
        putProperty("project", project);
        m_DeviceTypeString = devtypestring;
    }

    @Override
    protected void initialize() {
        super.initialize();
        findTemplate();
    }

    /**
     * First picks the first direct child of the Devices/Modules config folder whose Type attribute
     * equals the type string. Then it walks the Templates folder recursively for the first visible
     * data file whose DeviceType attribute equals that child's path. With a null type or no match,
     * the base class's template choice is kept; a template without a DataObject is logged and the
     * search goes on.
     */
    private void findTemplate() {
        FileObject creator = null;
        if (m_DeviceTypeString != null) {
            FileObject[] children = FileUtil.getConfigFile("Devices/Modules").getChildren();
            for (FileObject fo : children) {
                Object devtypeattr = fo.getAttribute("Type");
                if (devtypeattr instanceof String && m_DeviceTypeString.equals(devtypeattr)) {
                    creator = fo;
                    break;
                }
            }
        }
        if (creator != null) {
            FileObject templatesFO = FileUtil.getConfigFile("Templates");
            Enumeration<? extends FileObject> child = templatesFO.getChildren(true);
            while (child.hasMoreElements()) {
                FileObject fobj = child.nextElement();
                Object devtypeattr = fobj.getAttribute("DeviceType");
                if (fobj.isData() && devtypeattr != null && devtypeattr.equals(creator.getPath()) && isTemplateVisible(fobj)) {
                    try {
                        DataObject dobj = DataObject.find(fobj);
                        setTemplate(dobj);
                        return;
                    }
                    catch (DataObjectNotFoundException ex) {
                        Logger.getLogger(MyTemplateWizard.class.getName()).log(Level.WARNING, "No DataObject", ex);
                    }
                }
            }
        }
    }

    /**
     * A missing or non-Boolean attribute counts as visible, so only a Boolean false hides a
     * template; a String "false" still shows.
     */
    private boolean isTemplateVisible(FileObject fobj) {
        Object templateVisible = fobj.getAttribute("template");
        return !(templateVisible instanceof Boolean) || (Boolean) templateVisible;
    }
}
