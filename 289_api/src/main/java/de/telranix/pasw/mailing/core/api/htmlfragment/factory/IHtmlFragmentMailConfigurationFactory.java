/*
 * Declares a factory that combines fragments, an overall header, a subject and recipients into the
 * configuration IHtmlFragmentMailProvider.send consumes.
 */
package de.telranix.pasw.mailing.core.api.htmlfragment.factory;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;

import java.util.Collection;

/**
 * Creates an {@link IHtmlFragmentMailConfiguration}
 */
public interface IHtmlFragmentMailConfigurationFactory {

    /**
     * The header arrives as a plain String here, while the resulting configuration exposes it as
     * an Optional.
     */
    IHtmlFragmentMailConfiguration createConfig(String header, Collection<IHtmlFragment> fragments, String subject, String... recipients);

}
