/*
 * Value key whose equality and hash cover category, language and file name.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import org.immutables.value.Value;

@Value.Immutable
public interface CacheKeyTemplate {
    String getCategory();
    String getLanguage();
    String getFileName();
}
