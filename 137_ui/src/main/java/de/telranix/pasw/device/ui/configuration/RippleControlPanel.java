/*
 * Shows one frequency editor, in hertz, for the ripple-control item of a device configuration. The
 * instance found through the service lookup acts as a factory: willCreatePanel accepts a
 * configuration only when it holds an IRippleControl item, and createNewPanel then builds a fresh
 * panel bound to that item. Once bound, the panel listens to the item and asks it to validate
 * itself on changes. reload, commit and close do nothing.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
/**
 * The position value orders this provider among the other registered configuration sub panels.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 700)

public class RippleControlPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

	/**
	 * Null until setConfiguration runs, and the listener is attached only after it is set, so
	 * propertyChange never sees it null.
	 */
	private IRippleControl m_RippleControl;

	/** Creates new form RippleControlPanel */
	public RippleControlPanel() {
		initComponents();
		// Must follow initComponents, because it overwrites the placeholder label text set there.
		updateLanguage();
	}

	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		// A new panel is bound instead of this one, so the lookup-registered instance itself stays
		// unbound.
		RippleControlPanel panel = new RippleControlPanel();
		panel.setConfiguration(config);
		return panel;
	}

	@Override
	public void reload() {}

	@Override
	public void commit() {}

	@Override
	public void close() {}

	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		// createNewPanel casts the item without checking, so it relies on this test having passed
		// first.
		return config.hasConfigurationItem(IRippleControl.class);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A change named, say, "X:Failure" is ignored here; every other property change makes the
		// item validate itself.
		if (!evt.getPropertyName().endsWith(":Failure")) {
			m_RippleControl.validate();
		}
	}

	private void setConfiguration(IConfiguration config) {
		// Releases any earlier item so the panel does not react to two items at once.
		if (m_RippleControl != null) {
			m_RippleControl.removePropertyChangeListener(this);
		}
		m_RippleControl = (IRippleControl) config.getConfigurationItem(IRippleControl.class);
		// The editor is bound before the listener is added.
		deeFrequency.setElement(m_RippleControl.getRippleControlFreq());
		m_RippleControl.addPropertyChangeListener(this);
	}

	@Override
	public void updateLanguage() {
		lbFrequency.setText(ResourceTool.getResource("RippleControlPanel.Frequency"));
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("RippleControlPanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.RippleControl";
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		lbFrequency = new JLabel();
		deeFrequency = new DoubleElementEditor();

		setName("Form"); // NOI18N

		lbFrequency.setText("jLabel1");
		lbFrequency.setName("lbFrequency"); // NOI18N

		deeFrequency.setLabel("Hz");
		deeFrequency.setName("deeFrequency"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lbFrequency)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(deeFrequency, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
						.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbFrequency)
								.addComponent(deeFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}// </editor-fold>
	 // Variables declaration
	private DoubleElementEditor deeFrequency;
	private JLabel lbFrequency;
	// End of variables declaration
}
