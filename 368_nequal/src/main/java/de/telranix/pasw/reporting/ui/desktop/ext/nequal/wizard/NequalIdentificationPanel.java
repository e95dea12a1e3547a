/*
 * Wraps a lazily built identification page as a NetBeans wizard step and passes read, store and
 * validate calls straight through to that page. Change events from the page, and explicit calls to
 * thereWasAChange, are re-fired through one ChangeSupport so the wizard can re-check the step.
 * isValid is fixed to true, so the step can only block the user by validate throwing.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Chooser for Spannungqualität dialogue.
 */
public class NequalIdentificationPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {
    /**
     * Holds the wizard's listeners; the page's own events are relayed into it instead of the
     * wizard registering on the page directly.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private NequalIdentificationPage m_Page = null;

    @Override
    public void validate( ) throws WizardValidationException {
        // A WizardValidationException from the page's validateInputs propagates unchanged and
        // keeps the user on this step.
        getComponentInt().validateInputs();
    }

    @Override
    public Component getComponent( ) {
        return getComponentInt();
    }

    /**
     * The page is created on first use only, so every caller shares one instance and the relay
     * listener is attached exactly once.
     */
    private NequalIdentificationPage getComponentInt( ) {
        if (m_Page == null) {
            m_Page = new NequalIdentificationPage();
            m_Page.addChangeListener(new ChangeListener( ) {
                @Override
                public void stateChanged( final ChangeEvent e ) {
                    m_ChangeSupport.fireChange();
                }
            });
        }
        return m_Page;
    }

    @Override
    public HelpCtx getHelp( ) {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid( ) {
        return true;
    }

    @Override
    public void addChangeListener( final ChangeListener lstr ) {
        m_ChangeSupport.addChangeListener(lstr);

    }

    @Override
    public void removeChangeListener( final ChangeListener lstr ) {
        m_ChangeSupport.removeChangeListener(lstr);

    }

    @Override
    public void readSettings( final IReportConfiguration settings ) {
        // Because the page is built here if needed, settings can be loaded before getComponent is
        // ever called.
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings( final IReportConfiguration settings ) {
        getComponentInt().storeSettings(settings);

    }

    /**
     * Lets outside code make the wizard re-check this step without going through the page.
     */
    public void thereWasAChange( ) {
        m_ChangeSupport.fireChange();

    }
}
