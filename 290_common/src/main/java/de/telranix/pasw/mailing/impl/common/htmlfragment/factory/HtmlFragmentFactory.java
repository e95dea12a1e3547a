/*
 * Creates IHtmlFragment instances as anonymous classes that capture the given strings and expose
 * them as Optionals, so a null header or body reads as empty.
 */
package de.telranix.pasw.mailing.impl.common.htmlfragment.factory;

import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentFactory;

import java.util.Optional;
import org.openide.util.lookup.ServiceProvider;

/**
 * SimpleFactory for Creating an implementation of {@link IHtmlFragment}
 */
@ServiceProvider(service = IHtmlFragmentFactory.class)
public class HtmlFragmentFactory implements IHtmlFragmentFactory {
    
    @Override
    public IHtmlFragment createFragment(String header, String body) {
        return new IHtmlFragment() {
            @Override
            public Optional<String> getHeader() {
                return Optional.ofNullable(header);
            }
            
            @Override
            public Optional<String> getBody() {
                return Optional.ofNullable(body);
            } 
        };
    }
    
    @Override
    public IHtmlFragment createFragment(String body) {
        // A fragment without a header causes only the body fragment template to be rendered for it
        // in the mail.
        return createFragment(null, body);
    }
}
