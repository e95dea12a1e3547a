/*
 * Sets up the Jersey REST application with JSON support through Jackson.
 */
package de.telranix.pasw.server.wars.rest;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;

public class RestApplication extends ResourceConfig {

	public RestApplication() {
		// Jersey scans this package for resource and provider classes.
		packages("de.telranix.pasw.server.wars.rest");
		register(JacksonFeature.class);
	}
}
