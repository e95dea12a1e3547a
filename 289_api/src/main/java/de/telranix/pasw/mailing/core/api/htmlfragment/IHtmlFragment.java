/*
 * Models one HTML piece whose header and body may each be absent.
 */
package de.telranix.pasw.mailing.core.api.htmlfragment;

import java.util.Optional;

public interface IHtmlFragment {

    Optional<String> getHeader();

    Optional<String> getBody();

}
