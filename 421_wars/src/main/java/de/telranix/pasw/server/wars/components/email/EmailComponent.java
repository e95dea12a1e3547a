/*
 * Panel that nests the mail settings form and the test mail form under the ids configPanel and
 * testPanel.
 */
package de.telranix.pasw.server.wars.components.email;

import org.apache.wicket.markup.html.panel.Panel;

public class EmailComponent extends Panel {

    public EmailComponent(String id) {
        super(id);

        add(new EmailConfigComponent("configPanel"));
        add(new EmailTestComponent("testPanel"));
    }
}
