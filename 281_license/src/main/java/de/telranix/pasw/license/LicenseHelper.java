/*
 * Static helpers for the license module: a shortened local host name, the license file location
 * under the program or user root, the license server URL and file extensions read from a startup
 * resource bundle with fixed fallbacks, and the whole days left on a license. The class holds no
 * state, so its methods can be called in any order.
 */
package de.telranix.pasw.license;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.ResourceBundle;

import org.openide.modules.Places;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public final class LicenseHelper {

    private LicenseHelper() {
    }

    /**
     * Returns "" instead of throwing when the local host name cannot be resolved, so callers
     * always get a non-null string.
     */
    public static String queryHostname() {
        try {
            return queryAndShortenHostname();
        } catch (UnknownHostException ex) {
            return "";
        }
    }

    /**
     * Keeps only the first dot-separated label, so "pc7.office.lan" becomes "pc7".
     */
    private static String queryAndShortenHostname() throws UnknownHostException {
        final String hostName = InetAddress.getLocalHost().getHostName();

        final String[] parts = hostName.split("\\.");

        final String ret;

        if (parts.length >= 0) {
            ret = parts[ 0];
        } else {
            ret = hostName;
        }

        return ret;
    }

    /**
     * The file name is fixed and does not follow getLicenseFileExtension.
     */
    public static File getLicenseFile(final File dir) {
        return new File(dir, "license2.lic");
    }

    /**
     * Parent of the directory named by the netbeans.home system property, one level above the
     * platform home.
     */
    public static File getProgramDir() {
        final File netbeansHome = new File(System.getProperty("netbeans.home"));
        final File rootDir = netbeansHome.getParentFile();
        return rootDir;
    }

    /**
     * Parent of the platform user directory, so program and user licenses sit at matching levels.
     */
    public static File getUserDir() {
        final File userDir = Places.getUserDirectory();
        final File rootDir = userDir.getParentFile();
        return rootDir;
    }

    /**
     * Any failure reading the bundle key or parsing its value is logged and the fixed default
     * address is used instead; null comes back only if that default cannot be parsed.
     */
    public static URL getLicenseServer() {
        try {
            final ResourceBundle bundle = NbBundle.getBundle("org.netbeans.core.startup.Bundle");

            return new URL(bundle.getString("TXT_LicenseURL"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            return new URL("http://license.example");
        } catch (MalformedURLException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Falls back to "lic" when the bundle or key is missing; the same pattern gives "req" for
     * request files below.
     */
    public static String getLicenseFileExtension() {
        final String ret;

        try {
            final ResourceBundle bundle = NbBundle.getBundle("org.netbeans.core.startup.Bundle");

            ret = bundle.getString("TXT_LicenseExtension");
        } catch (Exception ex) {
            return "lic";
        }

        return ret;
    }

    public static String getRequestFileExtension() {
        final String ret;

        try {
            final ResourceBundle bundle = NbBundle.getBundle("org.netbeans.core.startup.Bundle");

            ret = bundle.getString("TXT_RequestExtension");
        } catch (Exception ex) {
            return "req";
        }

        return ret;
    }

    /**
     * Truncates toward zero: an end date 36 hours ahead gives 1, and an end date already past
     * gives a negative count that is clamped to 0.
     */
    public static int getDaysLeft(final License license) {
        final Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(license.getEndDate());

        final long daysLong = (endDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (24 * 60 * 60 * 1000);

        return Math.max((int) daysLong, 0);
    }

}
