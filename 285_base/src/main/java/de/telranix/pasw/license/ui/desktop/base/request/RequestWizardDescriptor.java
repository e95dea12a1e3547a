package de.telranix.pasw.license.ui.desktop.base.request;

import de.telranix.pasw.license.impl.base.LicenseManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.WizardDescriptor;

public class RequestWizardDescriptor extends WizardDescriptor.ArrayIterator<WizardDescriptor>
        implements WizardDescriptor.AsynchronousInstantiatingIterator<WizardDescriptor> {

    private WizardDescriptor m_WizardDesc = null;

    /**
     * Constructor of this class. The initialisation - setting the steps - takes
     * place in the super-constructor: super(panels)
     *
     *
     * @param panels wizard steps
     */
    public RequestWizardDescriptor(List<WizardDescriptor.Panel<WizardDescriptor>> panels) {
        super(panels);
    }

    /**
     * This method will be executed on leaving the last step and clicking the
     * finish-button.
     *
     * @return an empty set
     * @throws IOException if the request file cannot be written
     */
    @Override
    public Set<File> instantiate() throws IOException {

        // Properties are read by enum constant name, so the panels must store them under the same
        // keys. m_WizardDesc is set only in initialize, and a missing property throws
        // NullPointerException on toString.
        String customText = m_WizardDesc.getProperty(ConfigEnum.CustomText.name()).toString();
        String fileName = m_WizardDesc.getProperty(ConfigEnum.RequestFile.name()).toString();

        File reqFile = new File(fileName);

        // save request file
        LicenseManager.getDefault().createAndSaveRequestFile(reqFile, customText);

        // No files are handed back for the IDE to open.
        return Collections.emptySet();
    }

    @Override
    public void initialize(WizardDescriptor wizard) {
        // Kept for instantiate, and uninitialize leaves it set.
        m_WizardDesc = wizard;
    }

    @Override
    public void uninitialize(WizardDescriptor wizard) {
    }
}
