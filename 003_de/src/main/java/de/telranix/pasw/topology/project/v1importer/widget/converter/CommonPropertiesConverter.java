/*
 * Copies the position and size of an imported item description onto an item's position skill, and
 * sets a topology page's background image from its page description. setPosition works on the item
 * controller and item type given to the constructor, while setBackground is static and needs no
 * instance.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.PageType;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.core.skill.IBackgroundSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;

import java.io.IOException;
import java.math.BigInteger;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class CommonPropertiesConverter {
	private final IItemController m_ItemCtrl;
	private final ItemType m_ItemType;



	public CommonPropertiesConverter(
			IItemController itemCtrl,
			ItemType itemType
	) {
		m_ItemCtrl = itemCtrl;
		m_ItemType = itemType;
	}



	public void setPosition() {
		IPositionSkillController posCtrl = m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
		// X and Y are always copied; Z, width and height are only applied when present, so a
		// missing value leaves the skill's current setting in place.
		posCtrl.setX(m_ItemType.getX().intValue());
		posCtrl.setY(m_ItemType.getY().intValue());
		if (m_ItemType.getZ() != null) {
			posCtrl.setZ(m_ItemType.getZ().intValue());
		}

		BigInteger width = m_ItemType.getWidth();
		if (null != width) {
			posCtrl.setWidth(width.doubleValue());
		}
		BigInteger height = m_ItemType.getHeight();
		if (null != height) {
			posCtrl.setHeight(height.doubleValue());
		}
	}



	public static void setBackground(Project project, ITopology topo, PageType pageType) {
		IBackgroundSkillController bgCtrl = topo.getLookup().lookup(IBackgroundSkillController.class);
		String background = pageType.getBackground();
		if (background != null) {
			IImageCacheAccessor imageCache = project.getLookup().lookup(IImageCacheAccessor.class);
			try {
				// The background path is registered in the project's image cache and the name it
				// returns is stored; on IOException the stack trace is printed and the background
				// stays unset.
				bgCtrl.setFileName(imageCache.registerImage(background));
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}
}
