/*
 * Swing panel, registered as an IConfigurationSubPanel service at position 2000, that lets the
 * user pick a daylight-saving mode for a device's ITimezone2 item. willCreatePanel reports whether
 * a configuration holds that item, and createNewPanel builds a fresh panel bound to it. Binding
 * ties three radio editors, all in one ButtonGroup, to the item's mode element, enables the
 * settings panel matching the current mode and registers the panel as listener. Mode change events
 * from the item re-run that enabling on the Swing event thread; close unregisters.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2.TimeZoneMode;
import de.telranix.pasw.device.ui.configuration.timezone.Timezone2EUSettings;
import de.telranix.pasw.device.ui.configuration.timezone.Timezone2UsrSettings;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * UI Class, to configure the timezones of a device
 * 
 * @see ITimezone2
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2000)
public class Timezone2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Bound item, or null when unbound or closed; while non-null this panel is registered as its
	 * property change listener.
	 */
	private ITimezone2 m_Timezone = null;

	/**
	 * @see IConfigurationSubPanel#createNewPanel(IDevice, IConfiguration)
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
	{
		// Each call returns a separate panel bound to config, so the instance that answers the
		// call is itself left unbound.
		Timezone2Panel panel = new Timezone2Panel();
		panel.setConfiguration(config);
		return panel;
	}

	/**
	 * @see IConfigurationSubPanel#reload()
	 */
	@Override
	public void reload()
	{
	}

	/**
	 * @see IConfigurationSubPanel#commit()
	 */
	@Override
	public void commit()
	{
	}

	/**
	 * @see IConfigurationSubPanel#close()
	 */
	@Override
	public void close()
	{
		closeIntern();
	}

	/**
	 * Closes this Panel Unregisters the listener from the Configuration and
	 * sets the configuration to {@code null}
	 */
	private void closeIntern()
	{
		if (m_Timezone != null)
		{
			m_Timezone.removePropertyChangeListener(this);
		}
		m_Timezone = null;
	}

	/**
	 * @see IConfigurationSubPanel#willCreatePanel(IDevice,IConfiguration)
	 */
	@Override
	public boolean willCreatePanel(IDevice device, IConfiguration config)
	{
		// config must not be null here; a configuration without an ITimezone2 item gets no panel.
		return config.hasConfigurationItem(ITimezone2.class);
	}

	/** Creates new form Timezone2Panel */
	public Timezone2Panel()
	{
		initComponents();
		// Radio labels do not depend on the item, so they can be set before any configuration is
		// bound.
		updateLanguage();
	}

	private void setConfiguration(IConfiguration config)
	{
		closeIntern();

		// A null config or one without the item leaves the field null and the radios unbound.
		if (config != null && config.hasConfigurationItem(ITimezone2.class))
		{
			m_Timezone = config.getConfigurationItem(ITimezone2.class);

			// Without a special hint, both the warning label and its surrounding panel are
			// disabled and hidden. With a hint they are enabled and shown again.
			String specialhint = m_Timezone.getSpecialHint();
			// Without a hint, both the label and its surrounding panel are hidden, so the warning
			// strip takes no height in the layout.
			if (specialhint != null)
			{
				lbTimezoneWarn.setText(specialhint);
				lbTimezoneWarn.setEnabled(true);
				lbTimezoneWarn.setVisible(true);
				pnlTimezoneWarn.setEnabled(true);
				pnlTimezoneWarn.setVisible(true);
			}
			else
			{
				lbTimezoneWarn.setEnabled(false);
				lbTimezoneWarn.setVisible(false);
				pnlTimezoneWarn.setEnabled(false);
				pnlTimezoneWarn.setVisible(false);
			}

			// A fresh group per binding makes the three radios mutually exclusive; each editor
			// receives the same mode element plus the constant it stands for.
			ButtonGroup buttonGroup = new ButtonGroup();

			reeDSOff.setElement(m_Timezone.getTimeZoneMode(), TimeZoneMode.DAYLIGHTSAVING_OFF, buttonGroup);
			reeDSUser.setElement(m_Timezone.getTimeZoneMode(), TimeZoneMode.DAYLIGHTSAVING_USERSETTING, buttonGroup);
			reeDSEU.setElement(m_Timezone.getTimeZoneMode(), TimeZoneMode.DAYLIGHTSAVING_EU, buttonGroup);

			// Only the panel matching the current mode is enabled. Example: value
			// DAYLIGHTSAVING_EU enables pnlEUSettings and disables pnlUsrSettings; a null value
			// disables both, since equals(null) is false.
			pnlUsrSettings.setEnabled(TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(m_Timezone.getTimeZoneMode().getValue()));
			pnlEUSettings.setEnabled(TimeZoneMode.DAYLIGHTSAVING_EU.equals(m_Timezone.getTimeZoneMode().getValue()));

			// Only the user-setting panel receives the configuration; the EU panel is just enabled
			// or disabled.
			pnlUsrSettings.setConfiguration(config);

			// Registered last, after the radios and panels show the current mode.
			m_Timezone.addPropertyChangeListener(this);
		}
	}

	@Override
	public void updateLanguage()
	{
		String text = "";

		// As in setConfiguration the warning can be hidden here, but it is only made visible again
		// by a new binding.
		if (m_Timezone != null)
		{
			String specialhint = m_Timezone.getSpecialHint();
			if (specialhint != null)
			{
				lbTimezoneWarn.setText(specialhint);
			}
			else
			{
				lbTimezoneWarn.setEnabled(false);
				lbTimezoneWarn.setVisible(false);
				pnlTimezoneWarn.setEnabled(false);
				pnlTimezoneWarn.setVisible(false);
			}
		}

		// Radio captions come from the enum's toString, not from ResourceTool.
		text = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF.toString();
		reeDSOff.setLabel(text);

		text = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.toString();
		reeDSUser.setLabel(text);

		text = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU.toString();
		reeDSEU.setLabel(text);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every event not ending in ":Failure" triggers validate, on whatever thread delivered it.
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			m_Timezone.validate();
		}

		// Suffix match, so prefixed property names ending in TIMEZONE_TIMEZONEMODE also qualify;
		// the view update runs at once on the event thread or is queued there, and the null check
		// covers a close before a queued job runs.
		if (evt.getPropertyName().endsWith("TIMEZONE_TIMEZONEMODE"))
		{
			Runnable runUpdateModel = new Runnable()
			{
				@Override
				public void run()
				{
					if (m_Timezone != null)
					{
						updateView();
					}
				}
			};
			if (SwingUtilities.isEventDispatchThread())
			{
				runUpdateModel.run();
			}
			else
			{
				SwingUtilities.invokeLater(runUpdateModel);
			}
		}
	}

	private void updateView()
	{
		// The assertion is checked only when assertions are enabled; propertyChange is the caller
		// that ensures the event thread.
		assert SwingUtilities.isEventDispatchThread() : "EDT needed";

		// The cast requires the mode element to hold a TimeZoneMode or null; a null value leaves
		// both settings panels disabled.
		ITimezone2.TimeZoneMode mode = (ITimezone2.TimeZoneMode) m_Timezone.getTimeZoneMode().getValue();

		boolean enabled = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(mode);
		pnlUsrSettings.setEnabled(enabled);

		enabled = ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU.equals(mode);
		pnlEUSettings.setEnabled(enabled);
	}

	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("TimezonePanel.Title");
	}

	public DialogAction getOKAction()
	{
		return null;
	}

	public DialogAction getCancelAction()
	{
		return null;
	}

	public String getHelpID()
	{
		return ("PASW.Config.Timezone");
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		pnlTimezoneWarn = new javax.swing.JPanel();
		lbTimezoneWarn = new javax.swing.JLabel();
		// Local container for the radios and settings panels; the warning strip sits above it.
		JPanel jPanel2 = new JPanel();
		reeDSOff = new de.telranix.pasw.configurationui.RadioElementEditor();
		pnlUsrSettings = new Timezone2UsrSettings();
		reeDSEU = new de.telranix.pasw.configurationui.RadioElementEditor();
		pnlEUSettings = new Timezone2EUSettings();
		reeDSUser = new de.telranix.pasw.configurationui.RadioElementEditor();

		setName("Form"); // NOI18N

		pnlTimezoneWarn.setName("pnlTimezoneWarn"); // NOI18N

		lbTimezoneWarn.setText("jLabel1"); // NOI18N
		lbTimezoneWarn.setName("lbTimezoneWarn"); // NOI18N

		GroupLayout pnlTimezoneWarnLayout = new GroupLayout(pnlTimezoneWarn);
		pnlTimezoneWarn.setLayout(pnlTimezoneWarnLayout);
		// The warning label starts at 771 pixels wide and may stretch, framed by container gaps on
		// both sides.
		pnlTimezoneWarnLayout.setHorizontalGroup(pnlTimezoneWarnLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(pnlTimezoneWarnLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbTimezoneWarn, GroupLayout.DEFAULT_SIZE, 771, Short.MAX_VALUE)
				.addContainerGap()));
		pnlTimezoneWarnLayout.setVerticalGroup(pnlTimezoneWarnLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(pnlTimezoneWarnLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbTimezoneWarn)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel2.setName("jPanel2"); // NOI18N

		reeDSOff.setName("reeDSOff"); // NOI18N

		// An empty titled border frames each settings panel without a caption.
		pnlUsrSettings.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
		pnlUsrSettings.setName("pnlUsrSettings"); // NOI18N

		reeDSEU.setName("reeDSEU"); // NOI18N

		pnlEUSettings.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
		pnlEUSettings.setName("pnlEUSettings"); // NOI18N

		reeDSUser.setName("reeDSUser"); // NOI18N

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// The radios and settings panels share one left edge; the radios keep a trailing gap,
		// while the settings panels start at 783 pixels and stretch to the full width.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup()
						.addComponent(reeDSEU, GroupLayout.DEFAULT_SIZE, 771, Short.MAX_VALUE)
						.addContainerGap())
					.addComponent(pnlUsrSettings, GroupLayout.DEFAULT_SIZE, 783, Short.MAX_VALUE)
					.addComponent(pnlEUSettings, GroupLayout.DEFAULT_SIZE, 783, Short.MAX_VALUE)
					.addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
							.addComponent(reeDSOff, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 771, Short.MAX_VALUE)
							.addComponent(reeDSUser, GroupLayout.DEFAULT_SIZE, 771, Short.MAX_VALUE))
						.addContainerGap()))));
		// Vertical order: off, user radio, user settings, EU radio, EU settings, each at preferred
		// height; the last stretchable gap keeps them at the top.
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(reeDSOff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(reeDSUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pnlUsrSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(reeDSEU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pnlEUSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(Alignment.TRAILING)
					.addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(pnlTimezoneWarn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap()));
		// The warning strip and the inner panel both use preferred height, so a hidden warning
		// frees its space.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(pnlTimezoneWarn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel lbTimezoneWarn;

	private javax.swing.JPanel pnlTimezoneWarn;

	private de.telranix.pasw.device.ui.configuration.timezone.Timezone2EUSettings pnlEUSettings;

	private de.telranix.pasw.device.ui.configuration.timezone.Timezone2UsrSettings pnlUsrSettings;

	private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSEU;

	private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSOff;

	private RadioElementEditor<ITimezone2.TimeZoneMode> reeDSUser;
	// End of variables declaration//GEN-END:variables
}
