package de.telranix.pasw.configurationui.wizard;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.WeakListeners;

/**
 * The iterator that manages the wizard steps.
 *
 * @see ConfigurationWizard
 * @param <T> the type of the underlying configuration
 */
public final class ConfigurationWizardIterator<T extends IConfiguration> implements WizardDescriptor.AsynchronousInstantiatingIterator {

    /**
     * Held in a field so the weak listener registered on the configuration stays reachable as long
     * as this iterator.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null for a callable-based iterator until the background load has finished.
     */
    private final AtomicReference<T> m_Configuration = new AtomicReference<>(null);
    private final IExecuteOnFinish<T> m_ExecuteOnFinish;
    private final Callable<T> m_LoadingCallable;
    private int m_Index;
    private WizardDescriptor m_WizardDesc;
    private WizardDescriptor.Panel[] m_AllPanels;
    private WizardDescriptor.Panel[] m_CurrentPanels;

    /**
     * Constructor taking a callable to build the Configuration
     *
     * @param callableConf the Callable to build the configuration
     */
    public ConfigurationWizardIterator(Callable<T> callableConf) {
        this(callableConf, null);
    }

    /**
     * Constructor for a fixed local configuration
     *
     * @param configuration the configuration to modify
     *
     */
    public ConfigurationWizardIterator(T configuration) {
        this(configuration, null);
    }

    /**
     * Constructor taking a callable to build the Configuration
     *
     * @param callableConf the Callable to build the configuration
     * @param execOnFinish executed inside instantiate() when the user
     * finishes the wizard
     */
    public ConfigurationWizardIterator(Callable<T> callableConf, IExecuteOnFinish<T> execOnFinish) {
        this.m_LoadingCallable = callableConf;
        m_ExecuteOnFinish = execOnFinish;
        // Loading starts here, before initialize has been given the descriptor.
        loadConfig();
    }

    /**
     * Constructor for a fixed local configuration
     *
     * @param configuration the configuration to modify
     * @param execOnFinish executed inside instantiate() when the user
     * finishes the wizard
     */
    public ConfigurationWizardIterator(T configuration, IExecuteOnFinish<T> execOnFinish) {
        this.m_Configuration.set(configuration);
        m_LoadingCallable = null;
        m_ExecuteOnFinish = execOnFinish;
    }

