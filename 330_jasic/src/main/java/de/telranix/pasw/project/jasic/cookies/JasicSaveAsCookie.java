/*
 * Saves a Jasic program's source text to a file the user picked. It creates the parent folders and
 * the target file when missing and enforces a jas extension. The actual writing is delegated to
 * JasicSaveCookie.saveTo.
 */
package de.telranix.pasw.project.jasic.cookies;

import de.telranix.pasw.project.jasic.JasicDataObject;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;

public class JasicSaveAsCookie implements Node.Cookie {

    private final JasicDataObject m_JDO;

    public JasicSaveAsCookie(final JasicDataObject m_JDO) {
        this.m_JDO = m_JDO;
    }

    public void save2File(File file) throws IOException {
        final FileObject folder = FileUtil.createFolder(file.getParentFile());
        final String jasicExt = "jas";//NOI18N
        final String fileName = file.getName();
        final String ext = FilenameUtils.getExtension(fileName);
        // Appends .jas unless the extension already is jas in any case: prog becomes prog.jas,
        // prog.JAS stays, prog.txt becomes prog.txt.jas.
        final String name = ((ext.isEmpty() || !jasicExt.equalsIgnoreCase(ext)) ? String.format("%s.%s", fileName, jasicExt) : fileName);//NOI18N
        FileObject fobj = folder.getFileObject(name);
        if (fobj == null) {
            fobj = folder.createData(name);
        }
        // saveTo reports write errors itself and returns false instead of throwing.
        JasicSaveCookie.saveTo(this.m_JDO, fobj);
    }
}
