/*
 * Memberless marker type for the IDigitalInputs2Channel source values.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitalinputs2;

public interface IInputSource {
}
