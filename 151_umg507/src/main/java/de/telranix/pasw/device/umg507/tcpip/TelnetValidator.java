/*
 * Checks the Telnet port and timeout settings of a TCP/Modbus connection type. Each check either
 * marks its configuration element as failed and appends the message to the caller's error list, or
 * clears an earlier failure. A null element counts as valid and is left unchanged.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPAndModbus;

import java.util.List;
import java.util.Optional;

/**
 * Validierung Telnet Verbindungseinstellungen
 */
public final class TelnetValidator {

    /**
     * Valid ports are 1 to 65535, so port 0 is rejected as well.
     */
    private static final int MIN_PORTNUM = 1;
    private static final int MAX_PORTNUM = 65535;
    private static final int MIN_TIMEOUT = 1;
    /**
     * Because this is Integer.MAX_VALUE, no Integer can exceed it, so only timeouts below 1 fail
     * the range check.
     */
    private static final int MAX_TIMEOUT = Integer.MAX_VALUE;

    private TelnetValidator() {
    }

    /**
     * Validierung Einstellungen
     *
     * @param conType Verbindungseinstellungen
     * @param errList Fehlerliste
     * @return Gültig
     */
    public static boolean validateSettings(final IConnectionTypeTCPAndModbus conType, final List<String> errList) {
        boolean result = validatePortNumber(conType, errList);
        // The non-short-circuit &= runs the timeout check even when the port check failed. Both
        // elements get marked in one pass, and the port message is added to errList before the
        // timeout message.
        result &= validateTelnetTimeOut(conType, errList);
        return result;
    }

    private static boolean validatePortNumber(final IConnectionTypeTCPAndModbus conType, final List<String> errList) {
        boolean result;
        Element<Integer> portEle = conType.getTelnetIpPortConfig();
        if (portEle == null) {
            //Kein Port-Element vorhanden, gilt als gültig
            result = true;
        } else {
            final Optional<Integer> portNumOpt = Optional.ofNullable(portEle.getValue());
            final boolean portNumMissing = portNumOpt.isPresent() == false;
            // orElse(false) keeps a missing value from counting as out of range, so a null value
            // reports only the "not set" message. For example, 70000 and 0 fail this check, while
            // 502 passes.
            final boolean portNumOutOfRange = portNumOpt.map((value) -> (value < MIN_PORTNUM || value > MAX_PORTNUM)).orElse(false);
            if (portNumMissing) {
                result = false;
                String errText = Bundle.Telnet_PortNumberNotSet();
                portEle.setFailure(true, errText);
                errList.add(errText);
            } else if (portNumOutOfRange) {
                result = false;
                String errText = Bundle.Telnet_PortNumberOutOfValidRange(MIN_PORTNUM, MAX_PORTNUM);
                portEle.setFailure(true, errText);
                errList.add(errText);
            } else {
                result = true;
                // Clears any failure mark left on the element by an earlier invalid value.
                portEle.resetFailure();
            }
        }
        return result;
    }

    private static boolean validateTelnetTimeOut(final IConnectionTypeTCPAndModbus conType, final List<String> errList) {
        boolean result;
        Element<Integer> timeOutEle = conType.getTelnetTimeoutConfig();
        if (timeOutEle == null) {
            //Kein Timeout-Element vorhanden, gilt als gültig
            result = true;
        } else {
            final Optional<Integer> timeoutOpt = Optional.ofNullable(timeOutEle.getValue());
            final boolean timeoutMissing = timeoutOpt.isPresent() == false;
            // This follows the port logic: null means not set, and 0 or any negative value is out
            // of range.
            final boolean timeoutOutOfRange = timeoutOpt.map((value) -> (value < MIN_TIMEOUT || value > MAX_TIMEOUT)).orElse(false);
            if (timeoutMissing) {
                result = false;
                String errText = Bundle.Telnet_TimeOutNotSet();
                timeOutEle.setFailure(true, errText);
                errList.add(errText);
            } else if (timeoutOutOfRange) {
                result = false;
                String errText = Bundle.Telnet_TimeOutValueOutOfValidRange(MIN_TIMEOUT, MAX_TIMEOUT);
                timeOutEle.setFailure(true, errText);
                errList.add(errText);
            } else {
                result = true;
                timeOutEle.resetFailure();
            }
        }
        return result;
    }
}
