package de.telranix.pasw.webconf.loading.core;

/**
 * Starts the residual current monitoring test of the device.
 */
public interface IStartRcmCheckFeature extends ICore {

    void startRcmCheckFeature();
}
