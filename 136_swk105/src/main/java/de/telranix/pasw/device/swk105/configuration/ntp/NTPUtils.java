/*
 * Static, non-instantiable holder of NTP server settings: at most three servers, with a semicolon
 * separating the server entries.
 */
package de.telranix.pasw.device.swk105.configuration.ntp;

public final class NTPUtils {

   private static final int MAXNR_NTPSERVERS = 3;
   private static final String SEPARATOR_NTPSERVER = ";";

   private NTPUtils () {
   }

   public static int getMaxNrNTPServers() {
      return MAXNR_NTPSERVERS;
   }

   public static String getSeparatorNTPServer() {
      return SEPARATOR_NTPSERVER;
   }
}
