package de.telranix.pasw.device.prodata2.modbus.storage.log;

import com.google.common.base.Strings;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class generalizes logging messages.<br>
 * Log messages can be input messages like warnings, debug, info or error messages. The device name can simply inserted
 * into log messages.
 *
 */
public class ReadOutLog{
    private String m_DeviceName;

    /**
     * Constructor. Required the device name as a parameter.
     * @param deviceName name of the device to be shown in log messages
     */

    public ReadOutLog(String deviceName){
	m_DeviceName = deviceName;
    }

    public void setDeviceName(String deviceName){
	m_DeviceName = deviceName;
    }

    private String getLogDeviceName(){
	// A null or empty device name gives no prefix, so a message never starts with a bare " - ".
	// The name "Meter1" gives the prefix "Meter1 - ".
	return Strings.isNullOrEmpty(m_DeviceName) ? "" : String.format("%s - ", m_DeviceName);
    }

    public void logDebug(Logger logger, String infoMessage){
	logMessage(logger, Level.FINE, infoMessage);
    }

    public void logInfo(Logger logger, String infoMessage){
	logMessage(logger, Level.INFO, infoMessage);
    }

    public void logWarning(Logger logger, String warnMessage){
	logMessage(logger, Level.WARNING, warnMessage);
    }

    /**
     * Logs an error message containing additional code information.
     *
     * @param logger
     * @param errMessage
     * @param errCode
     */

    public void logError(Logger logger, String errMessage, int errCode){
	// The code goes after the text, so "timeout" with code 5 becomes "timeout (errCode=5)". The
	// delegate adds the device prefix.
	logError(logger, String.format("%s (errCode=%d)", errMessage, errCode));
    }

    public void logError(Logger logger, String errMessage){
	logMessage(logger, Level.SEVERE, errMessage);
    }

    public void logError(Logger logger, String errMessage, Exception exc){
	// This builds the prefix itself instead of calling logMessage, so that the exception reaches
	// the logger together with the text.
	logger.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), errMessage), exc);
    }

    private void logMessage(Logger logger, Level logLevel, String message){
	logger.log(logLevel, String.format("%s%s", getLogDeviceName(), message));
    }
}
