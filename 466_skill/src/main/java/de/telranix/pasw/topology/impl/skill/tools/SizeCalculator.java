/*
 * Sets the width and height of topology items through their position skill. Devices get a fixed
 * 230 by 230 box, value items are sized to fit a sample text made of their name, a placeholder
 * number and a unit, and arbitrary text is measured line by line with AWT font metrics.
 * adjustSizeForValueType feeds adjustSizeForText, which measures each line with getLineDimensions,
 * and that in turn uses roundRectangle to turn floating-point string bounds into whole pixels.
 */
package de.telranix.pasw.topology.impl.skill.tools;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillController;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import org.openide.util.Lookup;

public class SizeCalculator {

    public static void adjustSizeForDevice(final IItemController itemCtrl) {
        IPositionSkillController pos = itemCtrl.getLookup().lookup(IPositionSkillController.class);
        // The same fixed size is applied regardless of the item's content.
        pos.setWidth(230);
        pos.setHeight(230);
    }

    public static void adjustSizeForValueType(final IItemController itemCtrl, final IValue iVal) {
        IExtOnlineValueSkillController extOvCtrl = itemCtrl.getLookup().lookup(IExtOnlineValueSkillController.class);

        // Items without the extended online value skill keep their size.
        if (extOvCtrl != null) {

            String name = extOvCtrl.getName();
            final IDeviceSkillController devCtrl = itemCtrl.getLookup().lookup(IDeviceSkillController.class);
            // This unit text stays in the sample whenever the name is not derived below, for
            // example when a name is already set.
            String unit = "Varr";
            // The item must carry an IDeviceSkillController; it is dereferenced without a check.
            final DeviceInformation d = devCtrl.getDevice();

            // A name is derived only when none is set and both a value and a device are available.
            if (Strings.isNullOrEmpty(name)) {
                if (iVal != null) {
                    if (d != null) {
                        IDeviceTag devtag = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(d.getDevice());
                        IValue iValWithDevTag = ValueBuilder.of(iVal).tagged(devtag).build();

                        final IValueNameFormatterFactory valueNameFormatterFactory = extOvCtrl.getLookup().lookup(ITopology.class).getLookup().lookup(IValueNameFormatterFactory.class);
                        assert valueNameFormatterFactory != null : "valueNameFormatterFactory not in topo lkp";
                        final IValueNameFormatter valueFormatter = valueNameFormatterFactory.forValueTypeDefault();
                        name = valueFormatter.format(iValWithDevTag);
                        // Values without a symbol contribute an empty unit.
                        unit = iVal.getSymbol().orElse("");
                    }

                }
            }
            // *** text size
            IFontSkillController fontCtrl = itemCtrl.getLookup().lookup(IFontSkillController.class);
            // Name and placeholder number are joined without a space, so name "Temp" with unit "V"
            // gives "Temp1000,000 V", and the item is sized to fit that sample.
            final String nameCat = name + "1000,000 " + unit;
            SizeCalculator.adjustSizeForText(itemCtrl, nameCat, fontCtrl.getFont());

        }
    }

    /**
     * The width is the widest line and the height is the sum of line heights, so lines of 80x15
     * and 120x15 give 120x30; the result is set on the item's position skill and also returned.
     */
    public static Dimension adjustSizeForText(IItemController itemCtrl, final String txt, final Font font) {
        // String.split drops trailing empty strings, so a final newline adds no height, while an
        // empty text still gives one line.
        final String[] lines = txt.split("\n");
        int totalWidth = 0;
        int totalHeight = 0;

        for (final String line : lines) {
            final Dimension size = getLineDimensions(line, font);
            totalWidth = Math.max(totalWidth, size.width);
            totalHeight += size.height;
        }

        final IPositionSkillController posCtrl = itemCtrl.getLookup().lookup(IPositionSkillController.class);
        posCtrl.setHeight(totalHeight);
        posCtrl.setWidth(totalWidth);

        return new Dimension(totalWidth, totalHeight);
    }

    public static Dimension getLineDimensions(final String multiLine, final Font font) {
        // A fresh Canvas, never shown, supplies the font metrics on every call.
        final Canvas canvas = new Canvas();
        final FontMetrics metrics = canvas.getFontMetrics(font);
        // getGraphics returns null for a canvas that is not displayable, so the bounds are
        // measured without a screen graphics context.
        final Rectangle2D adv = metrics.getStringBounds(multiLine, canvas.getGraphics());
        // Only the size is kept; the origin, whose y is negative above the baseline, is dropped.
        return roundRectangle(adv).getSize();
    }

    /**
     * Rounds outward by flooring the minimum and ceiling the maximum, so y from -11.6 to 3.2
     * becomes -12 to 4, a height of 16, and the box covers every fractional pixel.
     */
    public static Rectangle roundRectangle(final Rectangle2D rectangle) {
        final int x1 = (int) Math.floor(rectangle.getX());
        final int y1 = (int) Math.floor(rectangle.getY());
        final int x2 = (int) (Math.ceil(rectangle.getMaxX()));
        final int y2 = (int) (Math.ceil(rectangle.getMaxY()));
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

}
