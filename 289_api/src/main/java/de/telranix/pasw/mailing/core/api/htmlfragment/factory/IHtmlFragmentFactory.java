/*
 * Builds IHtmlFragment instances from plain strings, either a body alone or a header together with
 * a body.
 */
package de.telranix.pasw.mailing.core.api.htmlfragment.factory;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;

public interface IHtmlFragmentFactory {

    IHtmlFragment createFragment(String header, String body);

    IHtmlFragment createFragment(String body);

}
