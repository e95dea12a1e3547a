/*
 * Describes an HTML mail built from fragments, with an optional overall header, a subject and
 * recipients; IHtmlFragmentMailProvider.send takes it as input.
 */
package de.telranix.pasw.mailing.core.api.htmlfragment;

import java.util.Collection;
import java.util.Optional;

/**
 * Models an e-mail with HTML fragments
 */
public interface IHtmlFragmentMailConfiguration {

    Collection<IHtmlFragment> getFragments();

    Optional<String> getHeader();

    String getSubject();

    String[] getRecipients();

}
