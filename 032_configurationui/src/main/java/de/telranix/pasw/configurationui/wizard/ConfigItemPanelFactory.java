package de.telranix.pasw.configurationui.wizard;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;

import de.telranix.pasw.configuration.impl.Injector;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IProvidesComponentFactory;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.openide.util.Lookup;

/**
 * Builds JPanels from IConfigurationItems by a factory lookup
 *
 * @see ConfigurationWizardIterator
 */
public class ConfigItemPanelFactory {

    private ConfigItemPanelFactory() {
    }

    /**
     * Creates a new JComponent for the specified IConfigurationItemType and
     * sets no IDataProvider (no injection)
     *
     * @param cfg the cfg item to a panel for
     * @return the newly build JPanel
     */
    public static JComponent createFor(IConfigurationItem cfg) {
        // The search is driven by the runtime class of cfg, not by its declared type.
        return createFor(cfg, cfg.getClass());
    }

    /**
     * Creates a new JComponent for the specified IConfigurationItemType
     *
     * @param cfg the cfg item to a panel for
     * @param prov the Dataprovider to set (if the JComponent needs it)
     * @return the newly build JPanel
     */
    public static JComponent createFor(IConfigurationItem cfg, IDataProvider prov) {
        return createFor(cfg, cfg.getClass(), prov);
    }

    /**
     * Creates a new JComponent for the specified IConfigurationItemType and
     * sets no IDataProvider (no injection)
     *
     * @param cfg the cfg item to a panel for
     * @param clazz the class of the cfg item to create a panel for
     * @return the newly build JPanel
     */
    public static JComponent createFor(IConfigurationItem cfg, Class<?> clazz) {
        return createFor(cfg, clazz, null);
    }

    /**
     * Creates a new JComponent for the specified IConfigurationItemType
     *
     * @param cfg the cfg item to a panel for
     * @param clazz the class of the cfg item to create a panel for
     * @param prov the Dataprovider to set (if the JComponent needs it)
     * @return the newly build JPanel
     */
    public static JComponent createFor(IConfigurationItem cfg, Class<?> clazz, IDataProvider prov) {
        // Only the timing is added here. Anything over 500 ms is logged at INFO, e.g. 750000000 ns
        // / 1E6 = 750.0 ms. Placeholder {1} is the runtime and {0} is the item class.
        long start = System.nanoTime();
        JComponent createNew = createForFormLookup(cfg, clazz, prov);
        double runtimeMS = (System.nanoTime() - start) / 1E6;
        if (runtimeMS > 500) {
            Logger.getLogger(ConfigItemPanelFactory.class.getName()).log(Level.INFO, "Warning Panel Construct took {1} ms ({0})", new Object[]{cfg.getClass().getName(), runtimeMS});
        }
        return createNew;

    }

