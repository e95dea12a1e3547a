/*
 * Wicket panel whose markup id equals the id it was created with, always written into the rendered
 * HTML.
 */
package de.telranix.pasw.server.wars.components;

import org.apache.wicket.markup.html.panel.Panel;

public class RestExplorer extends Panel {

    private static final long serialVersionUID = 1L;

    public RestExplorer(String id) {
        super(id);
        
        setMarkupId(id);
        setOutputMarkupId(true);
    }

}
