/*
 * Shows and edits the configuration of one device in a NetBeans window, with at most one window
 * per device data object, tracked by a static map from data object to window ID. The static
 * factory either reuses the window recorded in that map or builds a new one and calls setDevice,
 * which starts a ConfigLoader SwingWorker. The worker reads the configuration from the device's
 * configuration service off the event thread. Its done method then, on the event thread, adds an
 * identity item if one is missing, hands the configuration to the panel and fills the window's
 * proxy lookup with executor objects that toolbar actions look up. Closing the window removes
 * those executors, resets the proxy lookup, closes the panel and drops the map entry.
 */
package de.telranix.pasw.project.ui.device.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.ConfigLoadFromFileExecutor;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.ConfigReloadExecutor;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.ConfigSaveToDeviceExecutor;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.ConfigSaveToFileExecutor;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.ConfigSetToDefaultExecutor;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany.SendManyExecutor;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.BusyPanel;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * TopComponent which displays the configuration of a single device.
 */
@org.netbeans.api.annotations.common.SuppressWarnings("SE_NO_SUITABLE_CONSTRUCTOR_FOR_EXTERNALIZATION")
public class ConfigurationTopComponent extends TopComponent
{

    /**
     * Classpath resource loaded through ImageUtilities in the constructor.
     */
    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/configuredevice.png";
    private static final String PREFERRED_ID = "ConfigurationTopComponent";

    /**
     * Lookup exposed to the window system through associateLookup; it starts with no delegates,
     * receives the device, internal, panel and fixed lookups once a configuration is loaded, and
     * is reset to the internal lookup alone on close.
     */
    private final MyProxyLookup m_Lookup;
    /**
     * Holds the executor instances that generateLookup adds and that setDevice and componentClosed
     * remove again.
     */
    private final InstanceContent m_Content = new InstanceContent();
    private final AbstractLookup m_InternalLookup = new AbstractLookup(m_Content);

    /**
     * Maps each device data object to the ID of its window, so that the factory reuses a window
     * instead of opening a second one; the factory adds entries and componentClosed removes them
     * by value, and the factory asserts it runs on the event dispatch thread.
     */
    private static final Map<DeviceDataObject, String> MAP = new HashMap<>();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ActionFolderToolbar actionFolderToolbar1;
    private BusyPanel busyPanel1;
    private ConfigurationPanel configurationPanel1;
    private JLayeredPane jLayeredPane1;
    // End of variables declaration//GEN-END:variables

    private ConfigurationTopComponent()
    {
        // Must run first, because every component field is null until the generated code has
        // created it.
        initComponents();
        // ---- patch resize behaviour of the configuration panel ----
        busyPanel1.setVisible(false);
        configurationPanel1.setSize(jLayeredPane1.getSize());
        revalidate();
        // -----------------------------------------------------------

        setName(ResourceTool.getResource("CTL_ConfigurationTopComponent"));
        setToolTipText(ResourceTool.getResource("HINT_ConfigurationTopComponent"));
        setIcon(ImageUtilities.loadImage(ICON_PATH, true));

        m_Lookup = new MyProxyLookup();
        associateLookup(m_Lookup);

        busyPanel1.setText(ResourceTool.getResource("Configuration.Loading"));
    }

    /**
     * Must be called on the event dispatch thread; it does not open the window. For a known device
     * it returns whatever findTopComponent yields for the stored ID, which is null if no window
     * with that ID exists. Keys are matched by the data object's equals and hashCode.
     */
    public static ConfigurationTopComponent createSingleDeviceConfigWindow(DeviceDataObject dev)
    {

        assert SwingUtilities.isEventDispatchThread();

        ConfigurationTopComponent ct = null;

        if (MAP.containsKey(dev))
        {
            final WindowManager winManager = WindowManager.getDefault();
            final String tcID = MAP.get(dev);
            ct = (ConfigurationTopComponent) winManager.findTopComponent(tcID);
        } // if
        else
        {
            ct = new ConfigurationTopComponent();
            ct.setDevice(dev);
            // findTopComponentID gives the new window a unique ID, which is remembered so a later
            // call for the same device finds this window.
            MAP.put(dev, WindowManager.getDefault().findTopComponentID(ct));

        } // else
        return ct;

    } // createSingleDeviceConfigWindow

    /**
     * Asks only when a configuration is loaded and reports changes; any answer other than YES,
     * including dismissing the dialog, keeps the window open.
     */
    @Override
    public boolean canClose()
    {
        final IConfiguration config = configurationPanel1.getConfiguration();
        final boolean result;
        if ((config != null) && config.hasChanged())
        {
            final NotifyDescriptor nDesc = new NotifyDescriptor.Confirmation(ResourceTool
                    .getResource("Configuration.CloseWithoutSaving"));
            final Object dResult = DialogDisplayer.getDefault().notify(nDesc);
            if (NotifyDescriptor.YES_OPTION.equals(dResult))
            {
                result = true;
            } // if
            else
            {
                result = false;
            } // else
        } // if
        else
        {
            result = true;
        } // else

        return result;
    } // canClose

