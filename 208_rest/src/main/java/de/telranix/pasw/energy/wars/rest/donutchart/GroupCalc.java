/*
 * Computes one donut-chart group for a time range. Each device value of the group becomes a pie
 * item with its own formatted energy value, and those values are summed into the group total. The
 * constructor hands the group's device values to AbstractEnergyCalc, whose helpers calcGroup then
 * walks. The group setting supplies only the group id, and the time range is applied to every
 * energy lookup. The group text carries a unit only when every item shares the same non-empty
 * symbol.
 */
package de.telranix.pasw.energy.wars.rest.donutchart;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.common.AbstractEnergyCalc;
import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input.GroupSetting;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output.DonutChartGroup;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartItem;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class GroupCalc extends AbstractEnergyCalc{

	private final GroupSetting m_GroupSetting;
	private final TimeRange m_TimeRange;
	private final ValueFormatHelper m_ValueFormatHelper;
	
	public GroupCalc(GroupSetting groupSetting, TimeRange timeRange) {
		super(groupSetting.getDeviceValues());
		m_GroupSetting = groupSetting;
		m_TimeRange = timeRange;
		m_ValueFormatHelper = new ValueFormatHelper(MainProject.getMainProject());
			}
	
	/**
	 * Start calculation of the group.
	 */
	public DonutChartGroup calcGroup(){
		List<PieChartItem> pieChartItemList = new ArrayList<>();
		// needed for getText
		String unit = null;
		IValue iValue = null;
		//Calculate the sum of all values in this group
		float valuesSum = 0;
		// Each helper's energy is read through getValue here and again inside createPieChartItem,
		// with the same time range both times.
		for (DeviceValueCommonHelper dvcHelper : getHelpers()) {
		
			//Create a struct suitable for jaxb export
			pieChartItemList.add(createPieChartItem(dvcHelper));
					
			String itemUnit = (String) dvcHelper.getValue().getSymbol().orElse("");
			// The first item fixes the candidate unit and the IValue later used to format the sum.
			// A later, different symbol turns the unit into "", and it stays empty from then on.
			// For example, kWh, kWh keeps "kWh", while kWh, W, kWh ends at "".
			if (unit == null) {
				unit = itemUnit;
				iValue = dvcHelper.getValue(); // just to have one IValue available for getFormattedValueAndUnit
			}
			if(!unit.equals(itemUnit)) {
				// the group contains different units, forget about a group unit
				unit = "";
			}
			valuesSum += getValue(dvcHelper.getEnergy(), m_TimeRange);
		}
		
		DonutChartGroup donutChartGroup = createDonutChartGroup(pieChartItemList);
		donutChartGroup.setValuesSum(valuesSum);
		// For an empty group, unit is still null, so the text is the plain locale-formatted 0. The
		// same plain format applies when the first symbol was missing.
		final boolean allValuesOfTheSameUnit = StringUtils.isNotEmpty(unit);
		if (allValuesOfTheSameUnit) {
			donutChartGroup.setText(m_ValueFormatHelper.getFormattedValueAndUnit(iValue, valuesSum));
		}
		else {
			donutChartGroup.setText(DecimalFormatCache.get(SecurityHelper.getLocaleFromUser()).format(valuesSum));
		}
		return donutChartGroup;
	}
	
	private PieChartItem createPieChartItem(DeviceValueCommonHelper helper) {
		PieChartItem item = new PieChartItem();
		Float valuesSum = getValue(helper.getEnergy(), m_TimeRange);

		item.setValue(valuesSum.doubleValue());
		item.setText(m_ValueFormatHelper.getFormattedValueAndUnit(helper.getValue(), valuesSum.floatValue()));
		item.setDescription(helper.getDescriptionForEnergyValues());
		item.setDeviceName(helper.getDeviceName());
		return item;
	}
	
	private DonutChartGroup createDonutChartGroup(List<PieChartItem> pieChartItemList) {
		DonutChartGroup donutChartGroup = new DonutChartGroup();
		donutChartGroup.setGroupId(m_GroupSetting.getGroupId());
		donutChartGroup.setChartItems(pieChartItemList);
		return donutChartGroup;
	}

	@Override
	public String toString() {
		return "GroupCalc{" + "m_GroupSetting=" + m_GroupSetting + ", m_TimeRange=" + m_TimeRange + '}';
	}
}
