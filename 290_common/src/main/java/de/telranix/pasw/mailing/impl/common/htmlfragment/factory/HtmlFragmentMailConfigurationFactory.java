/*
 * Creates IHtmlFragmentMailConfiguration instances that return the passed collection, subject and
 * recipient array as the same references, without copying or checking them. Only the header is
 * wrapped in an Optional, so a null header becomes empty and renders as "" for the temp_header
 * key.
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment.factory;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentMailConfigurationFactory;

import java.util.Collection;
import java.util.Optional;
import org.openide.util.lookup.ServiceProvider;

/**
 * SimpleFactory for Creating an implementation of
 * {@link IHtmlFragmentMailConfiguration}
 */
@ServiceProvider(service = IHtmlFragmentMailConfigurationFactory.class)
public class HtmlFragmentMailConfigurationFactory implements IHtmlFragmentMailConfigurationFactory {

    @Override
    public IHtmlFragmentMailConfiguration createConfig(String header, Collection<IHtmlFragment> fragments, String subject, String[] recipients) {
        return new IHtmlFragmentMailConfiguration() {

            @Override
            public Collection<IHtmlFragment> getFragments() {
                return fragments;
            }

            @Override
            public String getSubject() {
                return subject;
            }

            @Override
            public String[] getRecipients() {
                // The caller's array itself is returned, so changes the caller makes to it before
                // sending affect the recipients.
                return recipients;
            }

            @Override
            public Optional<String> getHeader() {
                return Optional.ofNullable(header);
            }

        };
    }
}
