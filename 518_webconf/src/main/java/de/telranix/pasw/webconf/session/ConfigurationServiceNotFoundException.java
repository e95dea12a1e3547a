/*
 * Checked exception that carries only a message and is visible within this package.
 */
package de.telranix.pasw.webconf.session;

class ConfigurationServiceNotFoundException extends Exception {

    ConfigurationServiceNotFoundException(String msg) {
        super(msg);
    }

}
