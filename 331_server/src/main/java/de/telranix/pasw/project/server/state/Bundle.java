package de.telranix.pasw.project.server.state;

import org.openide.util.NbBundle;

/**
 * Gemeinsamer Zugriff auf die I18n Ressourcen-Bundles.
 */
class Bundle {
	
	/**
	 * The message naming the opened project(s) whose internal ID collides.
	 * @param Names_of_already_opened_Projects_with_internal_ID_collision names of the colliding projects
	 * @return the localized collision message
	 */
static String ProjectUuidClash(Object Names_of_already_opened_Projects_with_internal_ID_collision) {
	// The whole name list is the single format argument, so its string form appears in the
	// message.
	return NbBundle.getMessage(Bundle.class, "ProjectUuidClash", Names_of_already_opened_Projects_with_internal_ID_collision);
}
/**
 * The generic repair instructions.
 * @return the localized hint message
 */
static String ProjectUuidClash_Hint() {
	// The key contains a dot and must match the resource bundle entry exactly.
	return NbBundle.getMessage(Bundle.class, "ProjectUuidClash.Hint");
}
	private Bundle() {
	}
}
