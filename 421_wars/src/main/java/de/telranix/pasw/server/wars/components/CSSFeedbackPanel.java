/*
 * Extends the standard feedback panel so each rendered message also carries a CSS class built from
 * its level, letting stylesheets style messages per level.
 */
package de.telranix.pasw.server.wars.components;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;

/**
 * Shows feedback messages. Messages levels (info, warning, ...)  are transformed to CSS classes
 *
 */
public class CSSFeedbackPanel extends FeedbackPanel {

    public CSSFeedbackPanel(String id) {
        super(id);
    }

    public CSSFeedbackPanel(String id, IFeedbackMessageFilter filter) {
        super(id, filter);
    }

    @Override
    protected Component newMessageDisplayComponent(String id, FeedbackMessage message) 
    {
        Component newMessageDisplayComponent = super.newMessageDisplayComponent(id, message);

        // The appender adds to any existing class attribute with a space separator rather than
        // replacing it, so the classes the base panel sets are kept; a message whose level string
        // is ERROR gains feedbackERROR.
        newMessageDisplayComponent.add(
                new AttributeAppender("class", 
                    new Model<String>("feedback" + message.getLevelAsString()), " ")
        );
        return newMessageDisplayComponent;
    }

}
