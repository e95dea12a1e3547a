/*
 * Pairs one email source with the configuration that holds its settings and answers the questions
 * a list display needs: display string, activation text, and whether anything changed or failed.
 * The changed and failure flags OR together four elements: activation state, test state, subject
 * and text. A null element counts as neither changed nor failed.
 */
package de.telranix.pasw.device.ui.configuration.emailconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmailConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2.IEmailSource;
import de.telranix.pasw.device.ui.tools.ResourceTool;

/**
 * Interne Datenklasse.
 */
public class EmailSourceWrapper {

    private final IEmailConfiguration2 m_EmailConfig;
    private final IEmailSource m_EmailSource;

    public EmailSourceWrapper(IEmailSource emailSrc,
            IEmailConfiguration2 emailCfg) {
        m_EmailSource = emailSrc;
        m_EmailConfig = emailCfg;
    }

    String getDisplayString() {
        return m_EmailSource.getDisplayString();
    }

    String getAdditionalText() {
        String result;
        // A null value counts as not activated, because only Boolean.TRUE matches.
        if (Boolean.TRUE.equals(m_EmailConfig.getActivState(m_EmailSource).getValue())) {
            result = ResourceTool.getResource("EmailConfig.EmailActivated");
        } else {
            result = ResourceTool.getResource("EmailConfig.EmailNotActivated");
        }
        return result;
    }

    public IEmailSource getEmailSource() {
        return m_EmailSource;
    }

    boolean hasChanged() {
        // The non-short-circuit |= queries all four elements even after one has already reported
        // true.
        boolean result = elementHasChanged(m_EmailConfig.getActivState(m_EmailSource));
        result |= elementHasChanged(m_EmailConfig.getTestState(m_EmailSource));
        result |= elementHasChanged(m_EmailConfig.getSubject(m_EmailSource));
        result |= elementHasChanged(m_EmailConfig.getText(m_EmailSource));
        return result;
    }

    private boolean elementHasChanged(Element<?> ele) {
        // A missing element counts as unchanged.
        return (ele != null) && ele.hasChanged();
    }

    boolean hasFailure() {
        boolean result = elementHasFailure(m_EmailConfig.getActivState(m_EmailSource));
        result |= elementHasFailure(m_EmailConfig.getTestState(m_EmailSource));
        result |= elementHasFailure(m_EmailConfig.getSubject(m_EmailSource));
        result |= elementHasFailure(m_EmailConfig.getText(m_EmailSource));
        return result;
    }

    private boolean elementHasFailure(Element<?> ele) {
        // A missing element counts as having no failure.
        return (ele != null) && ele.hasFailure();
    }

}
