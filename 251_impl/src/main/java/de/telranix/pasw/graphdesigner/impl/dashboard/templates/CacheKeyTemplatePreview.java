/*
 * Value key of category and file name, with no language part.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import org.immutables.value.Value;

@Value.Immutable
public interface CacheKeyTemplatePreview {
    String getCategory();
    String getFileName();
}
