/*
 * Drives a NetBeans wizard made of one TransmitJasicWizardPanel1 followed by
 * TransmitJasicWizardPanel2 steps, one per device in the shared device list. It starts with one
 * panel of each kind. When the descriptor reports a "TransmitJasic.SelDevices" change, it grows or
 * shrinks the panel list to one plus the device count, rebuilds the step names and notifies its
 * listeners. m_Index moves over the panels through nextPanel and previousPanel. The same list
 * reference is passed to every panel.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;

public final class TransmitJasicWizardIterator implements WizardDescriptor.Iterator<WizardDescriptor>, PropertyChangeListener
{

    
    private int m_Index = 0;
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    /**
     * Index 0 holds the device-selection panel; an index i of 1 or more holds the step for device
     * i - 1.
     */
    private final List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;
    private final List<TransmitInfoHolder> m_DeviceList;

    public TransmitJasicWizardIterator(final List<TransmitInfoHolder> devList)
    {
        this.m_DeviceList = devList;
        m_Panels = new ArrayList<WizardDescriptor.Panel<WizardDescriptor>>(2);
        m_Panels.add(new TransmitJasicWizardPanel1(devList));
        // Starting with one device panel gives the wizard a second step before any device has been
        // chosen.
        m_Panels.add(new TransmitJasicWizardPanel2(devList, 0));
        updatePanelProps();
    }


    private void updatePanelProps()
    {
        // One step name per panel.
        String[] steps = new String[m_Panels.size()];
        // Example: with devices A and B and three panels, the steps read [first panel's name,
        // "<select> (A)", "<select> (B)"]; a panel with no matching device gets the plain text.
        Component component = m_Panels.get(0).getComponent();
        // The first step is named after the component of the first panel;
        // every further step names the device it belongs to.
        steps[0] = component.getName();
        final String res = "TransmitJasicPanel.SelectJasic";
        final String resText = ResourceTool.getResource("TransmitJasicPanel.SelectJasic");
        for (int i = 1; i < m_Panels.size(); i++)
        {
            if (this.m_DeviceList != null && this.m_DeviceList.size() >= i)
            {
                steps[i] = String.format("%s (%s)", resText, m_DeviceList.get(i - 1).getDeviceName());
            }
            else
            {
                steps[i] = resText;
            }
        }
        for (int i = 0; i < m_Panels.size(); i++)
        {
            component = m_Panels.get(i).getComponent();
            if (component instanceof JComponent)
            {
                // assume Swing components
                JComponent jComp = (JComponent) component;
                // Every component gets the same steps array plus its own index, which the wizard
                // uses to mark the current step.
                jComp.putClientProperty("WizardPanel_contentSelectedIndex", i);
                // Turn on subtitle creation on each step
                jComp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jComp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jComp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
                jComp.putClientProperty("WizardPanel_contentData", steps);
            }

        }
    }

    @Override
    public WizardDescriptor.Panel<WizardDescriptor> current()
    {
        return m_Panels.get(m_Index);
    }

    @Override
    public String name()
    {
        // For example, the second of three panels gives "2. <from> 3".
        return String.format("%d. %s %d", m_Index + 1, ResourceTool.getResource("TransmitJasicPanel.from"), m_Panels.size());
    }

    @Override
    public boolean hasNext()
    {
        return m_Index < m_Panels.size() - 1;
    }

    @Override
    public boolean hasPrevious()
    {
        return m_Index > 0;
    }

    @Override
    public void nextPanel()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        m_Index++;
    }

    @Override
    public void previousPanel()
    {
        if (!hasPrevious())
        {
            throw new NoSuchElementException();
        }
        m_Index--;
    }

    @Override
    public void addChangeListener(ChangeListener l)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.add(l);
        }
    }

    @Override
    public void removeChangeListener(ChangeListener l)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.remove(l);
        }
    }

    protected void fireChangeEvent()
    {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners)
        {
            // The listener set is copied under the lock and notified outside it, so a callback may
            // add or remove listeners safely against concurrent modification.
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext())
        {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Reacts only to the descriptor's device-selection property; a null device list counts as
        // one device.
        if ("TransmitJasic.SelDevices".equals(evt.getPropertyName()) && evt.getSource() instanceof WizardDescriptor)
        {
            int devNum = 1;
            if (this.m_DeviceList != null)
            {
                devNum = this.m_DeviceList.size();
            }
            // Example: four panels and two devices remove index 3, leaving three; two panels and
            // three devices add panels for device indexes 1 and 2.
            if (m_Panels.size() > 1 + devNum)
            {
                for (int i = m_Panels.size() - 1; i > devNum; i--)
                {
                    m_Panels.remove(i);
                }
            }
            else
            {
                for (int i = m_Panels.size(); i < 1 + devNum; i++)
                {
                    m_Panels.add(new TransmitJasicWizardPanel2(this.m_DeviceList, i - 1));
                }
            }
            // Step names are rebuilt because the device names and the step count may have changed;
            // listeners then read the panel sequence again.
            updatePanelProps();
            fireChangeEvent();
        }
    }
}
