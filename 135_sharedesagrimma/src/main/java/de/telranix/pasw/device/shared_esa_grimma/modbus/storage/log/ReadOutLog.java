package de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log;

import com.google.common.base.Strings;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The {@code ReadOutLog} class represents a log for reading out devices, enabling flexible and
 * formatted logging operations.
 *
 * <p>This class provides methods for logging various types of messages at different levels of
 * severity, including debug, info, warning, and error messages. It supports logging with a
 * consistent format by including a device name if available.
 */
public class ReadOutLog {
	private String m_DeviceName;

	public ReadOutLog(String deviceName) {
		m_DeviceName = deviceName;
	}

	public void setDeviceName(String deviceName) {
		m_DeviceName = deviceName;
	}

	private String getLogDeviceName() {
		// A null or empty device name gives no prefix; otherwise "name - " is prepended, so
		// "Meter1" and "read failed" log as "Meter1 - read failed".
		return Strings.isNullOrEmpty(m_DeviceName) ? "" : String.format("%s - ", m_DeviceName);
	}

	public void logDebug(Logger logger, Supplier<String> infoMessage) {
		logMessage(logger, Level.FINE, infoMessage);
	}

	public void logInfo(Logger logger, Supplier<String> infoMessage) {
		logMessage(logger, Level.INFO, infoMessage);
	}

	public void logWarning(Logger logger, Supplier<String> warnMessage) {
		logMessage(logger, Level.WARNING, warnMessage);
	}

	public void logError(Logger logger, Supplier<String> errMessage, int errCode) {
		// errMessage.get() runs inside the new supplier, so the message is still built only if
		// SEVERE is loggable.
		logError(logger, () -> String.format("%s (errCode=%d)", errMessage.get(), errCode));
	}

	public void logError(Logger logger, Supplier<String> errMessage) {
		logMessage(logger, Level.SEVERE, errMessage);
	}

	public void logError(Logger logger, Supplier<String> errMessage, Exception exc) {
		if (logger.isLoggable(Level.SEVERE)) {
			// The exception is passed to the logger as the thrown value, so its stack trace is
			// kept beside the prefixed text.
			logger.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), errMessage.get()), exc);
		}
	}

	private void logMessage(Logger logger, Level logLevel, Supplier<String> message) {
		// The supplier is evaluated only when the level passes, so filtered messages cost no
		// formatting.
		if (logger.isLoggable(logLevel)) {
			logger.log(logLevel, String.format("%s%s", getLogDeviceName(), message.get()));
		}
	}
}
