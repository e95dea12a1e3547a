/*
 * Reads the current license from LicenseManager once, at construction, and fills labels for
 * licence number, licensee, edition, end date and device count. Every label gets an empty value
 * when no license exists, so the markup always finds its components. For a license, the end date
 * is shown with the whole days left, and the caption depends on whether the license carries the
 * TRIAL tag.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

/**
 * Displays information about the current license.
 */
public class LicensePanel extends Panel
{

    public LicensePanel(String id)
    {
        super(id);
        ILicense license = LicenseManager.getDefault().getLicense();

        add(new Label("licNo", license == null ? "" : license.getLicenseId()));
        add(new Label("licensee", license == null ? "" : license.getLicensee()));
        add(new Label(
            "edition",
            license != null && license.getEdition() != null ? license.getEdition().name()
            : ""));

        if (license != null)
        {
            final Date endDate = new Date(license.getEndDate());
            // Integer division truncates partial days: 36 hours remaining gives 1 day, and 12
            // hours gives 0.
            long daysLong = (endDate.getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000);
            // A past end date gives a negative count, which is clamped to 0.
            int daysLeft = Math.max((int) daysLong, 0); // correction in case of "slightly" negative values, when the license ends today

            final DateFormat dtfm = SimpleDateFormat.getDateInstance();

            // The "LicenseEndDate" resource text receives the end date as parameter 0 and the day
            // count as parameter 1.
            add(new Label("until", new StringResourceModel("LicenseEndDate").setModel(Model.of("")).setParameters(new Object[] {endDate, daysLeft})));

            if (license.isTagged(Tag.TRIAL))
            {
                add(new Label("untilLabel", new ResourceModel("LicenseEndsTrial")));
            }
            else
            {
                add(new Label("untilLabel", new ResourceModel("LicenseEndUpdate")));
            }

        }
        else
        {
            add(new Label("untilLabel", new ResourceModel("LicenseEndDate")));
            add(new Label("until", ""));
        }

        if (license != null)
        {
            // A device count of -1 shows the localized "unlimited" text; any other value is shown
            // as a number.
            add(new Label("nrOfDevs", license.getDeviceCount() == -1
                ? new ResourceModel("LicenseDevCountUnlimited") : Model.of(String.valueOf(license.getDeviceCount()))));
        }
        else
        {
            add(new Label("nrOfDevs", ""));
        }

    }
}
