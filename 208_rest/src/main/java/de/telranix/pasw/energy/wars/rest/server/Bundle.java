/*
 * Static accessors that resolve the server-config password error messages by key from this
 * package's NbBundle resources; the class cannot be instantiated.
 */
package de.telranix.pasw.energy.wars.rest.server;

import org.openide.util.NbBundle;

class Bundle {
    static String energy_wars_rest_server_ServerConfig_currentPasswordIncorrect() {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.server.ServerConfig.currentPasswordIncorrect");
    }

    static String energy_wars_rest_server_ServerConfig_passwordInvalid() {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.server.ServerConfig.passwordInvalid");
    }

    private Bundle() {
    }
}
