package de.telranix.pasw.topology.ui.desktop.project.pagedata;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.topology.project.security.TopologyPermission;
import de.telranix.pasw.topology.ui.desktop.project.cookies.IAddNewPageCookie;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Adds an empty page: on the topology root into the topology folder, on a page into the folder of
 * its sub-pages (the sibling folder with the page's name, created when missing). The new page gets
 * a free name such as "New Page", "New Page_1", ...
 */
public class AddNewPageSupport implements IAddNewPageCookie {

    /**
     * Extension of the topology page files.
     */
    public static final String PAGE_EXTENSION = "topo";

    private final FileObject m_PageFile;
    private final DataFolder m_Folder;

    /**
     * Adds sub-pages of the given page.
     */
    public AddNewPageSupport(FileObject pageFile) {
        m_PageFile = pageFile;
        m_Folder = null;
    }

    /**
     * Adds pages to the given folder.
     */
    public AddNewPageSupport(DataFolder folder) {
        m_PageFile = null;
        m_Folder = folder;
    }

    @Override
    public void addNewPage() {
        try {
            FileObject folder = getTargetFolder();
            ProjectSecurity.of(folder).checkPermission(TopologyPermission.CREATE);
            String name = FileUtil.findFreeFileName(folder, NbBundle.getMessage(AddNewPageSupport.class, "AddNewPageSupport.NewPageName"), PAGE_EXTENSION);
            folder.createData(name, PAGE_EXTENSION);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private FileObject getTargetFolder() throws IOException {
        if (m_Folder != null) {
            return m_Folder.getPrimaryFile();
        }
        return FileUtil.createFolder(m_PageFile.getParent(), m_PageFile.getName());
    }
}
