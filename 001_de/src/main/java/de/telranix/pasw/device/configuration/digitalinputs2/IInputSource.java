/*
 * Empty marker interface used as the element type of the digital-input source settings.
 */
package de.telranix.pasw.device.configuration.digitalinputs2;

public interface IInputSource {
}
