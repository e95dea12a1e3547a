/*
 * A wizard step wrapping a TesterPage. It creates the page lazily on first access, forwards
 * readSettings and storeSettings to it, and re-fires the page's change events to the wizard's
 * listeners. isValid returns true unconditionally, so the step accepts empty fields.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class TesterPanel implements WizardDescriptor.Panel<IReportConfiguration>{

    private final ChangeSupport m_ChangeSupport = new ChangeSupport( this );

    /**
     * Stays null until getComponentInt first runs.
     */
    private TesterPage m_TesterPage = null;

    //
    // Public Methods
    //

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Every access to the page goes through here, so readSettings before getComponent still
     * creates it. The relay listener is added only at creation, hence exactly once.
     */
    private TesterPage getComponentInt() {
        if ( m_TesterPage == null ) {
            m_TesterPage = new TesterPage();
            m_TesterPage.addChangeListener(
                new ChangeListener() {
                    @Override
                    public void stateChanged( ChangeEvent e ) {
                        // Re-fires with this panel as the source.
                        m_ChangeSupport.fireChange();
                    }
                }
            );
        }
        return ( m_TesterPage );
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings( IReportConfiguration settings ) {
        getComponentInt().readSettings( settings );
    }

    @Override
    public void storeSettings( IReportConfiguration settings ) {
        getComponentInt().storeSettings( settings );
    }

    @Override
    public boolean isValid() {
        return ( true );
    }

    @Override
    public void addChangeListener( ChangeListener lstr ) {
        m_ChangeSupport.addChangeListener( lstr );
    }

    @Override
    public void removeChangeListener( ChangeListener lstr ) {
        m_ChangeSupport.removeChangeListener( lstr );
    }
}
