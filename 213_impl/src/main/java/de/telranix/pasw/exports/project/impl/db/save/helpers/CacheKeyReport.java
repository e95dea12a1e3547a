package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.project.api.IProject;

import org.immutables.value.Value;

/**
 * Object for cache key in configured caches
 */
@Value.Immutable
public interface CacheKeyReport {
	/**
	 * @return corresponding project instance
	 */
	IProject getProject();

	/**
	 * @return corresponding namespace uuid
	 */
	String getNamespace();

	/**
	 * @return corresponding report uuid
	 */
	String getUniqueId();
}
