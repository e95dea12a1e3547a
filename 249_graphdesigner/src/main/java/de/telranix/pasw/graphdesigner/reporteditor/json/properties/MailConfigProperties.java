package de.telranix.pasw.graphdesigner.reporteditor.json.properties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * E-mail settings of a report, read from the "emailConfig" of its metadata.
 */
@Builder
@Getter
@ToString
public class MailConfigProperties {

    /**
     * Whether the PDF of a scheduled run is sent by e-mail.
     */
    private final boolean active;

    /**
     * The addresses the PDF is sent to.
     */
    private final List<String> recipients;
}
