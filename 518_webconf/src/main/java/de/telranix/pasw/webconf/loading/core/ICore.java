package de.telranix.pasw.webconf.loading.core;

/**
 * A feature of the web configuration session that is not part of the device configuration itself
 * (transfer, module swap, firmware upgrade...). Its elements and methods are published under its
 * save ID, e.g. "Config.transferToDevice()".
 */
public interface ICore {

    /**
     * @return the namespace of the feature's elements and methods
     */
    String getSaveID();
}
