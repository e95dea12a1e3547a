/*
 * A one-method contract through which an implementation reports which installation type applies.
 */
package de.telranix.pasw.license.core.spi;

public interface IInstallationTypeProvider {

	public InstallationType getInstallationType();
}
