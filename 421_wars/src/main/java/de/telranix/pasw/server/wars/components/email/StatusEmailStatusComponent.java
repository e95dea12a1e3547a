/*
 * Shows when the status mail was last sent and when it is next due, formatted for the session
 * locale. Both labels share a lambda model that asks IStatusMailProvider for a fresh status on
 * each read. A PropertyModel picks the lastSent or nextSend date from that status, and
 * StatusDateModel turns the date into text.
 */
package de.telranix.pasw.server.wars.components.email;

import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;
import de.telranix.pasw.web.status.mail.api.IStatusMailStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.openide.util.Lookup;

public class StatusEmailStatusComponent extends Panel {

    public StatusEmailStatusComponent(String id) {
        super(id);

        // As a lambda, the model holds no status object; each read looks up the provider and
        // fetches the status again.
        IModel<IStatusMailStatus> statusModel = () -> Lookup.getDefault().lookup(IStatusMailProvider.class).getStatus();

        add(new Label("StatusEmailStatus-LastSent", new StatusDateModel(new PropertyModel<>(statusModel, "lastSent"))));
        add(new Label("StatusEmailStatus-NextSend", new StatusDateModel(new PropertyModel<>(statusModel, "nextSend"))));
    }

    /**
     * Used for both dates; the field holds whichever property model was passed in, not only
     * lastSent.
     */
    class StatusDateModel implements IModel<String> {

        private final PropertyModel<Date> propertyModelLastSent;

        public StatusDateModel(PropertyModel<Date> propertyModelLastSent) {
            this.propertyModelLastSent = propertyModelLastSent;
        }

        @Override
        public String getObject() {
            Date d = propertyModelLastSent.getObject();
            String ret;
            if (d != null) {
                // Formats with the SHORT date and time styles of the session locale on each
                // render; a null date is shown as ---.
                DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, StatusEmailStatusComponent.this.getSession().getLocale());
                ret = dateTimeInstance.format(d);
            } else {
                ret = "---";
            }

            return ret;
        }
    }
}
