/*
 * Shows one boolean editor for the transformer connection check of a current measurement channel,
 * and hides it when the channel has no such setting. setSubChannel has to come before
 * setConfiguration, because the sub-channel is read only when a different configuration channel
 * arrives. setConfiguration reads the channel's current measurement settings for that sub-channel
 * and binds the check element to the editor. It then sets visibility and enabled state on the
 * Swing event thread. close and any change of channel unbind the editor and forget the channel.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;

import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * This panel shows configuration data for the current measurement inout
 */
public class InOutCurrMeasPanel extends JPanel implements IInOutPanel {

    /**
     * Refers to the no-argument constructor, so each get() builds a new, separate panel.
     */
    private static final Supplier<IInOutPanel> FACTORY = InOutCurrMeasPanel::new;

    private static final long serialVersionUID = 1L;

    /** the current inout */
    private IInOut2ConfigChannel m_InOutChannel = null;
    /** the current channel index */
    private IInOutChannelIndex m_SubChannel = null;

    // Variables declaration - do not modify
    private BooleanElementEditor beeCheckTransfConn;
    // End of variables declaration

    /**
     * Constructor
     */
    public InOutCurrMeasPanel() {
        initComponents();
    }

    /**
     * @return factory to create this panel
     */
    public static Supplier<IInOutPanel> getFactory() {
        return FACTORY;
    }
    
    @Override
    public void setDevice(IDevice device) {
        // not needed
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public void setSubChannel(IInOutChannelIndex subChannel) {
        // Only stored here. It is used by the next setConfiguration call that receives a different
        // channel.
        m_SubChannel = subChannel;
    }

    @Override
    public void setConfiguration(IInOut2ConfigChannel configChannel) {
        // Compares references, so passing the same channel again does nothing. A new sub-channel
        // is therefore picked up only after a different channel, or null, is passed.
        if (configChannel != m_InOutChannel) {
            // Unbinds the old element first. With a null argument the panel is left unbound, and
            // the editor keeps whatever visibility it had before.
            closeIntern();

            if (configChannel != null) {
                m_InOutChannel = configChannel;
                
                ICurrentMeasurement currMeasSettings = m_InOutChannel.getCurrentMeasSettings(m_SubChannel);
                
                // If the settings or the check element are null, the chain yields false and the
                // editor stays unbound. Otherwise the map step binds the element as a side effect
                // and yields true.
                final boolean hasConnCheck = Optional.ofNullable(currMeasSettings)
                        .map(currSett -> currSett.getTransformerConnCheckEnabled())
                        .map(connCheckEle -> {
                            this.beeCheckTransfConn.setElement(connCheckEle);
                            return true;
                        }).orElse(false);
                
                // Only visibility and enabled state are switched on the event thread. The binding
                // above runs on the caller's thread.
                runInEDT(() -> {
                    this.beeCheckTransfConn.setVisible(hasConnCheck);
                    this.beeCheckTransfConn.setEnabled(hasConnCheck);
                });
            }
        }

    }

    @Override
    public void updateLanguage() {
        //no labels to update here
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * close and release all resources
     */
    private void closeIntern() {
        m_InOutChannel = null;
        // Drops the editor's reference to the old channel's element.
        beeCheckTransfConn.setElement(null);
    }
    
    /**
     * run the given runner in the EDT
     * @param runner the {@link Runnable} to run in the swing GUI thread
     */
    private void runInEDT(Runnable runner) {
        // On the event thread the runner executes at once, before the caller continues. From any
        // other thread it is queued and runs later.
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void initComponents() {
        beeCheckTransfConn = new BooleanElementEditor();
        setName("pnlInOutCurrMeas");
        beeCheckTransfConn.setLabel(NbBundle.getMessage(InOutCurrMeasPanel.class, "InOutCurrMeasPanel.beeCheckTransfConn.label"));
        beeCheckTransfConn.setName("beeCheckTransfConn");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The editor starts at 380 pixels wide and can grow without limit between the container
        // gaps. Vertically it keeps its preferred height, and spare space goes below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beeCheckTransfConn, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beeCheckTransfConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
