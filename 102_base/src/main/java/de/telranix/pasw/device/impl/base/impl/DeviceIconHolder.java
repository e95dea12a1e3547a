/*
 * Holds one icon per image size, built from a base path plus a fixed file name for that size. All
 * icons are loaded eagerly in the constructor, and later requests read only the stored map.
 * Unknown sizes or sizes without a stored icon raise IllegalArgumentException.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.EImageSize;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

public final class DeviceIconHolder {

    private static final String ICON_NAME_EXTRA_LARGE = "device_icon_xlarge.png";
    private static final String ICON_NAME_LARGE = "device_icon_large.png";
    private static final String ICON_NAME_MEDIUM = "device_icon_medium.png";
    private static final String ICON_NAME_SMALL = "device_icon_small.png";
    
    private final String m_IconsBasePath;
    private final Map<EImageSize, ImageIcon> m_DeviceIcons = new EnumMap<>(EImageSize.class);
    
    /**
     * Creates a new instance of this class.
     * 
     * @param iconsBasePath what will be used as the basic path + prefix of all icon names 
     */
    public DeviceIconHolder(String iconsBasePath)
    {
      m_IconsBasePath = iconsBasePath;
      
      // Runs once for every EImageSize constant, so the map has one entry for each size loadIcon
      // returned an icon for.
      EnumSet.allOf(EImageSize.class).forEach(size -> m_DeviceIcons.put(size, loadIcon(size)));
    }
    
    private ImageIcon loadIcon(EImageSize size) {
      // The true flag asks ImageUtilities for a localized variant of the resource when one exists.
      return ImageUtilities.loadImageIcon(getImagePath(size), true);
    }

    /**
     * Example: base path "icons/dev_" with MEDIUM gives "icons/dev_device_icon_medium.png"; the
     * base path is joined with no separator added.
     */
    public String getImagePath(EImageSize size) {
      String iconName = "";
      switch (size) {
        case SMALL:
          iconName = ICON_NAME_SMALL;
          break;
        case MEDIUM:
          iconName = ICON_NAME_MEDIUM;
          break;
        case LARGE:
          iconName = ICON_NAME_LARGE;
          break;
        case EXTRA_LARGE:
          iconName = ICON_NAME_EXTRA_LARGE;
          break;
        default:
          throwUnsupportedSize(size);
      }
      return String.format("%s%s", m_IconsBasePath, iconName);
    }
    
    /**
     * Serves only icons loaded at construction, so it never touches the resource again; a missing
     * entry throws instead of returning null.
     */
    public ImageIcon loadImageIcon(EImageSize size) {
      final ImageIcon image = m_DeviceIcons.get(size);
      if (image == null) {
        throwUnsupportedSize(size);
      }
      return image;
    }
    
    private void throwUnsupportedSize(EImageSize size)
    {
      throw new IllegalArgumentException("Unsupported size for loading Image: " + size);
    }
}
