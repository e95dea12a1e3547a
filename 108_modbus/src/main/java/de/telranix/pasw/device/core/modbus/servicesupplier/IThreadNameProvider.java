package de.telranix.pasw.device.core.modbus.servicesupplier;

/**
 * Gives the base of the thread names of the executors that serve one kind of Modbus line.
 */
public interface IThreadNameProvider {

    /**
     * @return prefix for the thread names, the same for all devices of this kind
     */
    String getThreadNameBase();
}
