package de.telranix.pasw.server.wars.models;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.util.Set;
import java.util.TreeSet;

import org.apache.wicket.model.IModel;

/**
 * The names of the tags of the current license (the enabled extras such as TRIAL); empty without
 * a license.
 */
public class LicenseInfoModel implements IModel<Set<String>> {

    @Override
    public Set<String> getObject() {
        Set<String> ret = new TreeSet<>();
        ILicense license = LicenseManager.getDefault().getLicense();
        if (license != null && license.getTags() != null) {
            for (Tag tag : license.getTags()) {
                ret.add(tag.name());
            }
        }
        return ret;
    }
}
