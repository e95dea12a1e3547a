/*
 * Lists the two transformer kinds that key TransformerControl channels.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.transformer;

public enum TransformerType {
    PRIMARY,
    SECONDARY;
}
