package de.telranix.pasw.embedded.swk105.data.provider;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * Package-private helpers that apply a changed configuration item. All except the reboot handler
 * only log and return NOTHING.
 */
class ConfigUtil {

	/** Logger instance */
	private static final Logger LOGGER = Logging.getInstance().getLogger();
	
	/** System command to reboot the device */
	private static final String REBOOT_SYSCMD_REBOOT = "/sbin/shutdown -r now";
	
	/** System command to halt the device */
	private static final String REBOOT_SYSCMD_SHUTDOWN = "/sbin/shutdown -h now";
	
	/** Timeout after which program will quit running system command */
	private static final int REBOOT_SYSCMD_TIMEOUT_MS = 3000;

	
	/**
	 * Parses given IPv4 address in form of a string.
	 * 
	 * @param ip4string IPv4 address in dotted notation
	 * @return IPv4 address internal representation (long integer format) or -1 if given string could not be parsed
	 */
	public static long parseIp4(String ip4string) {
		// split takes a regular expression, so the dot must be escaped; an unescaped "." would
		// match every character. Trailing empty parts are dropped, so "1.2.3.4." still gives four
		// parts.
		String[] octets = ip4string.split("\\.");
		
		// Check number of given octets
		if (octets.length != 4) {
			// Any input with other than four parts gives -1, e.g. "1.2.3" or "1.2.3.4.5".
			return -1;
		}
		
		long ip4 = 0;
		
		// Try to parse octets in integer format to build IPv4 address
		try {
			for (String octet : octets) {
				int part = Integer.parseInt(octet);
				if (part < 0 || part > 255) {  // octet out of range?
					return -1;
				}
				ip4 <<= 8;
				ip4 |= part;
			}
			return ip4;
		} catch (NumberFormatException ex) {
			// An empty or non-numeric part, as in "1..2.3" or "a.b.c.d", gives -1.
			return -1;
		}
	}

	
	public static RestResult handleMeasChange(Config.ConfigMeas configMeas) {
		LOGGER.info("Meas configuration changed. Applying...\n" + configMeas);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handleTimeChange(Config.ConfigTime configTime) {
		LOGGER.info("Time configuration changed. Applying...\n" + configTime);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handleIpChange(Config.ConfigIp configIp) {
		LOGGER.info("IP configuration changed. Applying...\n" + configIp);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handleTlsChange(Config.ConfigTls configTls) {
		LOGGER.info("TLS configuration changed. Applying...\n" + configTls);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handleVpnChange(Config.ConfigVpn configVpn) {
		LOGGER.info("VPN configuration changed. Applying...\n" + configVpn);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handlePushChange(Config.ConfigPush configPush) {
		LOGGER.info("Push configuration changed. Applying...\n" + configPush);
		return RestResult.NOTHING;
	}
	
	
	public static RestResult handleRebootChange(Config.ConfigReboot configReboot) {
		LOGGER.info("Reboot command received: " + configReboot.getCommand());
		
		// cmd stays null for every command that needs no system call.
		String cmd;
		
		// Check what the system shall do next and construct the system command string suitable for a program call
		switch (configReboot.getCommand()) {
		case CMD_REBOOT: {
			LOGGER.info("Invoking reboot of device!");
			cmd = REBOOT_SYSCMD_REBOOT;
			break;
		}
		case CMD_HALT: {
			LOGGER.info("Invoking shutdown of device!");
			cmd = REBOOT_SYSCMD_SHUTDOWN;
			break;
		}
		case CMD_NOTHING: {
			// no reboot, thus do nothing at all
			cmd = null;
			break;
		}
		// Any value not named above, including enum constants added later, is logged and runs
		// nothing.
		default: {  // should never be reached
			LOGGER.warn(MessageFormat.format("Invalid reboot command received. Doing nothing! ({0})",
					configReboot.getCommand()));
			cmd = null;  // do nothing in case of invalid input
			break;
		}
		}
		
		// NOTHING here means no system command was started.
		if (cmd == null) {  // nothing to be done?
			return RestResult.NOTHING;  // return result
		}
		
		// Execute system command and wait for finishing
		try {
			// exec splits the string on whitespace into the program path and its arguments.
			Process proc = Runtime.getRuntime().exec(cmd);
			// After a timeout the started process is left running and not destroyed. Only
			// SERVER_ERROR is reported.
			if (!proc.waitFor(REBOOT_SYSCMD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {  // timeout while waiting?
				LOGGER.error(MessageFormat.format(
						"Timeout during execution of system command! Not finished within {0}ms!",
						REBOOT_SYSCMD_TIMEOUT_MS));
				return RestResult.SERVER_ERROR;  // return result
			}
			if (proc.exitValue() != 0) {  // command failed?
				LOGGER.error(MessageFormat.format("System command failed with exit code {0}!", proc.exitValue()));
				return RestResult.SERVER_ERROR;  // return result
			}
		} catch (IOException ex) {  // catch I/O failures during program execution
			LOGGER.error("I/O failure during executing system command!", ex);
			return RestResult.SERVER_ERROR;  // return result
		} catch (InterruptedException ex) {  // catch interruptions thrown during waiting for program finish
			LOGGER.error("Interrupted during execution of system command!", ex);
			Thread.currentThread().interrupt();  // restore interrupted status of current thread
			return RestResult.SERVER_ERROR;  // return result
		}
		
		// DONE means the command ended successfully within REBOOT_SYSCMD_TIMEOUT_MS (3000 ms).
		return RestResult.DONE;  // return result
	}
}
