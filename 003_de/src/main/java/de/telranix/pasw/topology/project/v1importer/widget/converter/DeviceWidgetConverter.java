/*
 * Converts an imported device item into a device picture plus one online value item per value
 * type, laid out to the right of the picture. The constructor reads the device id and value types
 * from the item properties and sets a placeholder size. convert creates and converts the online
 * value items and measures their labels. It then shrinks the picture so that picture and widest
 * label fit the imported width, and stacks the value items downward from the item's Y.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import com.google.common.collect.Lists;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.tools.SizeCalculator;
import de.telranix.pasw.topology.project.v1importer.IConverter;
import de.telranix.pasw.topology.project.v1importer.settings.converter.ConfigOnlineValues;
import de.telranix.pasw.topology.project.v1importer.settings.converter.TopoItemUtil;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Converter für ein Device Widget:<br>
 * -> Device > OnlineValue
 */
public class DeviceWidgetConverter implements IConverter {
	// Offset Pixel des Widgets
	private static final int MIN_DEVICE_MAX_GAP_SIZE = 28;

	// Default Schriftart für Topology Online Values
	private static final Font DEFAULT_FONT = new Font(null, Font.BOLD, 12);

	private final IItemController m_ItemCtrl;
	private final IDeviceSkillController m_DevValuesCtrl;
	private final List<ValueType> m_ValuesTypes;
	private final ItemType m_ItemType;
	private final ITopology m_Topo;



	public DeviceWidgetConverter(
			Project project,
			IItemController itemCtrl,
			ItemType itemType,
			Properties itemProps,
			ITopology topo) {
		m_ItemCtrl = itemCtrl;
		m_ItemType = itemType;
		m_Topo = topo;

		m_DevValuesCtrl = m_ItemCtrl.getLookup().lookup(IDeviceSkillController.class);

		IDBDeviceManager dbDevMgr = project.getLookup().lookup(IDBDeviceManager.class);

		// A missing deviceId property yields the sentinel "empty", which skips the device lookup;
		// a non-numeric id prints the stack trace, leaving deviceInfo null and the skill's device
		// id unchanged.
		String devIdString = itemProps.getProperty("deviceId", "empty");
		DeviceInformation deviceInfo = null;

		if (!"empty".equals(devIdString)) {
			try {
				int devId = Integer.parseInt(devIdString);
				deviceInfo = dbDevMgr.getDevice(devId);
				m_DevValuesCtrl.setDeviceId(devId); // Set the devId in the IDeviceSkillController
			} catch (NumberFormatException ex) {
				Exceptions.printStackTrace(ex);
			}
		}

		Set<ValueType> props2vtypes = TopoItemUtil.props2vtypes(itemProps);
		Set<ValueType> convertedVTypes = TopoItemUtil.convertVTypes(
				deviceInfo,
				props2vtypes
		);

		// An empty set gives an empty list, in which case convert creates no online value items
		// and only resizes the picture.
		m_ValuesTypes = convertedVTypes.isEmpty() ? Lists.newArrayList() : Lists.newArrayList(convertedVTypes);

		// Set default dimensions
		IPositionSkillController pos = m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
		// Placeholder size only; convert replaces width and height with values derived from the
		// imported width and the label widths.
		pos.setWidth(230);
		pos.setHeight(230);
	}



	/**
	 * Builds the config shared by every generated online value. Both limits are disabled and set
	 * to the full float range, and the threshold colors equal the black font color, so values show
	 * in black on white with two fraction digits, no frame and no user title.
	 */
	private ConfigOnlineValues getDefaultOnlineValueConfig(IValue valueType) {
		ConfigOnlineValues ovCfg = new ConfigOnlineValues();
		ovCfg.setDefaultBackground(Color.WHITE);
		ovCfg.setFont(DEFAULT_FONT);
		ovCfg.setFontColor(Color.BLACK);
		ovCfg.setLowerLimitValue(-Float.MAX_VALUE);
		ovCfg.setUpperLimitValue(Float.MAX_VALUE);
		ovCfg.setMaxFractionDigits(2);
		ovCfg.setOverThresholdColor(Color.BLACK);
		ovCfg.setUnderThresholdColor(Color.BLACK);
		ovCfg.setUseLowerLimit(false);
		ovCfg.setUseUpperLimit(false);
		ovCfg.setUserTitle("");
		ovCfg.setValue(valueType);
		ovCfg.showFrame(false);
		ovCfg.useUserTitle(false);

		return ovCfg;
	}



	@Override
	public void convert() {
		// Width of longest value name
		double longestName = 0;
		// Online Value Widget list
		List<OnlineValueWidgetConverter> ovConvList = new ArrayList<>();

		// Widget erzeugen und zur Widget Liste hinzufügen
		for (ValueType vType : m_ValuesTypes) {
			// Ensure a new Item is created for each iteration
			IItemController itemController = m_Topo.addItem("Telranix/ExtOnline");

			// Build OnlineValue Widget
			IValue iVal = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(vType);
			ConfigOnlineValues ovCfg = getDefaultOnlineValueConfig(iVal);

			// Every online value item is bound to the same device id that the constructor set on
			// this item's device skill.
			OnlineValueWidgetConverter ovConverter = new OnlineValueWidgetConverter(m_DevValuesCtrl.getDeviceId(), ovCfg, itemController);
			ovConverter.convert();

			// Länge des Textes merken
			Dimension stringSize = ovConverter.getStringSize();
			// All labels are measured before any position is set, because the picture width, and
			// with it the X of every value, depends on the widest label.
			longestName = Math.max(longestName, stringSize.getWidth());

			ovConvList.add(ovConverter);
		}

		// Breite des Widgets holen
		BigInteger wDevice = m_ItemType.getWidth();
		BigInteger yDevice = m_ItemType.getY();

		// Größe des Device Bildes berechnen und setzen
		int devPictureWidth = Math.max(MIN_DEVICE_MAX_GAP_SIZE, wDevice.intValue() - (int) longestName);
		// Example: width 230 and widest label 100 give a picture width of 130 and a gap of 28.
		// Width 100 and label 90 give max(28, 10) = 28 and a gap of 0, so the picture never
		// shrinks below 28 pixels.
		int gap = Math.min(MIN_DEVICE_MAX_GAP_SIZE, devPictureWidth - MIN_DEVICE_MAX_GAP_SIZE);

		// Größe des devicePosition Controllers setzen
		IPositionSkillController pos = m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
		pos.setWidth( (devPictureWidth - gap) );
		// With the first example above the picture becomes 130 - 28 = 102 wide and 142 high.
		pos.setHeight( (devPictureWidth - gap) + 40);

		// Werte neben dem Bild platzieren (X Position)
		int xValue = devPictureWidth + m_ItemType.getX().intValue();
		int yPos = yDevice.intValue();
		for (OnlineValueWidgetConverter conv : ovConvList) {
			// Position OnlineValue neben dem Device Bild setzen
			Dimension lineDimensions = SizeCalculator.getLineDimensions(
					conv.getValueTypeName(),
					conv.getFont()
			);

			Point newPos = new Point();
			newPos.setLocation(xValue, yPos);
			conv.setPosition(newPos);

			// Y Position aktualisieren
			yPos += lineDimensions.height;
		}
	}
}
