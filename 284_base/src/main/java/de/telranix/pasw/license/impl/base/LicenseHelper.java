/*
 * Static helpers for license handling: the short local host name, the program and user
 * directories, the license server URL with a built-in fallback, and the days left until a
 * license's end date.
 */
package de.telranix.pasw.license.impl.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.constants.Base;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Places;

public final class LicenseHelper {

    private static final Logger LOG = Logger.getLogger(LicenseHelper.class.getName());

    private LicenseHelper() {
    }

    /**
     * Gets the short hostname, or an empty string if the local host cannot be resolved.
     *
     * @return the hostname
     */
    public static String queryHostname() {
        try {
            return queryAndShortenHostname();
        } catch (final UnknownHostException ex) {
            // A resolution failure is logged only at FINE, and callers get an empty string.
            Logger.getLogger(LicenseHelper.class.getName()).log(Level.FINE, "Failed to get hostname.", ex);
            return "";
        }
    }

    private static String queryAndShortenHostname() throws UnknownHostException {
        final String hostName = InetAddress.getLocalHost().getHostName();
        // Keeps the part before the first dot, so "alpha.beta.gamma" becomes "alpha". A name
        // without a dot comes back whole.
        String[] parts = hostName.split("\\.");
        return parts.length >= 0 ? parts[0] : hostName;
    }

    public static File getProgramDir() {
        // The program directory is the parent of the netbeans.home directory. new File throws
        // NullPointerException if that system property is unset.
        final File netbeansHome = new File(System.getProperty("netbeans.home"));
        final File rootDir = netbeansHome.getParentFile();
        return rootDir;
    }

    public static File getUserDir() {
        final File userDir = Places.getUserDirectory();
        return userDir;
    }

    public static URL getLicenseServer() {
        try{
            // Any exception here, including bad URL syntax from the bundle value, falls back to
            // the built-in default URL.
            return new URL( Base.getLicenseUrl() );
        } catch ( final Exception ex ){
            LOG.log( Level.WARNING, "Couldn't read license url from startup bundle!", ex);
            try {
                return new URL( "http://license.example" );
            } catch (final MalformedURLException ex1) {
                LOG.log( Level.SEVERE, "This should never happen!", ex);
                return null;
            }
        }
    }

    /**
     * Get the days until the trial period is over or until the license expires.
     */
    public static int getDaysLeft(final ILicense license) {
        final Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(license.getEndDate());

        // Integer division truncates toward zero, so 36 hours left gives 1 day and 20 hours gives
        // 0. An end date already in the past gives a negative value.
        final long daysLong = ( endDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() ) / ( 1000 * 60 * 60 * 24 );
        // Clamped at zero, so an expired license reports 0 days rather than a negative count.
        return Math.max((int) daysLong, 0);
    }

}
