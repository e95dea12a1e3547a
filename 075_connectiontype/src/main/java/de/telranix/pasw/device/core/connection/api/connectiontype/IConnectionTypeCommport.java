package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;

import java.util.List;
import java.util.Optional;

/**
 * Does not extend IConnectionType; it is mixed into serial types such as IConnectionTypeMBus.
 */
public interface IConnectionTypeCommport {
    List<String> getAvailableCommports();

    /**
     * Returns the port name, it should be checked if the port
     * is available with {@link #getAvailableCommports()} before.
     * @return the serial port name, for example 'COM1'
     */
    String getCommportName();

    /**
     * @return the baudrate
     */
    int getBaudrate();

    /**
     * @return the parity
     */
    default Optional<ParityEnum> getParity() {
        // An empty result means the type gives no parity setting of its own. Only types that
        // override this method supply one.
        return Optional.empty();
    }

    /**
     * @return the stop bits
     */
    default Optional<StopBitsEnum> getStopBits() {
        // An empty result means no stop bit setting is given, unless the type overrides this
        // method.
        return Optional.empty();
    }
}
