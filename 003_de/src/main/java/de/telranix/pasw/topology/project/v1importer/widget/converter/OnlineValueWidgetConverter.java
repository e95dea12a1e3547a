/*
 * Transfers the display settings of one imported online-value item onto the skill controllers
 * found in an item controller's lookup. Either constructor sets the device id and the value at
 * once. The first takes them from a ready ConfigOnlineValues; the second reads them, plus
 * threshold settings, from the item's Properties. convert() then applies fraction digits, frame,
 * font, background, thresholds and title from the held settings, and finally adjusts the item size
 * for the value. The position and size accessors read or write the position skill controller
 * directly and do not depend on convert() having run.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import com.google.common.base.Strings;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.IFrameSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.tools.SizeCalculator;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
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
import java.util.Properties;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class OnlineValueWidgetConverter implements IConverter {

    /**
     * Source of settings for convert(), either passed in or built from properties, and read by the
     * private setters.
     */
    private final ConfigOnlineValues m_OnlineValuesSettings;
    private final IItemController m_ItemCtrl;
    /**
     * Looked up once and kept because fraction digits, thresholds and name all go through it; the
     * other skill controllers are looked up where they are used.
     */
    private final IExtOnlineValueSkillController m_ValuesCtrl;

    /**
     * Device id and value are pushed to the item here, not in convert(); the settings object is
     * kept by reference, so changes made to it before convert() still take effect.
     */
    public OnlineValueWidgetConverter(int devId, ConfigOnlineValues ovCfg, IItemController itemCtrl) {
        m_ItemCtrl = itemCtrl;
        m_OnlineValuesSettings = ovCfg;
        m_ValuesCtrl = (IExtOnlineValueSkillController)
                m_ItemCtrl.getLookup().lookup(IExtOnlineValueSkillController.class);
        IDeviceSkillController devCtrl = (IDeviceSkillController)
                m_ItemCtrl.getLookup().lookup(IDeviceSkillController.class);
        IOnlineValueSkillController ovCtrl = (IOnlineValueSkillController)
                m_ItemCtrl.getLookup().lookup(IOnlineValueSkillController.class);
        devCtrl.setDeviceId(devId);
        ovCtrl.setValue(ovCfg.getValue());
    }

    public OnlineValueWidgetConverter(Project project, IItemController itemCtrl, Properties itemProps) {
        m_ItemCtrl = itemCtrl;
        m_OnlineValuesSettings = new ConfigOnlineValues();
        m_ValuesCtrl = (IExtOnlineValueSkillController)
                m_ItemCtrl.getLookup().lookup(IExtOnlineValueSkillController.class);
        IDeviceSkillController devCtrl = (IDeviceSkillController)
                m_ItemCtrl.getLookup().lookup(IDeviceSkillController.class);
        IOnlineValueSkillController ovCtrl = (IOnlineValueSkillController)
                m_ItemCtrl.getLookup().lookup(IOnlineValueSkillController.class);
        // "empty" is the fallback when the key is absent, so only a present key is parsed; a
        // non-numeric value such as "abc" is logged and leaves the device id unchanged.
        String devIdString = itemProps.getProperty("deviceId", "empty");
        if (!"empty".equals(devIdString)) {
            try {
                int devId = Integer.parseInt(devIdString);
                devCtrl.setDeviceId(devId);
            } catch (NumberFormatException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        Set<ValueType> props2vtypes = TopoItemUtil.props2vtypes(itemProps);
        // Only the first element the set's iterator yields is used; an empty set gives null, which
        // is still passed to the bridge.
        ValueType valueType = props2vtypes.isEmpty() ? null : props2vtypes.iterator().next();
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IValue importByRegNr = bridge.importByValueType(valueType);
        ovCtrl.setValue(importByRegNr);
        // The same value goes to both the controller and the settings, so convert() later sizes
        // the item for it.
        m_OnlineValuesSettings.setValue(importByRegNr);
        // Thresholds are read from the properties now, but they reach the item only when convert()
        // calls setThreasholdData().
        m_OnlineValuesSettings.props2ConfigThresholds(itemProps);
    }

    @Override
    public void convert() {
        setMaxFractions();
        setFrame();
        setFont();
        setBackgroundColor();
        setThreasholdData();
        setName();
        IValue vt = m_OnlineValuesSettings.getValue();
        // Sizing runs last, after font, frame and title have been set on the item.
        SizeCalculator.adjustSizeForValueType(m_ItemCtrl, vt);
    }

    public Dimension getStringSize() {
        IPositionSkillController posCtrl = (IPositionSkillController)
                m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
        Dimension dim = new Dimension();
        // Dimension.setSize rounds each double up, so a width of 40.2 becomes 41.
        dim.setSize(posCtrl.getWidth(), posCtrl.getHeight());
        return dim;
    }

    public IItemController getItemController() {
        return m_ItemCtrl;
    }

    /**
     * Copies the lower (under) and upper (over) threshold flag, color and limit to the value
     * controller; each limit and color is set even when its flag is false.
     */
    private void setThreasholdData() {
        boolean useLowerLimit = m_OnlineValuesSettings.useLowerLimit();
        m_ValuesCtrl.setUseUnderThreshold(useLowerLimit);
        float lowerLimitValue = m_OnlineValuesSettings.getLowerLimitValue();
        java.awt.Color underThresholdColor = m_OnlineValuesSettings.getUnderThresholdColor();
        m_ValuesCtrl.setUnderThresholdColor(underThresholdColor);
        m_ValuesCtrl.setLowerLimitValue(lowerLimitValue);
        boolean useUpperLimit = m_OnlineValuesSettings.useUpperLimit();
        m_ValuesCtrl.setUseOverThreshold(useUpperLimit);
        java.awt.Color overThresholdColor = m_OnlineValuesSettings.getOverThresholdColor();
        float upperLimitValue = m_OnlineValuesSettings.getUpperLimitValue();
        m_ValuesCtrl.setOverThresholdColor(overThresholdColor);
        m_ValuesCtrl.setUpperLimitValue(upperLimitValue);
    }

    private void setMaxFractions() {
        int maxFractionDigits = m_OnlineValuesSettings.getMaxFractionDigits();
        m_ValuesCtrl.setMaxFractionDigits(maxFractionDigits);
    }

    public String getValueTypeName() {
        return m_ValuesCtrl.getName();
    }

    private void setName() {
        boolean useUserTitle = m_OnlineValuesSettings.useUserTitle();
        String userTitle = m_OnlineValuesSettings.getUserTitle();
        // A chosen but blank title becomes a single space rather than "", which keeps it apart
        // from "no title"; for example, useUserTitle true with a null title gives " ".
        String name = useUserTitle ? (Strings.isNullOrEmpty(userTitle) ? " " : userTitle) : "";
        m_ValuesCtrl.setName(name);
    }

    private void setFont() {
        IFontSkillController fontCtrl = (IFontSkillController)
                m_ItemCtrl.getLookup().lookup(IFontSkillController.class);
        Font font = m_OnlineValuesSettings.getFont();
        fontCtrl.setFont(font);
        java.awt.Color color = m_OnlineValuesSettings.getFontColor();
        fontCtrl.setColor(color);
    }

    public Font getFont() {
        return m_OnlineValuesSettings.getFont();
    }

    private void setFrame() {
        boolean showFrame = m_OnlineValuesSettings.showFrame();
        // When no frame is wanted, the frame controller is left untouched rather than cleared.
        if (showFrame) {
            IFrameSkillController frameCtrl = (IFrameSkillController)
                    m_ItemCtrl.getLookup().lookup(IFrameSkillController.class);
            frameCtrl.setColor(Color.BLACK);
            frameCtrl.setThinkness(1);
        }
    }

    private void setBackgroundColor() {
        IBackgroundColorSkillController bgColorCtrl =
                m_ItemCtrl.getLookup().lookup(IBackgroundColorSkillController.class);
        java.awt.Color bgColor = m_OnlineValuesSettings.getDefaultBackground();
        bgColorCtrl.setColor(bgColor);
    }

    public Point getPosition() {
        IPositionSkillController posCtrl = (IPositionSkillController)
                m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
        double x = posCtrl.getX();
        double y = posCtrl.getY();
        Point point = new Point();
        // Point.setLocation rounds each double to the nearest int, so x = 12.5 gives 13 and x =
        // 12.4 gives 12.
        point.setLocation(x, y);
        return point;

    }

    public void setPosition(Point pos) {
        IPositionSkillController posCtrl = (IPositionSkillController)
                m_ItemCtrl.getLookup().lookup(IPositionSkillController.class);
        // Point.getX returns the int coordinate as a double, so the positions set here are whole
        // numbers.
        posCtrl.setX(pos.getX());
        posCtrl.setY(pos.getY());
    }

}
