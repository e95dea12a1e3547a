package de.telranix.pasw.reporteditor.json.properties;

import java.util.List;

import javax.json.JsonObject;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * What the PDF of a report needs: its id, name, language, the pages to print and the paper size
 * in millimeters.
 */
@Builder
@Getter
@ToString
public class PdfProperties {

    private final String id;

    private final String name;

    private final String language;

    @ToString.Exclude
    private final List<JsonObject> pages;

    private final Double paperHeight;

    private final Double paperWidth;
}
