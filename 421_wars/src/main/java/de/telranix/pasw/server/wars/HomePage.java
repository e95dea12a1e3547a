/*
 * Page that never renders: its constructor throws a redirect to the relative URL ../energy/de.
 */
package de.telranix.pasw.server.wars;

import org.apache.wicket.request.flow.RedirectToUrlException;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Redirects to the energy web application.
 */
public class HomePage extends BasePage {

    /**
     * Consturctors
     */
    public HomePage(final PageParameters parameters) {
        throw new RedirectToUrlException("../energy/de");
    }
}
