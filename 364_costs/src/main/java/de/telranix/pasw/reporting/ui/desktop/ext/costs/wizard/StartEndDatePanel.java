/*
 * Wizard step that wraps StartEndDatePage. It creates the page on first use, forwards readSettings
 * and storeSettings to it, and re-fires the page's change events to the wizard's own listeners.
 * validate and isValid accept any input, so this step never blocks navigation.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class StartEndDatePanel implements WizardDescriptor.Panel<IReportConfiguration>
{
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private StartEndDatePage m_Component;

    public void validate() throws WizardValidationException
    {
        // do nothing special here

    }

    public Component getComponent()
    {
        return getComponentInt();
    }

    /**
     * Every access goes through here, so readSettings and storeSettings work even before
     * getComponent is called, and all of them act on the same single page.
     */
    private StartEndDatePage getComponentInt()
    {
        if (m_Component == null)
        {
            m_Component = new StartEndDatePage();
            // Relays page changes, so listeners registered on this panel are told whenever the
            // page reports a change.
            m_Component.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    m_ChangeSupport.fireChange();
                }
            });
        }

        return m_Component;
    }

    public HelpCtx getHelp()
    {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(IReportConfiguration settings)
    {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(IReportConfiguration settings)
    {
        getComponentInt().storeSettings(settings);
    }

    public boolean isValid()
    {
        // nothing special to do here
        return true;
    }

    public void addChangeListener(ChangeListener lstr)
    {
        m_ChangeSupport.addChangeListener(lstr);
    }

    public void removeChangeListener(ChangeListener lstr)
    {
        m_ChangeSupport.removeChangeListener(lstr);
    }
}
