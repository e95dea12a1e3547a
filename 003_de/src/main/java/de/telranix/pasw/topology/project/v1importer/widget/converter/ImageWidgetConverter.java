/*
 * Converts an imported online image item by binding it to a device and value type and filling its
 * image skill with image items chosen by value ranges. The constructor puts the project into the
 * topology's lookup and keeps the item properties. convert reads the device id, value type, error
 * image and image item list from those properties and decodes the Base64 entries. It then sizes
 * the item to the largest image found.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import com.google.common.base.Strings;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.lookup.ILookupModifier;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemModel;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.topology.project.v1importer.Base64Add;
import de.telranix.pasw.topology.project.v1importer.IConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Konverter für das Online Image Widget. 
 */
public class ImageWidgetConverter implements IConverter {

	/**
	 * Gibt an, das eine Eigenschaft für einen ImageItem nicht gesetzt wurde. <br> 
	 */
	public static final String NOT_SET = "[null]";

	/**
	 * Trenner zum Trennen der Image Items innerhalb der ImageItems Property. 
	 */
	public static final String SEPARATOR = ",";

	/**
	 * Konstante für das einzulesende Property mit der DevId.
	 */
	protected static final String PROPERTY_DEVID = "devId";
	/**
	 * Konstante für das einzulesende Property mit dem ValueType.
	 */
	protected static final String PROPERTY_VALUE = "value";
	/**
	 * Konstante für das einzulesende Property mit dem Type des ValueType. 
	 */
	protected static final String PROPERTY_TYPE = "type";
	/**
	 * Konstante für das einzulesende Property mit dem Pfad des Bildes, welches Angezeigt wird,
	 * wenn kein ValueType gesetzt wurde bzw. wird. 
	 */
	protected static final String PROPERTY_ERRIMGPATH = "errImgPath";
	
	/**
	 * Property key of a Base64 encoded, SEPARATOR-joined list of lower bound, upper bound and
	 * image path triples.
	 */
	protected static final String PROPERTY_IMAGEITEMS = "imgItems";
	
	private final IItemController m_ItemCtrl;
	private final Properties m_Settings;
	private final Project m_Project;
	private final IImageCacheAccessor m_ImageCache;



	public ImageWidgetConverter(
			Project project,
			IItemController itemCtrl,
			Properties itemProps,
			ITopology topo
	) {
		ILookupModifier lookupMod = topo.getLookup().lookup(ILookupModifier.class);
		// Replaces whatever Project the topology lookup held with this one, so topology-level
		// lookups of Project resolve to the project being imported.
		lookupMod.replaceContent(Project.class, new Project[]{project});

		m_ItemCtrl = itemCtrl;

		m_Project = project;
		m_ImageCache = m_Project.getLookup().lookup(IImageCacheAccessor.class);

		m_Settings = itemProps;
	}



