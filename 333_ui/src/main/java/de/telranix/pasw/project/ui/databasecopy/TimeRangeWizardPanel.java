/*
 * Adapts TimeRangeWizardPage to the NetBeans wizard panel contract. It creates the page on first
 * request, relays the page's change events to wizard listeners, turns the exception from
 * validateInput into the descriptor's error message, and delegates storing to the page.
 * readSettings must run before isValid for messages to appear, since until then no descriptor is
 * kept.
 */
package de.telranix.pasw.project.ui.databasecopy;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class TimeRangeWizardPanel implements WizardDescriptor.Panel<WizardDescriptor> {

    /**
     * Descriptor from readSettings; null until then, and isValid skips error messages while it is
     * null.
     */
    private WizardDescriptor m_Settings = null;
    private TimeRangeWizardPage m_Page = null;
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    @Override
    public Component getComponent() {
        return this.getComponentInt();
    }

    /**
     * Builds the page once and hooks its change events to this panel's listeners, so getComponent,
     * isValid and storeSettings all share one page.
     */
    public TimeRangeWizardPage getComponentInt() {

        if (this.m_Page == null) {

            this.m_Page = new TimeRangeWizardPage();

            this.m_Page.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    TimeRangeWizardPanel.this.m_ChangeSupport.fireChange();
                }
            });
        }
        return this.m_Page;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // Validity comes from running validateInput; on success the error message is cleared by
        // putting null, on failure the exception's localized message is shown.
        boolean result = false;

        try {
            this.getComponentInt().validateInput();
            result = true;

            if (this.m_Settings != null) {
                this.m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
            }
        } catch (WizardValidationException ex) {
            result = false;
            if (this.m_Settings != null) {
                this.m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, ex.getLocalizedMessage());
            }
        }
        return result;
    }

    @Override
    public void readSettings(WizardDescriptor data) {
        this.m_Settings = data;
    }

    @Override
    public void storeSettings(WizardDescriptor data) {
        this.getComponentInt().storeSettings(data);
    }

    public void addChangeListener(ChangeListener cl) {
        this.m_ChangeSupport.addChangeListener(cl);
    }

    public void removeChangeListener(ChangeListener cl) {
        this.m_ChangeSupport.removeChangeListener(cl);
    }
}
