package de.telranix.pasw.graphdesigner.impl.templates.cache.keys;

import org.immutables.value.Value;

/**
 * Value class for a configuration file that is stored in the cache directory, AND contains multiple templates.
 */
@Value.Immutable
public interface CacheKeyTemplatePreview {
	/**
	 * Keyed without a language, so only category and file name tell two preview files apart.
	 */
	public String getCategory();
	public String getFileName();
}
