/*
 * Reports whether this installation runs as a desktop or a server.
 */
package de.telranix.pasw.license.spi;

public interface IInstallationTypeProvider {

    static enum InstallationType {

        DESKTOP,
        SERVER
    }

    InstallationType getInstallationType();
}
