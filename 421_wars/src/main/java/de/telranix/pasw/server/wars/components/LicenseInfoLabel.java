package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.wars.models.LicenseInfoModel;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

/**
 * 
 * A Label which presents Licenses, showing the human-readable definition of the enabled features 
 */
public class LicenseInfoLabel extends Label {

    /**
     * Creates Label with support for License information.
     * 
     * @param id the components model id
     */
    public LicenseInfoLabel(String id) {
        super(id);
        // The text is computed at most once per request and is discarded on detach, so the
        // licensed features are re-read on each request.
        setDefaultModel(new LoadableDetachableModel<String>(){

            @Override
            protected String load() {
                // Each feature key is looked up as the resource "License.info.<key>". If no
                // translation exists, the key itself is shown with a marker. Two features give
                // "(text1, text2)", and no features give "()".
                return "(" + m_Model.getObject().stream().map((propPart) -> {
                    try {
                        return getString(String.format("License.info.%s", propPart));
                    } catch (MissingResourceException ex) {
                        Logger.getLogger(LicenseInfoLabel.class.getName()).log(Level.FINE, "Missing resource on load", ex);
                        return String.format("%s (Translation Unknown!!)", propPart);
                    }
                }).collect(Collectors.joining(", ")) + ")";
            }
            
        });
    }

    /**
     * This field is only read lazily inside load(), which runs after all fields are initialized.
     */
    final IModel<Set<String>> m_Model = new LicenseInfoModel();

    /**
     * Is only visible, when license information is present
     * @return <code>true</code> when the Label shall be shown
     */
    @Override
    public boolean isVisible() {
        // The empty result "()" means no features, so the label is hidden. This check triggers
        // load() for the request.
        return "()".equals(getDefaultModel().getObject()) ? false : true;
    }

}
