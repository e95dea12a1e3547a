/*
 * Wizard panel for the import step. It lazily builds its visual component, forwards that
 * component's change events to the wizard's listeners, and copies settings between the component
 * and the WizardDescriptor. Typing is never blocked, because isValid always answers true. The real
 * check happens in validate, which turns the component's error text into a
 * WizardValidationException.
 */
package de.telranix.pasw.project.ui.wizard;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class DatabaseProjectWizardImport implements WizardDescriptor.ValidatingPanel<WizardDescriptor>, ChangeListener
{

    public static final String IMPORT_LOCATION = "IMPORT_LOCATION";

    private final ChangeSupport m_ChgSupport = new ChangeSupport(this);
    private DatabaseProjectImportVisual m_Component;

    @Override
    public Component getComponent()
    {
        // The component is created once, on first request. readSettings and storeSettings use
        // m_Component directly, so getComponent must already have run; the iterator's constructor
        // ensures this when it collects step names.
        if (m_Component == null)
        {
            m_Component = new DatabaseProjectImportVisual();
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp()
    {
        return  HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(WizardDescriptor settings)
    {
        m_Component.readSettings(settings);
    }

    @Override
    public void storeSettings(WizardDescriptor settings)
    {
        m_Component.storeSettings(settings);
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener l)
    {
        m_ChgSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l)
    {
        m_ChgSupport.removeChangeListener(l);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // Relays each change of the visual to the wizard, so the wizard asks this panel again for
        // its state.
        m_ChgSupport.fireChange();
    }

    @Override
    public void validate() throws WizardValidationException
    {
        // Runs only on Next or Finish, so the settings are checked on every call, including the first.
        if (!m_Component.valid())
        {
            throw new WizardValidationException( m_Component, "", m_Component.getErrorString() );
        }
    }
}
