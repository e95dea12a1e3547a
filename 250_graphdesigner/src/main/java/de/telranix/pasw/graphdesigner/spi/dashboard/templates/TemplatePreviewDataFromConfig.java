/*
 * Builder-built, getter-only holder of a template's translated name, priority, UUID and exclusion
 * flag.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class TemplatePreviewDataFromConfig
{
    String translatedName;

    int priority;

    String templateUuid;

    boolean isExcluded;

}
