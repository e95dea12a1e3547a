package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.awt.Component;
import java.util.Arrays;
import java.util.NoSuchElementException;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;

/**
 * Fixed three-step sequence for the device update wizard.
 */
public final class UpdateDeviceWizardIterator implements WizardDescriptor.Iterator
{

    private int index = 0;

    /**
     * Panels representing the individual wizard steps, created lazily.
     */
    private WizardDescriptor.Panel[] m_Panels = null;

    /**
     * Create the wizard iterator.
     *
     * @return a new wizard iterator
     */
    public static UpdateDeviceWizardIterator create()
    {
        return new UpdateDeviceWizardIterator();
    }

    /**
     * Builds the panels once and tags each component with the NetBeans wizard client properties.
     * All three share one steps array. A copy is returned so callers cannot replace entries in the
     * cached array.
     */
    private WizardDescriptor.Panel[] getPanels()
    {
        if (m_Panels == null)
        {
            m_Panels = new WizardDescriptor.Panel[]
            {
                new UpdateDeviceWizardPanel1(),
                new UpdateDeviceWizardPanel2(),
                new UpdateDeviceWizardPanel3()
            };
            String[] steps = new String[m_Panels.length];
            for (int i = 0; i < m_Panels.length; i++)
            {
                Component c = m_Panels[i].getComponent();
                // Default step name to component name of panel.
                steps[i] = c.getName();
                if (c instanceof JComponent)
                { // assume Swing components
                    JComponent jc = (JComponent) c;
                    // Sets step number of a component.
                    jc.putClientProperty("WizardPanel_contentSelectedIndex", i);
                    // Sets steps names for a panel.
                    jc.putClientProperty("WizardPanel_contentData", steps);
                    // Turn on subtitle creation on each step.
                    jc.putClientProperty("WizardPanel_autoWizardStyle", true);
                    // Show steps on the left side with the image on the background.
                    jc.putClientProperty("WizardPanel_contentDisplayed", true);
                    // Turn on numbering of all steps.
                    jc.putClientProperty("WizardPanel_contentNumbered", true);
                }
            }
        }
        return Arrays.copyOf(m_Panels, m_Panels.length);
    }

    @Override
    public WizardDescriptor.Panel current()
    {
        return getPanels()[index];
    }

    @Override
    public String name()
    {
        // Human-readable position. For example, index 1 gives "2. from 3".
        return index + 1 + ". from " + getPanels().length;
    }

    @Override
    public boolean hasNext()
    {
        // False on the last panel.
        return index < getPanels().length - 1;
    }

    @Override
    public boolean hasPrevious()
    {
        return index > 0;
    }

    @Override
    public void nextPanel()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        index++;
    }

    @Override
    public void previousPanel()
    {
        if (!hasPrevious())
        {
            throw new NoSuchElementException();
        }
        index--;
    }

    /**
     * No listeners are kept because the panel sequence never changes.
     */
    @Override
    public void addChangeListener(ChangeListener l)
    {
    }

    @Override
    public void removeChangeListener(ChangeListener l)
    {
    }
}
