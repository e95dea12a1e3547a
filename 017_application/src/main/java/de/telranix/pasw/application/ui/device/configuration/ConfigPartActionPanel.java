/*
 * Lists one checkbox for each configuration item type of a configuration, stacked vertically
 * inside a scroll pane. setConfiguration sorts the item types with ItemComparator, creates a
 * checkbox labelled with each item's display name, and records it in a map keyed by item class.
 * isSelected then answers by looking up that map. DeviceTypeFilter and ItemComparator are nested
 * helpers: the first accepts devices by type string, the second orders item classes.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.device.IDeviceFilter;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This panel shows a checkbox for each configuration part (type {@link IConfigurationItem}) of a configuration.
 *
 */
public class ConfigPartActionPanel extends JPanel implements IConfigurationSubPanel, ITelranixPanel {

    /**
     * Filled only by setConfiguration. A second call adds another set of checkboxes to pnlConfigs,
     * while the map keeps only the newest checkbox for each type.
     */
    private final Map<Class<? extends IConfigurationItem>, JCheckBox> m_ConfigCheckBoxMap = new HashMap<Class<? extends IConfigurationItem>, JCheckBox>();

    private DeviceInformation m_Device;

    private Project m_Project;

    private IConfiguration m_Configuration;

    public ConfigPartActionPanel() {
	initComponents();
	updateLanguage();
    }

    public void setDevice(DeviceInformation device) {
	m_Device = device;
    }

    @Override
    public void setConfiguration(IConfiguration configuration) {

	m_Configuration = configuration;

	// ItemComparator sorts by display name, then by class name, so types with equal display names
	// each get a checkbox.
	SortedSet<Class<? extends IConfigurationItem>> s = new TreeSet<Class<? extends IConfigurationItem>>(new ItemComparator(configuration));
	s.addAll(configuration.getConfigurationItems());

	for (Class<? extends IConfigurationItem> itemType : s) {
	    IConfigurationItem item = configuration.getConfigurationItem(itemType);
	    // A new JCheckBox starts unselected, so isSelected stays false for this type until the
	    // user ticks the box.
	    final JCheckBox cbEdit = new JCheckBox(item.getDisplayName());
	    m_ConfigCheckBoxMap.put(itemType, cbEdit);
	    pnlConfigs.add(cbEdit);
	}
    }

    /**
     * Check whether the checkbox according to the given class is checked
     * @param cfgClass the class
     * @return if selected
     */
    public boolean isSelected(Class<? extends IConfigurationItem> cfgClass) {
	final JCheckBox cb = m_ConfigCheckBoxMap.get(cfgClass);
	// A class that never got a checkbox counts as not selected instead of failing.
	return cb != null && cb.isSelected();
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public String getTitle() {
	// Title comes from a resource key.
	return ResourceTool.getResource("ConfigurationPanel.Send");
    }

    @Override
    public DialogAction getOKAction() {
	// No OK action is supplied by this panel.
	return null;
    }

    public DialogAction getCancelAction() {
	// No Cancel action is supplied by this panel.
	return null;
    }

    public String getHelpID() {
	// No help identifier is given for this panel.
	return null;
    }

    void setProject(Project project) {
	m_Project = project;
    }

    //@formatter:off
    private void initComponents() {

        JScrollPane jScrollPane1 = new JScrollPane();
        pnlConfigs = new JPanel();

        // BoxLayout along Y_AXIS stacks the checkboxes one under another. The scroll pane around
        // it scrolls once the list is taller than the visible area.
        pnlConfigs.setLayout(new BoxLayout(pnlConfigs, BoxLayout.Y_AXIS));

        jScrollPane1.setViewportView(pnlConfigs);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    //@formatter:on


    private JPanel pnlConfigs;

    /**
     * Filter that accepts only devices of the specified type
     */
    public static class DeviceTypeFilter implements IDeviceFilter {

	private final String m_DeviceType;

	public DeviceTypeFilter(String deviceType) {
	    // The type string must not be null, because accept calls equals on it. A device whose type
	    // is null is then simply rejected.
	    m_DeviceType = deviceType;
	}

	@Override
	public boolean accept(IDevice device) {
	    // just compare the device type
	    return m_DeviceType.equals(device.getDeviceInformation().getType());
	}

    }

    /** {@link Comparator} of subclasses of {@link IConfigurationItem} by displayName */
    public static class ItemComparator implements Comparator<Class<? extends IConfigurationItem>> {

	private final IConfiguration m_Configuration;

	public ItemComparator(IConfiguration configuration) {
	    m_Configuration = configuration;
	}

	@Override
	public int compare(Class<? extends IConfigurationItem> o1, Class<? extends IConfigurationItem> o2) {
	    // Display names decide the order first, and a tie falls back to the fully qualified class
	    // name. For example, two items both named "Inputs" are still ordered by class name instead
	    // of being treated as equal by the TreeSet. Both classes must be items of the
	    // configuration given to the constructor, since each comparison looks them up there.
	    int c = m_Configuration.getConfigurationItem(o1).getDisplayName().compareTo(m_Configuration.getConfigurationItem(o2).getDisplayName());
	    return c != 0 ? c : o1.getName().compareTo(o2.getName());
	}
    }
}
