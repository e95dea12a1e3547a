/*
 * Holds one preview entry, built through the Lombok builder. Name, priority, UUID and exclusion
 * flag have builder defaults ("", 1, "", false) and setters. Category, id and icon have no
 * setters, so they keep their built values.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
public class TemplatePreviewData
{
    String category;

    String templateId;

    String previewIcon;

    @Setter
    @Builder.Default
    String name = "";

    @Setter
    @Builder.Default
    int priority = 1;

    @Setter
    @Builder.Default
    String templateUuid = "";

    @Setter
    @Builder.Default
    boolean isExcluded = false;
}