    /**
     * Drops the executors left from a previous configuration, sets the title and starts the
     * background load; new executors are added only when that load returns a configuration. The
     * device's lookup must hold a DeviceInformation, or the title line throws.
     */
    private void setDevice(DeviceDataObject deviceDO)
    {
        // remove old SendManyExecutor (if used)
        Object executor = this.getLookup().lookup(SendManyExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        // remove old ConfigSaveToFileExecutor (if used)
        executor = this.getLookup().lookup(ConfigSaveToFileExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        // remove old ConfigLoadFromFileExecutor (if used)
        executor = this.getLookup().lookup(ConfigLoadFromFileExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        // remove old ConfigSaveToDeviceExecutor (if used)
        executor = this.getLookup().lookup(ConfigSaveToDeviceExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        // remove old ConfigReloadExecutor (if used)
        executor = this.getLookup().lookup(ConfigReloadExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        // remove old ConfigSetToDefaultExecutor (if used)
        executor = this.getLookup().lookup(ConfigSetToDefaultExecutor.class);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if

        final DeviceInformation devInfo = deviceDO.getLookup().lookup(DeviceInformation.class);
        // The resource text is a format pattern whose placeholder receives the device's display
        // name.
        setDisplayName(String.format(ResourceTool.getResource("ConfigurationTC.Title"), devInfo.getDisplayName()));

        // load the configuration in the background, which will then fill the lookup
        final ConfigLoader loader = new ConfigLoader(deviceDO);
        // execute returns at once; the panel, lookup and toolbar are filled later in
        // ConfigLoader.done on the event thread.
        loader.execute();

    } // setDevice

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        actionFolderToolbar1 = new ActionFolderToolbar();
        jLayeredPane1 = new JLayeredPane();
        configurationPanel1 = new ConfigurationPanel();
        busyPanel1 = new BusyPanel();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        actionFolderToolbar1.setName("actionFolderToolbar1"); // NOI18N
        add(actionFolderToolbar1, BorderLayout.PAGE_START);

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N
        jLayeredPane1.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent evt)
            {
                jLayeredPane1ComponentResized(evt);
            }
        });

        configurationPanel1.setName("configurationPanel1"); // NOI18N
        configurationPanel1.setBounds(0, 0, 310, 270);
        jLayeredPane1.add(configurationPanel1, JLayeredPane.DEFAULT_LAYER);

        busyPanel1.setName("busyPanel1"); // NOI18N
        busyPanel1.setBounds(5, 5, 500, 40);
        // POPUP_LAYER lies above DEFAULT_LAYER, so the busy panel at 5,5 with size 500x40 is drawn
        // over the configuration panel.
        jLayeredPane1.add(busyPanel1, JLayeredPane.POPUP_LAYER);

        add(jLayeredPane1, BorderLayout.CENTER);
    } // </editor-fold>//GEN-END:initComponents

    private void jLayeredPane1ComponentResized(ComponentEvent evt)// GEN-FIRST:event_jLayeredPane1ComponentResized
    {// GEN-HEADEREND:event_jLayeredPane1ComponentResized
        // Keeps the configuration panel filling the layered pane on every resize, since the pane
        // does not lay out its children.
        configurationPanel1.setSize(jLayeredPane1.getSize());
        revalidate();
    }// GEN-LAST:event_jLayeredPane1ComponentResized
    @Override
    public int getPersistenceType()
    {
        // The window is never stored and restored across sessions; it is always created through
        // the factory.
        return TopComponent.PERSISTENCE_NEVER;
    } // getPersistenceType

    @Override
    protected void componentActivated()
    {
        // The toolbar folder is set on activation and again at the end of each load.
        actionFolderToolbar1.setFolder("TCToolbars/DeviceConfiguration");
        super.componentActivated();
    } // componentActivated

    @Override
    public void componentOpened()
    {
    } // componentOpened

    @Override
    public void componentClosed()
    {
        // remove SendManyExecutor (if used)
        removeFromLookup(SendManyExecutor.class);

        // remove ConfigSaveToFileExecutor (if used)
        removeFromLookup(ConfigSaveToFileExecutor.class);

        // remove ConfigLoadFromFileExecutor (if used)
        removeFromLookup(ConfigLoadFromFileExecutor.class);

        // remove ConfigSaveToDeviceExecutor (if used)
        removeFromLookup(ConfigSaveToDeviceExecutor.class);

        // remove ConfigReloadExecutor (if used)
        removeFromLookup(ConfigReloadExecutor.class);

        // remove ConfigSetToDefaultExecutor (if used)
        removeFromLookup(ConfigSetToDefaultExecutor.class);

        // reset MyProxyLookup
        m_Lookup.setMyLookups(m_InternalLookup);

        // Lets the panel release what it holds for the current configuration.
        configurationPanel1.close();

        final WindowManager winManager = WindowManager.getDefault();
        final String tcID = winManager.findTopComponentID(this);

        // The device key is not kept on the window, so the entry is found by its ID value;
        // removing through values() deletes the first matching entry from the map.
        if (MAP.containsValue(tcID))
        {
            MAP.values().remove(tcID);
        } // if
        // Detaches the toolbar from its action folder.
        actionFolderToolbar1.unregister();

    } // componentClosed

    /**
     * Looks the class up through the window's proxy lookup and, if an instance is found, removes
     * it from m_Content; one instance is removed per call.
     */
    private void removeFromLookup(Class<?> aClass)
    {
        Object executor = this.getLookup().lookup(aClass);

        if (executor != null)
        {
            m_Content.remove(executor);
        } // if
    } // removeFromLookup

    @Override
    protected String preferredID()
    {
        return PREFERRED_ID;
    } // preferredID

    /**
     * Loads a device configuration on a worker thread. The constructor and done touch Swing
     * components, so they run on the event thread; only doInBackground runs off it.
     */
    private class ConfigLoader extends SwingWorker<IConfiguration, Void>
    {

        private final DeviceDataObject m_DeviceDO;

        private final IDevice m_Device;

        private final MessagesCollector m_MessageCollector;

        /**
         * Shows the busy overlay at once and creates a message collector titled as the loading
         * text followed by the display name in brackets, e.g. "Loading [Device A]".
         */
        protected ConfigLoader(DeviceDataObject device)
        {
            m_DeviceDO = device;

            final DeviceInformation di = m_DeviceDO.getLookup().lookup(DeviceInformation.class);
            m_Device = di.getDevice();

            busyPanel1.setVisible(true);
            busyPanel1.revalidate();

            final DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
            String title = ResourceTool.getResource("ConfigurationPanel.LoadFromDevice");
            title = String.format("%s [%s]", title, devInfo.getDisplayName());
            m_MessageCollector = new MessagesCollector(title);

        } // ConfigLoader

        @Override
        protected IConfiguration doInBackground() throws Exception
        {
            IConfiguration result = null;

            // The listener is added before getConfiguration so that messages raised while reading
            // are collected; the finally block removes it and closes the service on success, on a
            // missing configuration and on any other exception.
            final IConfigurationService configService = (IConfigurationService) m_Device.getService(IConfigurationService.class);
            configService.addMessageListener(m_MessageCollector);

            try
            {
                result = configService.getConfiguration();
            } // try
            catch (NoConfigurationFoundException e)
            {
                // A missing configuration yields null, so done skips the panel and executors but
                // still reports collected messages.
                return result;
            } // catch
            finally
            {
                configService.removeMessageListener(m_MessageCollector);
                configService.closeService();
            } // finally

            return result;
        } // doInBackground

        @Override
        protected void done()
        {

            // Puts the general error text on the first line and the detail on the second.
            final String pattern = "%s\n%s";

            try
            {
                // Rethrows an exception thrown in doInBackground wrapped in an ExecutionException.
                final IConfiguration config = get();

                // first inject the identity configuration
                if (config != null)
                {
                    // The identity item is injected before the panel receives the configuration,
                    // so the panel sees it like any other item.
                    injectIdentity(config);

                    configurationPanel1.setConfiguration(config, m_Device);
                    busyPanel1.setVisible(false);

                    // lookup has to be filled by hand
                    generateLookup(config);
                } // if

                showMessage();
            } // try
            catch (InterruptedException ex)
            {
                Exceptions.printStackTrace(ex);
                String text = ResourceTool.getResource("ProgrammingPanel.ErrorLoadingConfig");
                text = String.format(pattern, text, ex.getLocalizedMessage());
                final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text, NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } // catch
            catch (ExecutionException ex)
            {
                Exceptions.printStackTrace(ex);
                String text = ResourceTool.getResource("ProgrammingPanel.ErrorLoadingConfig");
                Throwable exc = ex;
                // Walks to the innermost cause, so for an ExecutionException wrapping an
                // IOException caused by a SocketTimeoutException the dialog shows the timeout's
                // message.
                while (exc.getCause() != null)
                {
                    exc = exc.getCause();
                } // while
                if (exc.getLocalizedMessage() != null)
                {
                    text = String.format(pattern, text, exc.getLocalizedMessage());
                } // if
                else
                {
                    // get the message description or the toString result name
                    // if the message of the exception is not set.
                    if (exc.getMessage() != null)
                    {
                        text = String.format(pattern, text, exc.getMessage());
                    } // if
                    else
                    {
                        text = String.format(pattern, text, exc.toString());
                    } // else
                } // else
                final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text, NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } // catch
            // Runs on every path, including failure and a null configuration, so the overlay never
            // stays visible after a load ends.
            busyPanel1.setVisible(false);
            // set now the toolbars
            actionFolderToolbar1.setFolder("TCToolbars/DeviceConfiguration");
        } // done

        /**
         * Errors, soft errors and warnings open the collector's own display with all messages;
         * otherwise informational messages alone are joined into a plain notification, and nothing
         * is shown if there are none.
         */
        private void showMessage()
        {
            if (m_MessageCollector.hasMessage(MessageType.Error)
                    || m_MessageCollector.hasMessage(MessageType.SoftError)
                    || m_MessageCollector.hasMessage(MessageType.Warning))
            {
                m_MessageCollector.show();
            } // if
            else
            {
                final List<Message> infos = m_MessageCollector.getMessages(MessageType.Informational);
                if (!infos.isEmpty())
                {
                    final StringBuilder sbuild = new StringBuilder();
                    // A newline goes before every entry except the first, so three messages a, b
                    // and c become "a\nb\nc".
                    for (int i = 0; i < infos.size(); i++)
                    {
                        if (i > 0)
                        {
                            sbuild.append('\n');
                        } // if
                        sbuild.append(infos.get(i).getMessage());
                    } // for
                    final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString());
                    // notifyLater queues the notification instead of blocking inside done.
                    DialogDisplayer.getDefault().notifyLater(desc);
                } // if
            } // else
        } // showMessage

        /**
         * Replaces all delegates of the proxy lookup, in order: the device data object's lookup,
         * the executor content, the panel's lookup, and a fixed lookup holding this loader and the
         * data object's node. Every executor shares the same panel and configuration, and all but
         * the set-to-default executor also get the device.
         */
        private void generateLookup(IConfiguration config)
        {
            final Lookup localLookup = Lookups.fixed(this, m_DeviceDO.getNodeDelegate());

            m_Lookup.setMyLookups(m_DeviceDO.getLookup(), m_InternalLookup, configurationPanel1.getLookup(), localLookup);

            m_Content.add(new SendManyExecutor(configurationPanel1, m_Device, config));
            m_Content.add(new ConfigSaveToFileExecutor(configurationPanel1, m_Device, config));
            m_Content.add(new ConfigLoadFromFileExecutor(configurationPanel1, m_Device, config));
            m_Content.add(new ConfigSaveToDeviceExecutor(configurationPanel1, m_Device, config));
            m_Content.add(new ConfigReloadExecutor(configurationPanel1, m_Device, config));
            m_Content.add(new ConfigSetToDefaultExecutor(configurationPanel1, config));
        } // generateLookup

        /**
         * Adds an identity item when the configuration has none, seeding its name and, if the item
         * has a description field, its description from the DeviceInformation in the device's own
         * lookup; an existing item is returned unchanged.
         */
        private IIdentity injectIdentity(IConfiguration config)
        {
            IIdentity identityConf = (IIdentity) config.getConfigurationItem(IIdentity.class);

            if (identityConf == null)
            {
                identityConf = new IdentityConfiguration(m_Device);

                final DeviceInformation devInfo = m_Device.getLookup().lookup(DeviceInformation.class);

                identityConf.getName().setInitialValue(devInfo.getName());
                if (identityConf.getDescription() != null)
                {
                    identityConf.getDescription().setInitialValue(devInfo.getDescription());
                } // if

                config.injectConfigurationItem(IIdentity.class, identityConf);
            } // if
            return identityConf;
        } // injectIdentity

    } // ConfigLoader

    /**
     * Lookup which can change its lookups on runtime.
     */
    private static class MyProxyLookup extends ProxyLookup
    {

        /**
         * Passes any initial delegates to ProxyLookup; this window uses the empty constructor and
         * sets delegates later.
         */
        protected MyProxyLookup(Lookup... lookups)
        {
            super(lookups);
        } // MyProxyLookup

        protected MyProxyLookup()
        {
        } // MyProxyLookup

        /**
         * Makes the protected setLookups callable from the enclosing window; each call replaces
         * the entire delegate list.
         */
        public void setMyLookups(Lookup... lookups)
        {
            setLookups(lookups);
        } // setMyLookups

    } // MyProxyLookup

}
