/*
 * Wizard panel for the project name, location and database choice. It lazily builds its visual
 * component, delegates validity and settings transfer to it, and re-fires each change of that
 * component to its own listeners so the wizard checks isValid again. Its three keys are the wizard
 * properties the iterator reads when creating the project, and a change of CREATE_DEFAULT_DATABASE
 * makes the iterator add or remove the database panel.
 */
package de.telranix.pasw.project.ui.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class DatabaseProjectWizardLocation implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener
{

    public static final String PROJECT_NAME = "DatabaseProjectWizardLocation.ProjectName";
    public static final String PROJECT_LOCATION = "DatabaseProjectWizardLocation.ProjectLocation";
    public static final String CREATE_DEFAULT_DATABASE = "DatabaseProjectWizardLocation.CreateDefaultDB";
    /**
     * Notification works on a copy made in fireChangeEvent; a listener registered twice is kept
     * once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    private DatabaseProjectLocationVisual m_Component;

    @Override
    public Component getComponent()
    {
        if (m_Component == null)
        {
            m_Component = new DatabaseProjectLocationVisual();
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
    public boolean isValid()
    {
        // Going through getComponent creates the visual if needed, unlike readSettings and
        // storeSettings, which need it already built.
        return ((DatabaseProjectLocationVisual)getComponent()).valid();
    }

    @Override
    public final void addChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.add(listener);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener listener)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.remove(listener);
        }
    }

    /**
     * Copies the set under the lock and notifies outside it, so listeners can unregister while
     * they are being called.
     */
    protected final void fireChangeEvent()
    {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners)
        {
            it = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext())
        {
            it.next().stateChanged(ev);
        }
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
    public void stateChanged(ChangeEvent evt)
    {
        fireChangeEvent();
    }
}
