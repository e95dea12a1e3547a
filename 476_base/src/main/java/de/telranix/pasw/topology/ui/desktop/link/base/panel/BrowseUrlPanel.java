/*
 * Swing panel for editing a link target that is a URL. The constructor fills one text field from a
 * browse-URL configuration found in the given Lookup. getConfig turns the field's current text
 * into a new LinkConfigBrowseURL. Factory builds one panel per Lookup, and the panel returns
 * itself as its own Swing component.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigBrowseURL;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.impl.link.config.LinkConfigBrowseURL;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanel;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanelFactory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.openide.util.Lookup;

public class BrowseUrlPanel extends javax.swing.JPanel
        implements ITargetConfigurationPanel {

    private JLabel lbProtocolHint;
    private JTextField tfURL;

    public BrowseUrlPanel(Lookup l) {
        this.initComponents();

        ILinkConfiguration config = l.lookup(ILinkConfiguration.class);

        // Any other configuration type, or none at all, leaves the field empty, so the user starts
        // from a blank URL.
        if (config != null) {
            if (config instanceof ILinkConfigBrowseURL) {
                ILinkConfigBrowseURL cfg = (ILinkConfigBrowseURL) config;
                tfURL.setText(cfg.getURL());
            } else {
                tfURL.setText("");
            }
        } else {
            tfURL.setText("");
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ILinkConfiguration getConfig() {
        LinkConfigBrowseURL config = new LinkConfigBrowseURL();
        // The text is passed on exactly as typed; nothing here checks it or adds a protocol, which
        // is why the hint label asks the user for one.
        config.setURL(tfURL.getText());
        return config;
    }

    public static class Factory implements ITargetConfigurationPanelFactory {
        @Override
        public ITargetConfigurationPanel createPanel(Lookup l) {
            return new BrowseUrlPanel(l);
        }
    }

    private void initComponents() {
        tfURL = new JTextField();
        lbProtocolHint = new JLabel();

        setLayout(new BorderLayout());
        add(tfURL, BorderLayout.NORTH);
        lbProtocolHint.setText("Please do not forget protocol (i. e. http://, ftp:// ...)!");
        // Placed in CENTER, the hint gets the remaining height, and TOP alignment keeps its text
        // directly below the field.
        lbProtocolHint.setVerticalAlignment(SwingConstants.TOP);
        add(lbProtocolHint, BorderLayout.CENTER);
    }

}
