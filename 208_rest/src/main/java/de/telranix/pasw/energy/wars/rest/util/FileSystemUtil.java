/*
 * Helpers over NetBeans FileObject trees: one deletes the parent folder of a file once it has no
 * children left, the other counts every data file with a given extension across the whole file
 * system.
 */
package de.telranix.pasw.energy.wars.rest.util;

import java.io.IOException;
import java.util.Enumeration;

import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;

public class FileSystemUtil {

	public static void deleteFolderWithoutChildren(FileObject fo) throws IOException {
		FileObject parent = fo.getParent();
		// The parent is removed only if it exists, is not the file system root, and is empty.
		if (parent != null && !fo.getFileSystem().getRoot().equals(parent) && parent.getChildren().length == 0) {
			parent.delete();
		}
	}

	public static int getEntitiesCount(AbstractFileSystem fs, String ext) {
		int result = 0;
		Enumeration<? extends FileObject> enm = fs.getRoot().getData(true);
		while (enm.hasMoreElements()) {
			FileObject fo = enm.nextElement();
			if(ext.equals(fo.getExt())) {
				result++;
			}
		}
		return result;
	}
}
