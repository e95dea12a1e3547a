/*
 * Gives the file encoding for files in GridVis-type projects. Files backed by a JasicDataObject
 * get their information resolver's charset, and all other files get null.
 */
package de.telranix.pasw.project.jasic;

import java.nio.charset.Charset;

import org.netbeans.spi.project.ProjectServiceProvider;
import org.netbeans.spi.queries.FileEncodingQueryImplementation;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

@ProjectServiceProvider(service = FileEncodingQueryImplementation.class, projectType = "de-telranix-pasw-project-GridVisProject")
public class JasicFileEncodingQueryImplementation extends FileEncodingQueryImplementation {

	@Override
	public Charset getEncoding(FileObject file) {
		Charset cs = null;
		try {
			DataObject objFound = DataObject.find(file);
			if (objFound instanceof JasicDataObject) {
				JasicDataObject jdo = (JasicDataObject)objFound;
				cs = jdo.getResolver().getProgrammCharset();
			} else {
				cs = null;
			}
		} catch (DataObjectNotFoundException ex) {
			// When no data object is found, the exception is reported and null is returned.
			Exceptions.printStackTrace(ex);
		}
		return cs;
	}
	
}