    /**
     * Loads the configuration in a background thread and builds the panels
     * on the event dispatch thread afterwards
     */
    private void loadConfig() {
        new SwingWorker<T, Void>() {
            @Override
            public T doInBackground() throws Exception {
                // Anything the callable throws arrives in done() as an ExecutionException and is
                // logged and reported to the user. The loading panel then stays in place.
                return m_LoadingCallable.call();
            }

            @Override
            protected void done() {
                try {
                    // done() runs on the event dispatch thread. The listener is added before the
                    // panels are built, so later item changes rebuild them. fireChange makes the
                    // wizard fetch current() again.
                    m_Configuration.set(get());
                    T config = m_Configuration.get();
                    config.addPropertyChangeListener("PROP_CONFIG_ITEMS", WeakListeners.propertyChange(m_PropertyChangeListenerImpl, config));
                    initializePanels();
                    m_ChangeSupport.fireChange();
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(ConfigurationWizardIterator.class.getName()).log(Level.WARNING, "Error loading configuration for wizard", ex);
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(String.valueOf(cause), NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        }.execute();
    }

    /**
     * Initializes for initial configuration
     *
     * @param wizardDesc the used wizardDesc
     */
    @Override
    public void initialize(WizardDescriptor wizardDesc) {
        this.m_WizardDesc = wizardDesc;
        T config = m_Configuration.get();
        if (config != null) {
            config.addPropertyChangeListener("PROP_CONFIG_ITEMS", WeakListeners.propertyChange(m_PropertyChangeListenerImpl, config));
            initializePanels();
        } else {
            initLoadingPanel();
        }
    }

    /**
     * Initialize a loading panel if the configuration can not be directly
     * fetched
     */
    private void initLoadingPanel() {
        m_AllPanels = new WizardDescriptor.Panel[1];
        m_AllPanels[0] = new GenericWizardPanel(new LoadingPanel());
        Component c = m_AllPanels[0].getComponent();
        // The loading step is index 0 with empty content data, so no step list is shown while
        // loading.
        if (c instanceof JComponent jc) {
            jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, Integer.valueOf(0));
            jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, "");
            jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, true);
            jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, true);
            jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, true);
        }
        m_CurrentPanels = m_AllPanels;
    }

    /**
     * Initializes and builds all configuration item panel for used to the
     * wizard (needs the configuration in {@link #m_Configuration})
     */
    private void initializePanels() {
        T config = m_Configuration.get();
        Collection<Class<? extends IConfigurationItem>> configurationItems = config.getConfigurationItems();
        List<GenericWizardPanel> panels = new ArrayList<>(configurationItems.size());
        // Items without a factory are skipped, so there can be fewer panels than configuration
        // items and step indexes follow the panels.
        for (Class<? extends IConfigurationItem> configItemClass : configurationItems) {
            IConfigurationItem configurationItem = config.getConfigurationItem(configItemClass);
            // The provider is whatever the configuration's lookup holds and may be null.
            JComponent createdComp = ConfigItemPanelFactory.createFor(configurationItem, config.getLookup().lookup(IDataProvider.class));
            if (createdComp != null) {
                panels.add(new GenericWizardPanel(createdComp, configurationItem));
            } else {
                //we have not found a component factory :( --> we need to tell the developer that somethings is wrong
                Logger.getLogger(ConfigurationWizardIterator.class.getName()).log(Level.WARNING, "Could not find factory for {0}", configurationItem.getClass().getName());
            }
        }

        // Create an array of steps.
        int itemCount = panels.size();
        m_AllPanels = new WizardDescriptor.Panel[itemCount];
        String[] steps = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            m_AllPanels[i] = panels.get(i);
            // Default step name to component name of panel.
            Component c = m_AllPanels[i].getComponent();
            // Step labels are the components' getName() values. All panels share this one steps
            // array.
            steps[i] = c.getName();
            if (c instanceof JComponent jc) {
                // Sets step number of a component
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, Integer.valueOf(i));
                // Sets steps names for a panel
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
                // Turn on subtitle creation on each step
                jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, true);
                // Show steps on the left side with the image on the background
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, true);
                // Turn on numbering of all steps
                jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, true);
            }
        }
        // After fireChange, current(), hasNext() and name() all work on this new array.
        m_CurrentPanels = m_AllPanels;
    }

    /**
     * returns the current panel to use for building the wizard by the wizard
     * descriptor
     *
     * @return the current panel (depending upon current configuration)
     */
    @Override
    public WizardDescriptor.Panel current() {
        // m_Index must lie within 0 .. m_CurrentPanels.length - 1.
        return m_CurrentPanels[m_Index];
    }

    @Override
    public String name() {
        // The first step hides the total, e.g. "1 of ...". Index 2 of five panels shows "3 of 5".
        if (m_Index == 0) {
            return (m_Index + 1) + " of ...";
        } else {
            return (m_Index + 1) + " of " + m_CurrentPanels.length;
        }
    }

    @Override
    public boolean hasNext() {
        // With zero or one panel this is false, since 0 < 0 and 0 < -1 both fail.
        return m_Index < m_CurrentPanels.length - 1;
    }

    @Override
    public boolean hasPrevious() {
        return m_Index > 0;
    }

    @Override
    public void nextPanel() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        m_Index++;
        // Keeps the step highlighted in the descriptor in sync with m_Index.
        m_WizardDesc.putProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, Integer.valueOf(m_Index));
    }

    @Override
    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        m_Index--;
        m_WizardDesc.putProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, Integer.valueOf(m_Index));
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        m_ChangeSupport.addChangeListener(l);

    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        m_ChangeSupport.removeChangeListener(l);
    }

    /**
     * Implementation for WeakChangeListener that indicates that the configuration changed!
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any PROP_CONFIG_ITEMS change rebuilds every panel, creating new components for all
            // items.
            initializePanels();
            m_Index = Math.min(m_Index, Math.max(0, m_CurrentPanels.length - 1));
            m_ChangeSupport.fireChange();
        }

    }

    @Override
    public Set instantiate() throws IOException {
        // The wizard calls instantiate outside the event dispatch thread, so the finish action
        // must not touch Swing directly.
        if (m_ExecuteOnFinish != null) {
            try {
                m_ExecuteOnFinish.execute(m_Configuration.get());
            } catch (Exception ex) {
                Logger.getLogger(ConfigurationWizardIterator.class.getName()).log(Level.WARNING, "instantiate failed", ex);
                //needs to be converted to IOExeption or we notify the user
                String message;
                // The localized message is preferred, then the plain message, then the bundle
                // text. The original exception is kept as the cause.
                if (!Strings.isNullOrEmpty(ex.getLocalizedMessage())) {
                    message = ex.getLocalizedMessage();
                } else if (!Strings.isNullOrEmpty(ex.getMessage())) {
                    message = ex.getMessage();
                } else {
                    message = Bundle.InstantiateFailed();
                }
                throw new IOException(message, ex);
            }
        }
        // The wizard creates no objects of its own, so the result is always an empty set.
        return new HashSet<>();
    }

    @Override
    public void uninitialize(WizardDescriptor wd) {

    }
}
