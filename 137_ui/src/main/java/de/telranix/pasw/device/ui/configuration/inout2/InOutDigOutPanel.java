/*
 * Edits the output polarity and the connection description of a digital output channel. Each label
 * and editor pair is shown only when the channel supplies that element for the selected
 * sub-channel. setSubChannel has to come before setConfiguration, which reads the sub-channel only
 * when a different channel arrives. The elements are bound on the caller's thread, and visibility
 * is then switched on the Swing event thread. close and any change of channel clear both editors
 * and forget the channel.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;

import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * This panel shows configuration data for the DigOut Channel inout.
 */
public class InOutDigOutPanel extends JPanel implements IInOutPanel {

    /**
     * Refers to the no-argument constructor, so each get() creates a new panel instead of a shared
     * one.
     */
    private static final Supplier<IInOutPanel> FACTORY = InOutDigOutPanel::new;

    private static final long serialVersionUID = 1L;

    /** the current inout */
    private IInOut2ConfigChannel m_InOutChannel = null;
    /** the current subchannel */
    private IInOutChannelIndex m_SubChannel = null;

    // Variables declaration - do not modify
    private JLabel lbConnDescription;
    private JLabel lbDigOutPolarity;
    /**
     * A choice editor that receives two things: the polarity element and the set of values the
     * channel allows for it.
     */
    private SetElementEditor<DigitalOutputPolarity> seeDigOutPolarity;
    /**
     * Edits the free-text connection description of the selected sub-channel.
     */
    private TextElementEditor teeConnDescription;
    // End of variables declaration

    /**
     * Creates new form InOutDigOutPanel
     */
    public InOutDigOutPanel() {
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
        // nothing
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public void setSubChannel(IInOutChannelIndex subChannel) {
        // Only stored. It takes effect when setConfiguration next receives a different channel.
        this.m_SubChannel = subChannel;
    }

    @Override
    public void setConfiguration(IInOut2ConfigChannel configChannel) {
        // Compares references, so repeating the current channel does nothing, even if the
        // sub-channel changed in the meantime.
        if (configChannel != m_InOutChannel) {
            // Clears both editors before binding new elements. A null argument therefore leaves
            // the panel empty, with visibility unchanged.
            closeIntern();

            if (configChannel != null) {
                m_InOutChannel = configChannel;
                
                // A null polarity element gives false and leaves the editor unbound. Otherwise the
                // element and its allowed values are bound, and the result is true.
                final boolean hasOutputPolar = Optional.ofNullable(m_InOutChannel.getOutputPolarity(m_SubChannel))
                        .map(outputPolarityEle -> {
                            // The allowed polarity values are fetched with the same sub-channel as
                            // the element, so the choices match the bound value.
                            this.seeDigOutPolarity.setElement(outputPolarityEle, m_InOutChannel.getTypesOutputPolarity(m_SubChannel));
                            return true;
                        }).orElse(false);
                
                // Same pattern as for polarity: false when the channel has no description element
                // for this sub-channel.
                final boolean hasConnDescr = Optional.ofNullable(m_InOutChannel.getConnDescrString(m_SubChannel))
                        .map(connDescrEle -> {
                            this.teeConnDescription.setElement(connDescrEle);
                            return true;
                        }).orElse(false);
                

                // Each label is hidden together with its editor, so no label is left showing
                // without an input.
                Runnable guiRunner = () -> {
                    lbDigOutPolarity.setVisible(hasOutputPolar);
                    seeDigOutPolarity.setVisible(hasOutputPolar);
                    
                    lbConnDescription.setVisible(hasConnDescr);
                    teeConnDescription.setVisible(hasConnDescr);
                };
                // Captures the two flags that were computed before the runner was queued. It
                // therefore works even when it runs later on the event thread.
                runInEDT(guiRunner);
                
            }
        }
    }

    @Override
    public void updateLanguage() {
        // no texts to update
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * close and cleanup all resources
     */
    private void closeIntern() {
        m_InOutChannel = null;
        // Both arguments are null, which unbinds the element and its allowed values together.
        seeDigOutPolarity.setElement(null, null);
        teeConnDescription.setElement(null);
    }
    
    /**
     * run the given runner in the EDT
     * @param runner the {@link Runnable} to run in the swing GUI thread
     */
    private void runInEDT(Runnable runner) {
        // On the event thread the runner executes at once. From any other thread it is queued with
        // invokeLater and runs afterwards.
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    private void initComponents() {
        lbDigOutPolarity = new JLabel();
        seeDigOutPolarity = new SetElementEditor<>();
        lbConnDescription = new JLabel();
        teeConnDescription = new TextElementEditor();
        // The border title and the label texts are read from the resource bundle once, here.
        // updateLanguage does not refresh them.
        setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(InOutDigOutPanel.class, "InOutConfig2Panel.DigOut.Title")));
        setName("pnlInOutDigOut");
        lbDigOutPolarity.setText(NbBundle.getMessage(InOutDigOutPanel.class, "InOutConfig2Panel.OutputPolarity"));
        lbDigOutPolarity.setName("lbDigOutPolarity");
        seeDigOutPolarity.setName("seeDigOutPolarity");
        lbConnDescription.setText(NbBundle.getMessage(InOutDigOutPanel.class, "InOutConfig2Panel.ConnDescr"));
        lbConnDescription.setName("lbConnDescription");
        teeConnDescription.setName("teeConnDescription");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two rows, each a label followed by its editor. The editors start at 100 and 102 pixels
        // wide and stretch to fill the rest of the width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbDigOutPolarity)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(seeDigOutPolarity, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbConnDescription)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(teeConnDescription, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Each label is baseline-aligned with its editor. The rows keep their preferred heights,
        // and any extra vertical space goes below the second row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigOutPolarity)
                    .addComponent(seeDigOutPolarity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbConnDescription)
                    .addComponent(teeConnDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
