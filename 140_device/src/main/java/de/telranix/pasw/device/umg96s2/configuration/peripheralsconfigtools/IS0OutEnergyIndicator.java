package de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools;

import java.util.Optional;

/**
 * How the device encodes the energy counted by the S0 output: the function code of the digital
 * output and the sign of the pulse weight.
 */
public interface IS0OutEnergyIndicator {

    /**
     * @return the function code of the digital output
     */
    Integer getDigOutFunction();

    /**
     * @return the sign (1 or -1) of the pulse weight, empty if the sign carries no meaning
     */
    Optional<Integer> getPulseWeightSign();
}