	@Override
	public void convert() {
		// Controller holen
		IImageSkillController imgSkillCtrl = m_ItemCtrl.getLookup().lookup(IImageSkillController.class);
		IOnlineValueSkillController ovCtrl = m_ItemCtrl.getLookup().lookup(IOnlineValueSkillController.class);
		IDeviceSkillController devCtrl = m_ItemCtrl.getLookup().lookup(IDeviceSkillController.class);

		//Properties einlesen und Einstellungen in das Modell schreiben.
		String devId = m_Settings.getProperty(PROPERTY_DEVID, "");
		String value = m_Settings.getProperty(PROPERTY_VALUE, "");
		String type = m_Settings.getProperty(PROPERTY_TYPE, "");
		String errImgPathProp = m_Settings.getProperty(PROPERTY_ERRIMGPATH, "");
		// The error image path and the image item list are stored Base64 encoded; an absent or
		// empty property stays empty and is never decoded.
		String errImgPath = errImgPathProp.isEmpty() ? "" : Base64Add.fromBase64(errImgPathProp);

		//Setze die Device Id
		if (!Strings.isNullOrEmpty(devId))
		{
			try {
				devCtrl.setDeviceId(Integer.parseInt(devId));
			} catch (NumberFormatException ex) {
				Logger.getLogger(ImageWidgetConverter.class.getName()).log(Level.WARNING, String.format("Failed to set device id: [%s]", devId), ex);
			}
		}

		// ValueTyp setzen (stellt den ValueOnline und das ValueTyp Widget Einstellungen zur Verfügung. (ovW.i.OV.IOnlineValueModel))
		ValueType vt = null;
		try {
			// Both the value and its fixed type must parse; if either throws
			// IllegalArgumentException, the warning is logged and vt remains null.
			vt = ValueType.valueOf(Values.valueOf(value), Types.valueOfFixed(type));
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(ImageWidgetConverter.class.getName()).log(Level.WARNING, String.format("Invalid ValueType! Value: [%s], Type: [%s] ", value, type), ex);
		}

		IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
		IValue iValueByVT = bridge.importByValueType(vt);
		ovCtrl.setValue(iValueByVT);

		//Setze das Fehler Bild
		imgSkillCtrl.setErrorImage(errImgPath.isEmpty() ? null : errImgPath);

		String imgItemsProp = m_Settings.getProperty(PROPERTY_IMAGEITEMS, "");
		String imgItems = imgItemsProp.isEmpty() ? "" : Base64Add.fromBase64(imgItemsProp);
		List imgList = new ArrayList(10);
		// Item size starts at 16 by 16 and only grows, up to the largest image height and width
		// found in the cache.
		int maxWidth = 16;
		int maxHeight = 16;

		if (!imgItems.isEmpty())
		{
			String[] imgItemArr = imgItems.split(ImageWidgetConverter.SEPARATOR);
			// Entries are read in triples. For example, the decoded text
			// "[null],10,a.png,10,[null],b.png" gives a.png with no lower bound and upper bound
			// 10, then b.png with lower bound 10 and no upper bound.
			for (int i = 0; i < imgItemArr.length; i += 3)
			{
				Float lower = null == imgItemArr[i] || NOT_SET.equals(imgItemArr[i]) ? null : Float.parseFloat(imgItemArr[i]);
				Float upper = null == imgItemArr[i + 1] || NOT_SET.equals(imgItemArr[i + 1]) ? null : Float.parseFloat(imgItemArr[i + 1]);
				String imgPath = imgItemArr[i + 2];

				// A new image item is added to the skill for every triple, but only those whose
				// path is not NOT_SET are configured and put into the list passed to
				// setImageItemList.
				IImageItemController imgCtrl = imgSkillCtrl.addNewImageItem();
				IImageItemModel img = imgCtrl.getLookup().lookup(IImageItemModel.class);

				if (!NOT_SET.equals(imgPath))
				{
					img.setImagePath(imgPath);
					
					try {
					ImageIcon image = m_ImageCache.getImage(imgPath);
					maxHeight = Math.max(maxHeight, image.getIconHeight());
					maxWidth = Math.max(maxWidth, image.getIconWidth());
					} catch (Exception ex) {
						// A failing cache lookup is logged and leaves the size maximums unchanged,
						// while the item still keeps its path and bounds.
						Logger.getLogger(ImageWidgetConverter.class.getName()).log(Level.WARNING, "Error getting image from cache.", ex);
					}

					img.setLower(lower);
					img.setUpper(upper);

					imgList.add(img);
				}
			}

			// The image list and the item size are only set when the property held at least one
			// entry; otherwise both keep their previous values.
			imgSkillCtrl.setImageItemList(imgList);
			m_ItemCtrl.getLookup().lookup(IPositionSkillController.class).setHeight(maxHeight);
			m_ItemCtrl.getLookup().lookup(IPositionSkillController.class).setWidth(maxWidth);
		}
	}
}
