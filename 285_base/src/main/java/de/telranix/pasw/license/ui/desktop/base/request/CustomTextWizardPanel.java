package de.telranix.pasw.license.ui.desktop.base.request;

import de.telranix.pasw.license.impl.base.LicenseHelper;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class CustomTextWizardPanel implements WizardDescriptor.Panel<WizardDescriptor> {

    /**
     * The visual component that displays this panel. If you need to access the
     * component from this class, just use getComponent().
     */
    private CustomTextVisualPanel component;

    @Override
    public CustomTextVisualPanel getComponent() {
        // Created once and reused, so the typed text stays in place when the user moves back and
        // forth.
        if (component == null) {
            component = new CustomTextVisualPanel();
        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // it is always OK to press Next or Finish
        return true;
    }

    /**
     * No listeners are kept because isValid never changes.
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
        // The hostname is queried on every read, even when a stored value is then used instead.
        final String defaultValue = LicenseHelper.queryHostname();
        final Object property = wiz.getProperty(ConfigEnum.CustomText.name());
        // A value stored by an earlier visit takes precedence over the hostname.
        final String value = property != null ? property.toString() : defaultValue;

        getComponent().setCustomText(value);
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        // use specified fields to populate the wizard map
        wiz.putProperty(ConfigEnum.CustomText.name(), getComponent().getCustomText());
    }
}
