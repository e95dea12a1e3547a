/*
 * Value key of language and file name, with no category part.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import org.immutables.value.Value;

@Value.Immutable
public interface CacheKeyTemplateTranslation {
    String getLanguage();
    String getFileName();
}
