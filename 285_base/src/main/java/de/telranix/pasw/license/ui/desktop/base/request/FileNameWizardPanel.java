package de.telranix.pasw.license.ui.desktop.base.request;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

public class FileNameWizardPanel implements WizardDescriptor.ValidatingPanel<WizardDescriptor> {

    /**
     * The visual component that displays this panel. If you need to access the
     * component from this class, just use getComponent().
     */
    private FileNameVisualPanel component;

    /** Custom text last applied to the component, so a user's path is not replaced by the default again. */
    private String appliedCustomText;

    @Override
    public FileNameVisualPanel getComponent() {
        // Created once and reused, so the chosen path is kept while the wizard is open.
        if (component == null) {
            component = new FileNameVisualPanel();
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

    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
        // A missing CustomText property becomes an empty string, which makes the default file name
        // "request".
        final Object custTextObj = wiz.getProperty(ConfigEnum.CustomText.name());
        final String custText = custTextObj == null ? "" : custTextObj.toString();

        // default to an adequately named file in the default directory, only when the custom text changed
        if (!custText.equals(appliedCustomText)) {
            appliedCustomText = custText;
            getComponent().setCustomText(custText);
        }
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        // use specified fields to populate the wizard map
        wiz.putProperty(ConfigEnum.RequestFile.name(), getComponent().getFilename());
    }

    /**
     * validate never throws, so Finish accepts any path, including an empty one.
     */
    @Override
    public void validate() throws WizardValidationException {
        // nothing to validate
    }
}
