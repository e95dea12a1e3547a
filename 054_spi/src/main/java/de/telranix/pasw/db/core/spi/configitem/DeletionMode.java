/*
 * The two deletion modes, matching IDeletionInformation's simple and advanced getters.
 */
package de.telranix.pasw.db.core.spi.configitem;

public enum DeletionMode {

	Simple,
	Advanced;

}
