/*
 * Holds one flag, false at first, that enableSSL sets and isEnabled reports.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

class SSLCheck {

    boolean ssl_active;

    boolean isEnabled() {
        return ssl_active;
    }

    void enableSSL(boolean ena) {
        ssl_active = ena;
    }
}
