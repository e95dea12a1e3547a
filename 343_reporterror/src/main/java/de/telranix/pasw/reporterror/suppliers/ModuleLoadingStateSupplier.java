/*
 * Finds module configuration XML files under the NetBeans user directory that mark a module as
 * disabled, and offers each one as a raw attachment. Every candidate file is read fully once here
 * to test for the disabled marker, and getData reopens it later by name.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * look for XML files describing enable or disabled state of a module
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ModuleLoadingStateSupplier implements IErrorInfoProvider {

    public static final String XML_EXT = ".xml";
    private static final Logger LOGGER = Logger.getLogger(ModuleLoadingStateSupplier.class.getName());

    @Override
    public List<IErrorInfo> create() {
	List<IErrorInfo> reportList = new ArrayList<>(10);
	if (System.getProperty("netbeans.user") != null) {
		File homeDir = new File(System.getProperty("netbeans.user"));
		File logDir = new File(homeDir, "config/Modules");
	    // list() only looks at direct children of config/Modules, not subdirectories.
	    String[] list = logDir.list((dir, fileName) -> fileName.endsWith(XML_EXT));
	    // list() yields null when the directory does not exist
	    if (list == null) {
		return reportList;
	    }
	    for (String name : list) {
		// Each info captures logDir and the loop's name, so getData reopens the same file on
		// demand instead of keeping the text read below.
		IErrorInfo info = new IErrorInfo() {
		    @Override
		    public String getFilename() {
			return name;
		    }

		    public Lookup getLookup() {
			return null;
		    }

		    @Override
		    public boolean isText() {
			return false;
		    }

		    @Override
		    public InputStream getData() throws Exception {
			File file = new File(logDir, name);
			    return new FileInputStream(file);
		    }
		};
		File file = new File(logDir, name);
			try {
				String s = Files.readString(file.toPath(), StandardCharsets.UTF_8);
			// This is a plain substring test: a file containing exactly <param
			// name="enabled">false</param> is reported, while one with true, or with different
			// spacing or attribute quoting, is skipped.
			if (s.contains("<param name=\"enabled\">false</param>")) {
			    reportList.add(info);
			}
			} catch (IOException e) {
			// An unreadable file is logged and left out, and the loop continues with the remaining
			// names.
			LOGGER.log(Level.WARNING, e, () -> String.format("Error reading file %s", file));
		}
	    }
	}
	return reportList;
    }
}
