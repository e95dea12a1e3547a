/*
 * Reads changelog.html, located one directory above the netbeans.home system property, as a UTF-8
 * string; a missing or unreadable file raises an IOException to the caller.
 */
package de.telranix.pasw.energy.wars.rest.changelog;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.openide.modules.InstalledFileLocator;

public class ChangelogFetcher {

    public static String fetch() throws IOException {
        InstalledFileLocator.getDefault();
        final String netbeansHome = System.getProperty("netbeans.home");
        final File changelogFile = new File(netbeansHome, "../changelog.html");
        return FileUtils.readFileToString(changelogFile, "utf-8");
    }
}
