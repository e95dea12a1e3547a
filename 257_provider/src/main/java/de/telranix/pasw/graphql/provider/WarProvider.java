/*
 * Registers, through the NetBeans lookup, a provider that hands out a bundled GraphQL servlet WAR
 * and its context path; the path is chosen anew on each call from a system property.
 */
package de.telranix.pasw.graphql.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IWarProvider.class)
public class WarProvider implements IWarProvider {

	/**
	 * An absent property counts as false, and Boolean.valueOf gives true only for "true" in any
	 * letter case.
	 */
	private static Boolean isFeatureGraphQLSpringEnabled() {
		return Boolean.valueOf(System.getProperty("pasw-feature-graphql-spring", "false"));
	}

	public File getWarFile() {
		final InstalledFileLocator locator = InstalledFileLocator.getDefault();
			// Locate returns null when the WAR is not installed.
			final File result = locator.locate("war/de.telranix.pasw.graphql-servlet.war", "", false);
		return result;
	}

	public String getPath() {
		return isFeatureGraphQLSpringEnabled() ? "/graphql-enigmatis" : "/graphql";
	}

	public boolean isVisible() {
		return false;
	}
}
