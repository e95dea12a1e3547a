/*
 * Shows the current license's number, licensee, edition and end date as labels, reading the
 * license once from the default LicenseManager when the panel is built. Every path adds both the
 * until and untilLabel components, using empty text when no license is loaded, so the markup
 * always finds them.
 */
package de.telranix.pasw.license.uiweb.base;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.util.Date;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

public class LicensePanel extends Panel {

    public LicensePanel(final String id) {
        super(id);

        final ILicense license = LicenseManager.getDefault().getLicense();
        
        add(new Label("licNo", license == null ? "" : license.getLicenseId()));
        add(new Label("licensee", license == null ? "" : license.getLicensee()));
        add(new Label("edition", (license != null) && (license.getEdition() != null) ? license.getEdition().name() : ""));
        
        if (license != null) {
            Date endDate = new Date(license.getEndDate());
            // Whole days left, truncated: an end date 36 hours ahead gives 129,600,000 /
            // 86,400,000 = 1, and a past end date gives a negative value that the next line clamps
            // to 0.
            long daysLong = (endDate.getTime() - (new Date()).getTime()) / (1000 * 60 * 60 * 24);
            int daysLeft = Math.max((int)daysLong, 0);
            // Basic editions show "--" instead of an end date.
            if (Edition.BASIC == license.getEdition()) {
                add(new Label("until", "--"));
            }else {
                // The LicenseEndDate resource gets the end date as parameter 0 and the clamped day
                // count as parameter 1.
                StringResourceModel stringResModel = new StringResourceModel("LicenseEndDate").setModel(Model.of("")).setParameters(new Object[]{endDate, daysLeft});
                add(new Label("until", stringResModel));
            }
            // Trial licenses get their own caption for the end date.
            if (license.isTagged(Tag.TRIAL)) {
                add(new Label("untilLabel", new ResourceModel("LicenseEndsTrial")));
            }else {
                add(new Label("untilLabel", new ResourceModel("LicenseEndUpdate")));
            }
        }else {
            add(new Label("untilLabel", new ResourceModel("LicenseEndDate")));
            add(new Label("until", ""));
        }
        
	}
}
