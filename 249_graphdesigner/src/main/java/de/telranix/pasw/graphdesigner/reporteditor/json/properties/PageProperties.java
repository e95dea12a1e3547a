package de.telranix.pasw.graphdesigner.reporteditor.json.properties;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * What the print of a single report page needs: the report id and name and the paper size in
 * millimeters.
 */
@Builder
@Getter
@ToString
public class PageProperties {

    private final String id;

    private final String name;

    private final Double paperHeight;

    private final Double paperWidth;
}
