package de.telranix.pasw.project.customtrees.tools;

import de.telranix.pasw.project.customtrees.cookies.IParentObject;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * Hilfs Klasse zum finden von Objekten
 */
public class FindHelper {

    /**
     *
     * Sucht den Ordner der Kinder aus dem DataObject {@link DataObject}
     *
     * @param dobj Zu durchsuchendes DataObject
     * @return FileObject gefundener Kinderordner
     */
    public static FileObject findChildFolder(DataObject dobj) {

        IParentObject parObj = null;
        // Either a null DataObject or one without an IParentObject in its lookup gives null, so
        // callers must check the result.
        parObj = dobj == null ? null : dobj.getLookup().lookup(IParentObject.class);
        return parObj == null ? null : parObj.getChildFolder();

    }
}
