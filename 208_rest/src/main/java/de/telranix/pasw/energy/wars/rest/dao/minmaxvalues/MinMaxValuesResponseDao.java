package de.telranix.pasw.energy.wars.rest.dao.minmaxvalues;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.OnlineValueUnitModel;
import de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.util.MinMaxValuesRequestContext;
import de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.util.MinMaxValuesUtil;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input.MinMaxValuesRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output.MinMaxValuesItem;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output.MinMaxValuesResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Builds the min/max response: for every requested device value the maximum, minimum and average
 * of this month and of last month, scaled to the item's prefix.
 */
public class MinMaxValuesResponseDao {

    private MinMaxValuesResponseDao() {
    }

    /**
     * Items whose device is not loaded are left out (see MinMaxValuesRequestContext.getIds); a
     * month whose values cannot be read gives NaN.
     */
    public static MinMaxValuesResponse getMinMaxValuesResponse(MinMaxValuesRequest minMaxValuesRequest) {
        final MinMaxValuesRequestContext context = new MinMaxValuesRequestContext(minMaxValuesRequest);
        final ArrayList<MinMaxValuesItem> items = new ArrayList<>();
        for (BaseRestServiceAdapter adapter : context.getIds()) {
            final MinMaxValuesItem item = new MinMaxValuesItem();
            item.setName(adapter.getDevice().getName());
            item.setDescription(adapter.getDescriptionForEnergyValues());
            final List<Value> thisMonth = fetchValues(adapter, context.getStartDateOfThisMonth(), context.getEndDateOfThisMonth());
            final List<Value> lastMonth = fetchValues(adapter, context.getStartDateOfLastMonth(), context.getEndDateOfLastMonth());
            item.setThisMonthmax(scale(adapter, MinMaxValuesUtil.parseMaxValue(maxValue(thisMonth))));
            item.setThisMonthMin(scale(adapter, MinMaxValuesUtil.parseMinValue(minValue(thisMonth))));
            item.setThisMonthAvg(scale(adapter, average(thisMonth)));
            item.setLastMonthMax(scale(adapter, MinMaxValuesUtil.parseMaxValue(maxValue(lastMonth))));
            item.setLastMonthMin(scale(adapter, MinMaxValuesUtil.parseMinValue(minValue(lastMonth))));
            item.setLastMonthAvg(scale(adapter, average(lastMonth)));
            final String prefix = adapter.formatUnit(0f).getPrefix();
            item.setUnit(prefix + adapter.getIValue().getSymbol().orElse(""));
            items.add(item);
        }
        final MinMaxValuesResponse response = new MinMaxValuesResponse();
        response.setMinMaxValuesResponse(items);
        return response;
    }

    /**
     * The values of the adapter's value type, timebase and online flag between the two calendars;
     * empty when they cannot be read.
     */
    private static List<Value> fetchValues(BaseRestServiceAdapter adapter, Calendar start, Calendar end) {
        final List<Value> ret = new ArrayList<>();
        try {
            final IValueList values = adapter.getValueFetcher().getValues(
                    adapter.getValueTypeWrapper().getValueType(),
                    adapter.getDeviceValueCommon().getTimebase().intValue(),
                    adapter.getDeviceValueCommon().isOnline(),
                    start.getTimeInMillis() * 1_000_000L,
                    end.getTimeInMillis() * 1_000_000L);
            for (Value value : values) {
                ret.add(value);
            }
        } catch (StorageException ex) {
            Logger.getLogger(MinMaxValuesResponseDao.class.getName()).log(Level.INFO, ex.getMessage(), ex);
        }
        return ret;
    }

    /**
     * The value with the highest maximum, values without a maximum (NaN) left out; null if none.
     */
    static Value maxValue(List<Value> values) {
        return values.stream()
                .filter(v -> !Double.isNaN(v.getMaximum()))
                .max(Comparator.comparingDouble(Value::getMaximum))
                .orElse(null);
    }

    /**
     * The value with the lowest minimum, values without a minimum (NaN) left out; null if none.
     */
    static Value minValue(List<Value> values) {
        return values.stream()
                .filter(v -> !Double.isNaN(v.getMinimum()))
                .min(Comparator.comparingDouble(Value::getMinimum))
                .orElse(null);
    }

    /**
     * The mean of the averages, values without an average (NaN) left out; NaN if none.
     */
    static Double average(List<Value> values) {
        final List<Double> averages = values.stream()
                .map(Value::getAverage)
                .filter(avg -> !Double.isNaN(avg))
                .collect(Collectors.toList());
        return averages.stream().mapToDouble(Double::doubleValue).average().orElse(Double.NaN);
    }

    /**
     * Scales the value to the adapter's prefix, e.g. 12500 W with prefix "k" gives 12.5.
     */
    private static Double scale(BaseRestServiceAdapter adapter, Double value) {
        final OnlineValueUnitModel scaled = adapter.formatUnit(value.floatValue());
        return scaled.getValue().doubleValue();
    }
}
