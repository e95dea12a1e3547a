package de.telranix.pasw.license.ui.desktop.base.request;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;

/**
 * Runs the wizard that creates a license request file: step 1 the custom text (host name by
 * default), step 2 the target file. The file is written by {@link RequestWizardDescriptor} on
 * finish.
 */
public final class GenerateRequestWizard {

    private GenerateRequestWizard() {
    }

    /**
     * Shows the wizard and waits until it is closed.
     *
     * @return the path of the written request file, or null when the wizard was cancelled
     */
    public static String start() {
        final List<WizardDescriptor.Panel<WizardDescriptor>> panels = new ArrayList<>(2);
        panels.add(new CustomTextWizardPanel());
        panels.add(new FileNameWizardPanel());
        final String[] steps = new String[panels.size()];
        for (int i = 0; i < panels.size(); i++) {
            final Component c = panels.get(i).getComponent();
            steps[i] = c.getName();
            if (c instanceof JComponent) {
                final JComponent jc = (JComponent) c;
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
                jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, true);
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, true);
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, true);
            }
        }
        final WizardDescriptor wiz = new WizardDescriptor(new RequestWizardDescriptor(panels));
        wiz.setTitleFormat(new MessageFormat("{0}"));
        wiz.setTitle(Bundle.Title());
        if (DialogDisplayer.getDefault().notify(wiz) == WizardDescriptor.FINISH_OPTION) {
            return (String) wiz.getProperty(ConfigEnum.RequestFile.name());
        }
        return null;
    }
}