    /**
     * Creates a new JComponent for the specified IConfigurationItemType by
     * looking up the Factory
     *
     * @param cfg the cfg item to a panel for
     * @param clazz the class of the cfg item to create a panel for
     * @param prov the Dataprovider to set (if the JComponent needs it)
     * @return the newly build JPanel
     */
    private static JComponent createForFormLookup(IConfigurationItem cfg, Class<?> clazz, IDataProvider prov) {
        // Factories come from the item's own lookup when it provides one, otherwise from the
        // default lookup, never from both.
        Collection<IConfigSubComponentFactory> factories = new ArrayList<>(20);
        if (cfg instanceof IProvidesComponentFactory) {
            //we have a extra factory lookup
            Lookup componentFactoryLookup = ((IProvidesComponentFactory) cfg).getComponentFactoryLookup();
            factories.addAll(componentFactoryLookup.lookupAll(IConfigSubComponentFactory.class));
        } else {
            factories.addAll(Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class));
        }
        // The same factories are indexed by target Class and by target class name. Different list
        // sizes for one name mean the Class objects differ, i.e. were loaded by different class
        // loaders.
        ImmutableListMultimap<Class, IConfigSubComponentFactory> index = Multimaps.index(factories, factory -> factory.getTargetClass());
        ImmutableListMultimap<String, IConfigSubComponentFactory> indexS = Multimaps.index(factories, factory -> factory.getTargetClass().getName());
        // If clazz is itself an interface, the first pass searches it directly instead of the
        // interfaces it declares.
        boolean isFirstInterface = clazz.isInterface();
        JComponent createdComp = null;
        //look for the interfaces of the specific class first, then for those of its superclasses
        for (Class<?> cfgItemClassRunner = clazz; cfgItemClassRunner != null; cfgItemClassRunner = cfgItemClassRunner.getSuperclass()) {
            Class<?>[] interfaces = isFirstInterface ? new Class[]{cfgItemClassRunner} : cfgItemClassRunner.getInterfaces();
            isFirstInterface = false;
            List<Class<?>> itfQueue = new ArrayList<>(Arrays.asList(interfaces));
            for (int i = 0; i < itfQueue.size(); i++) {
                Class interfaceRunner = itfQueue.get(i);
                assert interfaceRunner.isInterface();
                ImmutableList<IConfigSubComponentFactory> facByName = indexS.get(interfaceRunner.getName());
                ImmutableList<IConfigSubComponentFactory> facByClass = index.get(interfaceRunner);
                assertClassEquals(facByClass, facByName, interfaceRunner);
                // Factories for one target are tried in lookup order. A null result means that
                // factory declines and the next is tried. The first non-null component gets
                // the provider injected and is checked for a missing provider.
                for (IConfigSubComponentFactory factory : facByClass) {
                    createdComp = factory.createNew(cfg);
                    if (createdComp != null) {
                        Injector.inject(prov, createdComp);
                        issueWarningIfNeded(createdComp, prov, cfg);
                        break;
                    }
                }
                if (createdComp != null) {
                    break;
                }
                // Parent interfaces are queued so they are searched after the current ones.
                for (Class<?> superItf : interfaceRunner.getInterfaces()) {
                    if (!itfQueue.contains(superItf)) {
                        itfQueue.add(superItf);
                    }
                }
            }
            if (createdComp != null) {
                break;
            }
        }
        // Returns null when no factory anywhere in the hierarchy produced a component, and callers
        // must handle that.
        if (createdComp == null) {
            //we have not found a component factory :( --> we need to tell the developer that somethings is wrong
            Logger.getLogger(ConfigurationWizardIterator.class.getName()).log(Level.WARNING, "Could not find factory for {0}", cfg.getClass().getName());
        }
        return createdComp;
    }

    /**
     * Checks if all pistes are correct to generate a log warning if not a
     * IDataProvider is available for IDataRequester aware components. The check
     * is only done if the System property "pasw-feature-time-management" is set
     * to true!
     *
     * @param createdComp the created component to check
     * @param prov the Dataprovider to set (if the JComponent needs it)
     * @param cfg the generating IConfigurationItem
     */
    public static void issueWarningIfNeded(JComponent createdComp, IDataProvider prov, IConfigurationItem cfg) {
        // A warning is logged only if the "pasw-feature-time-management" property is "true" (any
        // case, per Boolean.valueOf), the component is an IDataRequestor and prov is null.
        boolean compNeedsInject = createdComp instanceof IDataRequestor;
        boolean injetcSourceIsAvailable = prov != null;
        boolean hasTM = Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
        boolean warningOnlyNeedIfNew = hasTM;
        if (warningOnlyNeedIfNew && compNeedsInject && !injetcSourceIsAvailable) {
            //we have detected it ... now we need to tell the developer
            String logMsg = String.format("ConfigItem [%s] needs IDataProvider, dear developer please add one to the lookup of the configuration.", cfg.getClass().getName());
            Logger log = Logger.getLogger(ConfigItemPanelFactory.class.getName());
            // The new Exception is never thrown. It is only there so the log record carries the
            // current call stack.
            log.log(Level.SEVERE, logMsg, new Exception("call stack info"));
        }
    }

    /**
     * Helperfunction to find cointainer class loading problems
     *
     * @param facsByClass all factories found by the interface class
     * @param facsByName all factories found by the interface name
     * @param interfaceRunner the searched interface
     */
    private static void assertClassEquals(ImmutableList<IConfigSubComponentFactory> facsByClass, ImmutableList<IConfigSubComponentFactory> facsByName, Class interfaceRunner) {
        // Only the list sizes are compared, so a mismatch is logged but the search still goes on
        // with the by-class list.
        if (facsByClass.size() != facsByName.size()) {
            //OK if this happen the class loader isolation fails we need to tell 
            Logger log = Logger.getLogger(ConfigItemPanelFactory.class.getName());
            log.log(Level.SEVERE, "The shared class loader classpath isolation failed! The searched for class in not equal to the class we have.");
            log.log(Level.SEVERE, "Search for Interface " + interfaceRunner.getName() + " from classloader " + interfaceRunner.getClassLoader());
            for (IConfigSubComponentFactory facByClass1 : facsByClass) {
                log.log(Level.SEVERE, "Factory by class: " + facByClass1.getClass().getName() + " " + facByClass1.getTargetClass().getClassLoader());
            }
            for (IConfigSubComponentFactory facByName1 : facsByName) {
                log.log(Level.SEVERE, "Factory by name" + facByName1.getClass().getName() + facByName1.getTargetClass().getClassLoader());
            }

        }
    }
}
