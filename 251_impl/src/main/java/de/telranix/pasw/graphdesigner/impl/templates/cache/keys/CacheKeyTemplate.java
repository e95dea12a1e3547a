package de.telranix.pasw.graphdesigner.impl.templates.cache.keys;

import org.immutables.value.Value;

/**
 * Value class for a configuration file that is stored in the cache directory, aka. a template.
 * The category, language and name are stored, so that we can distinguish between different templates
 * and can store the same templates in different Locales.
 */
@Value.Immutable
public interface CacheKeyTemplate {
	/**
	 * Category, language and file name all take part in equality and hashing, so each combination
	 * is its own cache entry.
	 */
	public String getCategory();
	public String getLanguage();
	public String getFileName();
}
