package de.telranix.pasw.mailing.core.api.htmlfragment;

import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

import org.apache.commons.mail.EmailException;

/**
 * Sending can fail either in the mail library or for missing configuration.
 */
public interface IHtmlFragmentMailProvider {

    /**
     * Sends a Mail defined by the IHtmlFragmentMailConfiguration
     *
     * @throws EmailException
     */
    void send(IHtmlFragmentMailConfiguration config) throws EmailException, NotConfiguredException;

}
