package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.project.ui.tools.ResourceTool;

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

/**
 * Diese Klasse beherbergt die Logik des Wizard.
 * Sie initialisiert die Wizard Panels und verwaltet sie.
 *
 */
public final class InstallEggWizardIterator implements WizardDescriptor.Iterator<WizardDescriptor>, PropertyChangeListener {

    /**
     * Position in m_Panels. nextPanel and previousPanel move it only within 0..size-1.
     */
    private int m_Index = 0;
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    /**
     * Stays true until an InstallEgg.NeedJasic event changes it, so a first NrSelDevices event
     * adds Jasic panels.
     */
    private boolean m_EggNeedsJasic = true;
    private final List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;
    private final List<DeviceInformationHolder> m_DeviceList;

    public InstallEggWizardIterator(List<DeviceInformationHolder> devList) {
        m_DeviceList = devList;
        // Generiere die für den Wizard notwendigen Panels.
        m_Panels = new ArrayList<WizardDescriptor.Panel<WizardDescriptor>>(2);
        // Panels 1 and 2 are always present, and updatePanelProps indexes them directly. Removal
        // in setJasicSelectPanels never goes below index 2.
        m_Panels.add(new InstallEggWizardPanel1(m_DeviceList));
        m_Panels.add(new InstallEggWizardPanel2(m_DeviceList));

        updatePanelProps();
    }

    /**
     * Aktualisiert die Panel Properties nach dem Erstellen der Panels.
     * Das beinhaltet den Index des Panels, die Panelbeschreibung,
     * remaining panels description. Diese Funktion muss bei jedem
     * Hinzufügen neuer Panels bzw. Entfernen von Panels neu gerufen werden.
     */
    private void updatePanelProps() {
        // One step name per panel. The same array is given to every panel.
        String[] steps = new String[m_Panels.size()];

        // Panelbeschreibung generieren
        Component component = m_Panels.get(0).getComponent();
        steps[0] = component.getName();

        component = m_Panels.get(1).getComponent();
        steps[1] = component.getName();

        String res = "InstallEggPanel.SelectJasic";
        String resText = ResourceTool.getResource(res);
        // Example: with devices A and B, steps[2] is "<SelectJasic> (A)" and steps[3] is
        // "<SelectJasic> (B)".
        for (int i = 2; i < m_Panels.size(); i++) {
            // A size of at least i - 1 is exactly what makes index i - 2 valid.
            if (m_DeviceList != null && m_DeviceList.size() >= (i - 1)) {
                steps[i] = String.format("%s (%s)",
                        resText,
                        m_DeviceList.get(i - 2).getDeviceName()); // -2 wg Panel1 und Panel 2 stehen bereits.
            } else {
                steps[i] = resText;
            }
        }

        // Each panel gets its own step index but the same steps array. After any panel change, all
        // panels are updated again.
        for (int i = 0; i < m_Panels.size(); i++) {
            Component c = m_Panels.get(i).getComponent();
            if (c instanceof JComponent) { // assume Swing components
                JComponent jc = (JComponent)c;
                // Sets step number of a component
                jc.putClientProperty("WizardPanel_contentSelectedIndex", Integer.valueOf(i));
                // Sets steps names for a panel
                jc.putClientProperty("WizardPanel_contentData", steps);
                // Turn on subtitle creation on each step
                jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
            }
        }
    }

    public WizardDescriptor.Panel<WizardDescriptor> current() {
        return m_Panels.get(m_Index);
    }

    public String name() {
        // Example: the third of five panels gives "3. <from> 5".
        return String.format(
                "%d. %s %d",
                m_Index + 1,
                ResourceTool.getResource("InstallEggPanel.from"),
                m_Panels.size());

    }

    public boolean hasNext() {
        // The last valid index is size - 1.
        return m_Index < m_Panels.size() - 1;
    }

    public boolean hasPrevious() {
        return m_Index > 0;
    }

    public void nextPanel() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        m_Index++;
    }

    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }

        m_Index--;
    }

    public void addChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.remove(l);
        }
    }

    protected void fireChangeEvent() {
        Iterator<ChangeListener> iter;
        synchronized (m_Listeners) {
            // Listeners are notified from a copy taken under the lock. They can add or remove
            // themselves during stateChanged, and no lock is held during callbacks.
            iter = new HashSet<ChangeListener>(m_Listeners).iterator();
        }

        ChangeEvent evt = new ChangeEvent(this);
        while (iter.hasNext()) {
            iter.next().stateChanged(evt);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("InstallEgg.NeedJasic")
                && (evt.getSource() instanceof WizardDescriptor)) {
            // The property must hold a non-null Boolean; unboxing null throws
            // NullPointerException.
            m_EggNeedsJasic = (Boolean)((WizardDescriptor)evt.getSource()).getProperty("InstallEgg.NeedJasic");
            setJasicSelectPanels();
        } else if (evt.getPropertyName().equals("InstallEgg.NrSelDevices")
                && (evt.getSource() instanceof WizardDescriptor)) {
            setJasicSelectPanels();
        }
    }

    /**
     * Fügt n Panels ein oder löscht n Panels für die Auswahl des Jasic's
     * am Device. Sollte das Egg-File keinen Jasic benötigen, dann
     * werden alle Panels zur Jasic Auswahl entfernt.
     *
     */
    private void setJasicSelectPanels() {
        // No Jasic needed gives 0. Needed with devices gives one per device. Needed with a null or
        // empty list gives 1.
        int devNum = 0;
        if (m_EggNeedsJasic && (m_DeviceList != null && !m_DeviceList.isEmpty())) {
            devNum = m_DeviceList.size();
        } else if (m_EggNeedsJasic) {
            devNum = 1;
        }

        // Keeps exactly 2 + devNum panels. Example: with 5 panels and devNum 1, indices 4 and 3
        // are removed.
        if (m_Panels.size() > (2 + devNum)) {
            // Nicht mehr verwendete Panels löschen.
            for (int i = m_Panels.size() - 1; i > (devNum + 1); i--) {
                m_Panels.remove(i);
            }
        } else // Mehr Panels anfügen.
        {
            for (int i = m_Panels.size(); i < (2 + devNum); i++) {
                // Existing panels are kept. A new panel at position i serves device i - 2.
                m_Panels.add(new InstallEggWizardPanel3(m_DeviceList, i - 2));
            }
        }

        updatePanelProps();
        // Tells the wizard that the panel sequence has changed.
        fireChangeEvent();

    }

}
