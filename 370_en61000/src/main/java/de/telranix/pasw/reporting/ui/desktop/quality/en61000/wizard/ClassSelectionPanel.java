/*
 * Adapts ClassSelectionPage to the NetBeans wizard, creating it lazily on first use. On read, it
 * takes the report class from the configuration, or from this module's stored preferences when the
 * configuration has none. On store, it writes the class to both places. Validation is handed to
 * the page's validatePanel, while isValid stays true.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en61000.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbPreferences;

public class ClassSelectionPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration>
{
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private ClassSelectionPage m_Page;

    public ClassSelectionPanel()
    {
        super();
    }

    @Override
    public void validate() throws WizardValidationException
    {
        // Runs the page's own check, which throws when no class is selected.
        getComponentInt().validatePanel();
    }

    @Override
    public Component getComponent()
    {
        return getComponentInt();
    }

    /**
     * Created on first request and reused afterwards, so getComponent, validate, readSettings and
     * storeSettings all work on the same page.
     */
    private ClassSelectionPage getComponentInt()
    {
        if (m_Page == null)
        {
            m_Page = new ClassSelectionPage();
        }
        return m_Page;
    }

    @Override
    public HelpCtx getHelp()
    {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid()
    {
        // Always true, so the wizard never blocks on this check; an empty selection is caught only
        // by validate.
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener lstr)
    {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(ChangeListener lstr)
    {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    @Override
    public void readSettings(IReportConfiguration settings)
    {
        Preferences pref = NbPreferences.forModule(ClassSelectionPage.class);
        // Falls back to class 1 when no preference has been stored yet.
        int pClass = pref.getInt(KeyFactory.getLIMITS_CLASS(), 1);
        // A null result means the configuration holds no class. For example, with no class in the
        // configuration and a stored preference of 3, class 3 is preselected.
        Integer sClass = settings.getInt(null, (ValueType)null, KeyFactory.getLIMITS_CLASS());
        getComponentInt().setReportClass(sClass == null ? pClass : sClass);
    }

    @Override
    public void storeSettings(IReportConfiguration settings)
    {
        // Is 0 when nothing is selected. A stored 0 comes back as class 1 on the next read,
        // because setReportClass maps it that way.
        int reportClass = getComponentInt().getReportClass();
        Preferences pref = NbPreferences.forModule(ClassSelectionPage.class);
        // Saving the class as a preference lets the next configuration without a class start from
        // the last choice.
        pref.putInt(KeyFactory.getLIMITS_CLASS(), reportClass);
        settings.putInt(null, (ValueType)null, KeyFactory.getLIMITS_CLASS(), reportClass);
    }

}
