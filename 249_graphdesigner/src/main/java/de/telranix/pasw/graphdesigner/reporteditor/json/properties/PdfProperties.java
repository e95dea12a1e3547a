package de.telranix.pasw.graphdesigner.reporteditor.json.properties;

import java.util.List;

import javax.json.JsonObject;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * What the PDF of a report needs: its id, name, language, country, the pages to print and the paper size
 * in millimeters.
 */
@Builder
@Getter
@ToString
public class PdfProperties {

    private final String id;

    private final String name;

    private final String language;

    private final String country;

    @ToString.Exclude
    private final List<JsonObject> pages;

    private final Double paperHeight;

    private final Double paperWidth;
}
