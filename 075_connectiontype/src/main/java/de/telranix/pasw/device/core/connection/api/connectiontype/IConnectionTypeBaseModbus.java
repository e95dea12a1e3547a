/*
 * Defines the settings shared by Modbus connection types: slave address, retry count and timeout.
 * Each has a getter, bounds given as overridable defaults, and an Element holding its
 * configuration.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

public interface IConnectionTypeBaseModbus extends IConnectionType {

    /**
     * Milliseconds, the unit getTimeout uses.
     */
    public static final int DEFAULT_TIMEOUT = 5000;
    public static final int DEFAULT_MAX_RETRYNUMBER = 3;

    short getSlaveAddress();

    /**
     * The default range of 1 to 255 fits in the short that getSlaveAddress returns.
     */
    default int getSlaveAddressMin() {
        return 1;
    }

    default int getSlaveAddressMax() {
        return 255;
    }

    void setSlaveAddress(short slaveAddr);

    /**
     *
     * @return may contain multiple parameters
     */
    Element<Integer> getSlaveAddressConfig();

    int getMaxRetryCount();

    default int getMaxRetryCountMin() {
        return 1;
    }

    default int getMaxRetryCountMax() {
        return Integer.MAX_VALUE;
    }

    Element<Integer> getMaxRetryCountConfig();

    /**
     * unit is ms
     */
    int getTimeout();

    default int getTimeoutMSecMin() {
        return 1;
    }

    default int getTimeoutMSecMax() {
        return Integer.MAX_VALUE;
    }

    Element<Integer> getTimeoutConfig();
}
