/*
 * Drives a one-page wizard that saves manually entered values for a device. initialize puts the
 * device into the descriptor so the page can load it. The progress variant of instantiate reads
 * the model that the page stored. It then opens the device's value input service and saves and
 * commits each entry whose store has a valid end value, closing the service at the end.
 * uninitialize removes both properties from the descriptor.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.IValueEntry;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.progress.ProgressHandle;
import org.openide.WizardDescriptor;

public class ValuesInputWizardIterator implements WizardDescriptor.ProgressInstantiatingIterator<WizardDescriptor> {

    private final List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;
    
    private WizardDescriptor m_Wizard;
    private int m_Index;
    /**
     * Used twice: handed to the page through the descriptor in initialize, and used again to open
     * the service when saving.
     */
    private final IDevice m_Device;

    /**
     * Constructor for the wizard panel iterator
     * @param device The data input panel will need the device
     */
    public ValuesInputWizardIterator(IDevice device) {
        
        m_Device = device;
        
        // Capacity 1 because exactly one page is added.
        m_Panels = new ArrayList<>(1);
        
        ValuesInputPage valuesInputPage = new ValuesInputPage();
        m_Panels.add(valuesInputPage);

        // Run once in the constructor so the step client properties are on the page component
        // before the wizard shows it.
        updatePanelProps();
    }
    
    private void updatePanelProps() {
             
        // Step names come from each page component's getName.
        String[] steps = new String[m_Panels.size()];
        for (int i = 0; i < steps.length; i++) {
            Component component = m_Panels.get(i).getComponent();
            // Default step name to component name of panel.
            steps[i] = component.getName();
        }
        
        for (int i = 0; i < m_Panels.size(); i++) {
            Component component = m_Panels.get(i).getComponent();
            // Only Swing components can carry these client properties, which set step index,
            // automatic wizard styling, a displayed and numbered step list and the step names.
            if (component instanceof JComponent) { // assume Swing components
                JComponent jComp = (JComponent) component;
                // Sets step number of a component
                jComp.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, Integer.valueOf(i));
                // Turn on subtitle creation on each step
                jComp.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jComp.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
                // Turn on numbering of all steps
                jComp.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE);
                // Sets steps names for a panel
                jComp.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
            }
        }
    }

    @Override
    public WizardDescriptor.Panel<WizardDescriptor> current() {
        return m_Panels.get(m_Index);
    }

    @Override
    public String name() {
        // Integer addition happens before concatenation: index 0 with one page gives 1, then "1.
        // from 1".
        return m_Index + 1 + ". from " + m_Panels.size();
    }

    @Override
    public boolean hasNext() {
        // With a single page, 0 < 0 is false, so there is never a next page.
        return m_Index < m_Panels.size() - 1;
    }

    @Override
    public boolean hasPrevious() {
        return m_Index > 0;
    }

    @Override
    public void nextPanel() {
        // Stepping past either end throws, as the iterator contract requires.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        m_Index++;
    }

    @Override
    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        m_Index--;
    }
    
    /**
     * Saves every entered value that has a valid end value
     */
    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public Set<Object> instantiate(ProgressHandle handle) throws IOException {

        // The model stored by the page's storeSettings.
        DataInputValuesModel valueModel = (DataInputValuesModel) m_Wizard.getProperty(ValuesInputPanel.getPropertyNameData());
        
        List<IValueEntry> valueEntries = valueModel.getValueEntries();
        // One work unit per entry. Skipped entries also advance the bar, so with 4 entries of
        // which 2 are saved, step still ends at 4.
        handle.start(valueEntries.size());
        handle.setDisplayName("Save values"); //NOI18N

        IValueInputService valInpSrvc  = m_Device.getService(IValueInputService.class);
        try {
            
            int step = 0;
            for(IValueEntry valueEntry: valueEntries) {
                
                handle.progress(Bundle.ValuesInputSaveValueType(valueEntry.getValueType().getName()), step);
                
                ValueStore valStore = valueModel.getValueStore(valueEntry);

                // Entries without a valid end value are neither saved nor committed.
                if(valStore.hasValidEndValue()) {

                    // Commit follows only a successful save. If saveSettings throws, the loop
                    // stops, finally closes the service and the exception propagates.
                    valStore.saveSettings(valInpSrvc);
                    valStore.commitEntry();
                }

                step++;
                handle.progress(step);
            }

        }
        finally {
            
            valInpSrvc.closeService();
        }
        
        // Nothing is created for the wizard to open afterwards.
        return Collections.emptySet();
    }

    @Override
    public Set<Object> instantiate() throws IOException {
        
        // Saving happens only in the variant that takes a ProgressHandle.
        return Collections.emptySet(); //Does nothing
    }
    
    @Override
    public void initialize(WizardDescriptor wizard) {
        
        // Reset so a reused iterator starts at the first page.
        m_Index = 0;
        m_Wizard = wizard;

        m_Wizard.putProperty(ValuesInputPanel.getPropertyNameDevice(), m_Device);
    }

    @Override
    public void uninitialize(WizardDescriptor wizard) {

        // Guards against an uninitialize without an initialize. Clearing both properties keeps the
        // descriptor from holding the device and the model afterwards.
        if(m_Wizard != null) {

            m_Wizard.putProperty(ValuesInputPanel.getPropertyNameDevice(), null);
            m_Wizard.putProperty(ValuesInputPanel.getPropertyNameData(), null);
        }
        
        m_Wizard = null;
    }

    //Does nothing
    @Override
    public void addChangeListener(ChangeListener listener) {
        
    }

    /**
     * No listeners are kept because the page list never changes.
     */
    @Override
    public void removeChangeListener(ChangeListener listener) {
        
    }
}
