package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.impl.BaseNTP;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * NTP configuration
 *
 */

public class NTP extends BaseNTP {

	/**
	 * NTP modes, used by {@link BaseNTP#getModes()}
	 */
	private final static Set<NTPMode> NTP_MODES = Collections.unmodifiableSet(
			EnumSet.of(NTPMode.Listen, NTPMode.Active));

	/**
	 * The umg510 offers only Listen and Active.
	 */
	@Override
	public Set<NTPMode> getModes() {
		return NTP_MODES;
	}

	/**{@inheritDoc}*/
	@SuppressWarnings("unchecked")
	@Override
	public boolean validate(IConfigurationItem ci) {
		// A server name is required only in Active mode, and a whitespace-only name counts as
		// missing.
		boolean ok = true;
		String hostname = getNTPServer().getValue();
		if (NTPMode.Active.equals(getNTPMode().getValue()) && (hostname == null || hostname.trim().isEmpty())) {
			ok = false;
			String text = ResourceTool.getResource("NTPConfig.NoServername");
			getNTPServer().setFailure(true, text);
		} else {
			// Clearing here removes a stale failure once the mode is Listen or a name is given.
			getNTPServer().resetFailure();
		}
		return ok;
	}
	
	/**
     * 
     * @param conf
     *                IConfiguration, which contains the static element.
     * @param executor
     *                 ICommandExecutor
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public static void loadNTP(final IConfiguration conf, final ICommandExecutor executor)  throws IOException {
        // Without the item, "gnet info" is not even queried.
        if (conf.hasConfigurationItem(INTP.class)) {
            /**
             * Get ntp element.
             */
            final INTP ntp = conf.getConfigurationItem(INTP.class);
            final String[] result;
            result = executor.execList("gnet info");
            // Any answer other than exactly three lines is ignored, so the mode and server keep
            // their earlier initial values. The third line starts with a digit followed by a
            // separator and then the server name, for example "1 host".
            if(result.length == 3) {
                /**
                 * Get ntp string
                 */
                final String ntpString = result[2];
                /**
                 * Get mode
                 */
                final int identifier = Integer.parseInt(ntpString.substring(0, 1));
                /**
                 * Default NTPMode
                 */
                NTPMode nm = NTPMode.Listen;
                // 0 means Listen and any positive digit means Active.
                if (identifier > 0) {
                    nm = NTPMode.Active;
                }
                ntp.getNTPMode().setInitialValue(nm);
                /**
                 * Get servername
                 */
                if(ntpString.length() > 3) {
                    // The name is read only when the line is longer than 3 characters. "1 ab"
                    // yields "ab", while a one-character name is not read and the earlier server
                    // stays.
                    final String servername = ntpString.substring(2);
                    ntp.getNTPServer().setInitialValue(servername);
                }
            }
        }
        
    }

    /**
     * Method for saving ntp configs to Device
     * 
     * @param conf
     *                IConfiguration
     * @param executor
     *                 ICommandExecutor
     * @throws IOException
     * @throws CommandException
     *                 thrown, when response of executable command is NOK.
     */
    @SuppressWarnings("unchecked")
    public static void saveNTP(final IConfiguration conf, final ICommandExecutor executor) throws IOException,
            CommandException {
        // The branches are exclusive. A mode change to Active also covers a server change in the
        // same save, because the current server value is sent.
        if (conf.hasConfigurationItem(INTP.class)) {
            /**
             * Get ntp
             */
            final INTP ntp = conf.getConfigurationItem(INTP.class);
            /** NTP mode switched to active. */
            if (ntp.getNTPMode().hasChanged() &&!INTP.NTPMode.Listen.equals(ntp.getNTPMode().getValue())) {
                // "exit all" follows only the switch to Active. If the host cannot be resolved, no
                // server is sent and the item is not committed.
                sendNTPServer(ntp, executor);
                executor.exec("exit all");
            }
            /** NTP server changed. */
            else if (!INTP.NTPMode.Listen.equals(ntp.getNTPMode().getValue()) && ntp.getNTPServer().hasChanged()) {
                // The server changed while staying Active, so only the address is resent.
                sendNTPServer(ntp, executor);
            }
            /** Deactivate ntp */
            else if (ntp.getNTPMode().hasChanged() && INTP.NTPMode.Listen.equals(ntp.getNTPMode().getValue())) {
                // The server value is left as it is. Only the device's NTP is switched off.
                final StringBuilder builder = new StringBuilder();
                builder.append("xnet ntp off");
                executor.exec(builder.toString());
            }
            /** Commit changed. */
            ntp.commit();
        }
    }

    /**
     * Sends the ip addr to device
     * 
     * @param ntp
     * @param executor
     * @throws IOException
     * @throws CommandException
     */
    @SuppressWarnings("unchecked")
    private static void sendNTPServer(final INTP ntp, final ICommandExecutor executor) throws IOException, CommandException {
        final StringBuilder builder = new StringBuilder();
        builder.append("xnet ntp ");
        // An unresolvable host throws UnknownHostException before anything is sent.
        InetAddress host = InetAddress.getByName(ntp.getNTPServer().getValue());
        final String ip = host.getHostAddress();
        builder.append(ip);
        System.err.println(builder.toString());
        executor.exec(builder.toString());

    }
}
