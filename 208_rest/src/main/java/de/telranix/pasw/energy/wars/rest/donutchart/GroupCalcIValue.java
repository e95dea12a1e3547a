/*
 * Computes one donut-chart group from the helpers that getHelpers returns; the base class was
 * given the group's DeviceCommonIValue list. For each helper it adds a PieChartItem with that
 * value's energy over the shared time range, and it sums those amounts into the group total. The
 * total's text carries a unit only when every item has the same non-empty unit symbol; otherwise
 * it is a locale-formatted plain number. DonutChartCalc builds one instance per GroupSetting and
 * later calls calcGroup on each.
 */
package de.telranix.pasw.energy.wars.rest.donutchart;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.common.AbstractEnergyCalcIValue;
import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input.GroupSetting;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output.DonutChartGroup;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartItem;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelperIValue;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class GroupCalcIValue extends AbstractEnergyCalcIValue
{

    // ---------- Fields ----------

    private final GroupSetting       m_GroupSetting;

    /**
     * Time window derived from the request's period and shared by all groups; every energy lookup
     * here uses it.
     */
    private final TimeRange          m_TimeRange;

    private final ValueFormatHelper  m_ValueFormatHelper;

   

    // ---------- Construction / Initialization ----------

    public GroupCalcIValue(GroupSetting groupSetting, TimeRange timeRange) throws IOException
    {
        super(groupSetting.getDeviceCommonIValue());
        m_GroupSetting = groupSetting;

        m_TimeRange = timeRange;
        m_ValueFormatHelper = new ValueFormatHelper(MainProject.getMainProject());
    }

    // ---------- Public Interface ----------

    public DonutChartGroup calcGroup()
    {
        final List<PieChartItem> pieChartItemList = new ArrayList<>();
        // unit stays null until the first helper, then takes that item's symbol, or empty if it
        // has none; any later mismatch sets it to empty, which marks mixed units. Example: kWh,
        // kWh, W gives kWh after two items and empty after the third.
        String unit = null;
        IValue iValue = null;
        Double valuesSum = 0d;
        for (DeviceValueCommonHelperIValue dvcHelper : getHelpers())
        {
            pieChartItemList.add(createPieChartItem(dvcHelper));
            final String itemUnit = dvcHelper.getValue().getSymbol().orElse("");

            if (unit == null)
            {
                unit = itemUnit;
                // Only the first helper's value is kept; it formats the total, which happens only
                // when all units match.
                iValue = dvcHelper.getValue();
            }
            if (!unit.equals(itemUnit))
            {
                unit = "";
            }
            // Adds the same amount that createPieChartItem stored as the item value; with no
            // helpers the sum stays 0 and unit stays null.
            valuesSum += getValue(dvcHelper.getEnergy(), m_TimeRange);

        }
        final DonutChartGroup donutChartGroup = createDonutChartGroup(pieChartItemList);
        donutChartGroup.setValuesSum(valuesSum);

        // isNotEmpty is false for null (no helpers) and for the empty string (mixed or missing
        // units), so both cases take the plain-number branch.
        final boolean allValuesOfTheSameUnit = StringUtils.isNotEmpty(unit);
        if (allValuesOfTheSameUnit)
        {
            // The total is narrowed to float only for formatting; the stored sum keeps double
            // precision.
            donutChartGroup.setText(m_ValueFormatHelper.getFormattedValueAndUnit(iValue, valuesSum.floatValue()));
        }
        else
        {
            // create a text so we do not have to calculate in javascript.
            donutChartGroup.setText(DecimalFormatCache.get(ServerLkp.lookup(ILocaleProvider.class).getLocale()).format(valuesSum));
        }
        return donutChartGroup;
    }

    // ---------- Overridden Methods ----------

    @Override
    public String toString()
    {
        return "GroupCalc{" + "m_GroupSetting=" + m_GroupSetting + ", m_TimeRange=" + m_TimeRange + '}';
    }

    // ---------- Private Methods ----------

    private PieChartItem createPieChartItem(DeviceValueCommonHelperIValue helper)
    {
        final PieChartItem item = new PieChartItem();
        // The base class's getValue gives this helper's energy within m_TimeRange; the same number
        // feeds both the item value and its text.
        final Double valuesSum = getValue(helper.getEnergy(), m_TimeRange);
        item.setValue(valuesSum);
        item.setText(m_ValueFormatHelper.getFormattedValueAndUnit(helper.getValue(), valuesSum.floatValue()));
        item.setDescription(helper.getDescriptionForEnergyValues());
        item.setDeviceName(helper.getDeviceName());
        return item;
    }

    /**
     * groupId is copied from the setting so the client can match each result group to its request
     * group.
     */
    private DonutChartGroup createDonutChartGroup(List<PieChartItem> pieChartItemList)
    {
        final DonutChartGroup donutChartGroup = new DonutChartGroup();
        donutChartGroup.setGroupId(m_GroupSetting.getGroupId());
        donutChartGroup.setChartItems(pieChartItemList);
        return donutChartGroup;
    }

}
