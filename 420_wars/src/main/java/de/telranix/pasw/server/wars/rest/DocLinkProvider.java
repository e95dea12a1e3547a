/*
 * Supplies a link labelled REST Documentation that points to the server-relative page
 * /rest/doc/index.html.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.server.spi.ILinkProvider;

public class DocLinkProvider implements ILinkProvider{
    
    @Override
    public String getName() {
       return "REST Documentation";
    }

    @Override
    public String getTarget() {
        // No target is given; null is returned.
        return null;
    }

    @Override
    public String getURL() {
        return "/rest/doc/index.html";
    }
    
}
