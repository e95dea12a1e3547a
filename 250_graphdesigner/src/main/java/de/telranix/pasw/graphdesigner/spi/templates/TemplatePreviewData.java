/*
 * Carries one template preview entry, with Lombok generating getters and a builder. Only name,
 * priority, templateUuid and isExcluded get setters, and only they have builder defaults: empty
 * string, 1, empty string and false. The package-private constructor leaves the builder as the way
 * to create entries outside this package.
 */
package de.telranix.pasw.graphdesigner.spi.templates;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class TemplatePreviewData {
    String category;
    String templateId;
    String previewIcon;
    @Setter @Builder.Default String name = "";
    @Setter @Builder.Default int priority = 1;
    @Setter @Builder.Default String templateUuid = "";
    @Setter @Builder.Default boolean isExcluded = false;

}
