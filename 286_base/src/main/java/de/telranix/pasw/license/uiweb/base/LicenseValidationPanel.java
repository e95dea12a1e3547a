/*
 * Lists the current license's validation messages inside a container and marks that container with
 * a CSS class that reflects whether the license is valid.
 */
package de.telranix.pasw.license.uiweb.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

public class LicenseValidationPanel extends Panel {
    
    public LicenseValidationPanel(final String id) {
        super(id);
        final ILicense license = LicenseManager.getDefault().getLicense();
        final WebMarkupContainer validationInformation = new WebMarkupContainer("validation-information");
        if (license != null) {
            RepeatingView validationDetails = new RepeatingView("validationDetails");
            // Adds one label per message, each under a fresh child id from the repeater; an empty
            // message list leaves the container empty.
            license.getValidationResult().getMessages().stream().forEach(message
                    -> validationDetails.add(new Label(validationDetails.newChildId(), message.getMessage())));
            add(validationInformation.add(validationDetails));
            if (!license.isValid()) {
                // The leading space keeps the appended class separate from any class already in
                // the markup.
                addCSSStyle(validationInformation, " licenseERROR");
            }else {
                addCSSStyle(validationInformation, " licenseOK");
            }
        }else {
            // Without a license, a single label under the repeater's id shows the missing-license
            // text.
            add(new Label("validationDetails", getString("License.is.missing")));
            addCSSStyle(validationInformation, " licenseERROR");
        }
    }

    private void addCSSStyle(WebMarkupContainer validationInformation, String cssClass) {
        validationInformation.add(new AttributeAppender("class", cssClass));
    }
}
