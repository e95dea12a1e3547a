/*
 * Lists the eight email sources, which EmailDeclarations maps to a subject and a text block each;
 * every constant holds a supplier that fetches its localized label from Bundle at each
 * getDisplayString call. The ID string prefixes the name, e.g. "EmailSource.UNDERVOLT", unlike
 * SyncModeUMG96RME whose ID is the bare name, and toString gives "EmailSource{UNDERVOLT}".
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.emailconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;

import java.util.function.Supplier;

/**
     * Emails trying to be sent when a limit is off
     */
public enum EmailSource implements IEmailSource, IElementContentDisplayer {

    COMPARATOR1(Bundle::EmailConfig_EmailSource_COMPARATOR1),
    COMPARATOR2(Bundle::EmailConfig_EmailSource_COMPARATOR2),
    COMPARATOR3(Bundle::EmailConfig_EmailSource_COMPARATOR3),
    COMPARATOR4(Bundle::EmailConfig_EmailSource_COMPARATOR4),
    COMPARATOR5(Bundle::EmailConfig_EmailSource_COMPARATOR5),
    UNDERVOLT(Bundle::EmailConfig_EmailSource_UNDERVOLT),
    OVERVOLT(Bundle::EmailConfig_EmailSource_OVERVOLT),
    OVERCURR(Bundle::EmailConfig_EmailSource_OVERCURR);

    private final Supplier<String> m_Translate;

    private EmailSource(Supplier<String> translate) {
        m_Translate = translate;
    }

    @Override
    public String getDisplayString() {
        return m_Translate.get();
    }

    @Override
    public String getIDString() {
        return "EmailSource." + name();
    }

    @Override
    public String toString() {
        return String.format("EmailSource{%s}", name());
    }

}
