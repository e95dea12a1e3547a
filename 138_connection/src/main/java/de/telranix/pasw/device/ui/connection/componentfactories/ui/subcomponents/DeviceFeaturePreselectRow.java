package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SimpleListViewElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;

import javax.swing.JLabel;

/**
 * Part of the ConnectionSettings panel to select device-features of a
 * PASW-device.
 */
public class DeviceFeaturePreselectRow extends SetElementMultiSelectRow<IActivatableDeviceFeature>
{
	/**
	 * Row slot comes from RowEnumeration, right below its separator row there.
	 */
	private static final int POSITION = RowEnumeration.DEVICE_FEATURE_SELECTION.getRowPosition();

	private final JLabel m_LabelCommport;

	/**
	 * Creates a new {@code DeviceFeaturePreselectRow}.
	 */
	public DeviceFeaturePreselectRow()
	{
		// Unlike the single-choice rows, the editor here is a list view, so several features can
		// be selected at once.
		this(POSITION, createLabel(), createEditor());
	}

	/**
	 * Creates a new {@code DeviceFeaturePreselectRow} as specialization of the
	 * {@link SetElementMultiSelectRow}--class with a {@link JLabel} to display
	 * the name of an {@link Element}, and the
	 * {@link SimpleListViewElementEditor} with controlls to edit/configure the
	 * element.
	 */
	private DeviceFeaturePreselectRow(int position, JLabel captionLabel, SimpleListViewElementEditor<IActivatableDeviceFeature> editor)
	{
		// No description label; the caption label is kept locally for updateLanguage.
		super(position, captionLabel, null, editor);
		this.m_LabelCommport = captionLabel;
	}

	private static JLabel createLabel()
	{
		final JLabel labelDeviceFeature = new JLabel();
		// Fixed component names for the label and editor; keep them stable if anything looks them
		// up.
		labelDeviceFeature.setName("lbDeviceFeatureSelect");
		return labelDeviceFeature;
	}

	private static SimpleListViewElementEditor<IActivatableDeviceFeature> createEditor()
	{
		final SimpleListViewElementEditor<IActivatableDeviceFeature> seeDeviceFeature = new SimpleListViewElementEditor<>();
		seeDeviceFeature.setName("seeDeviceFeatureSelect");
		return seeDeviceFeature;
	}

	@Override
	public void updateLanguage()
	{
		// Caption stays blank until this first runs.
		m_LabelCommport.setText(Bundle.Device_Connection_DeviceFeatures());
	}
}
