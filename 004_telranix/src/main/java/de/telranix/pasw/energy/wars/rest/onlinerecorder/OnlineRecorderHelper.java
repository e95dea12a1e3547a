package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;

public class OnlineRecorderHelper {

    private OnlineRecorderHelper() {
        // Throwing also blocks reflective instantiation; the class offers only static methods.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns a JsonString containing an array which is being build based on the converted list
     * TableBucket of the given pagination object.
     *
     * @param containerList List of all prepared TableBuckets grouped by devices
     * @param index requested results page number (index starts from 1)
     * @param search search string
     * @param sorter the sorter which gives the order of the TableBuckets
     *
     * @return a JsonString containing an array which is being build based on the converted list
     * TableBucket of the given pagination object.
     */
    public static String getJsonFromPaginationAndSearch(
            List<TableBucket> containerList, int index, String search, OnlineRecSorter sorter) {

        // Filtering and sorting happen before pagination, so page numbers and pageCount refer to
        // the filtered list.
        Pagination p = new Pagination(TableBucketHelper.filterTableBucketsByStr(search, containerList, sorter));

        // index is 1-based; an index out of range yields an empty page, so "data" becomes an empty
        // array instead of an error.
        Page page = p.getContainerAtPage(index);

        JsonBuilderFactory builderFac = Json.createBuilderFactory(null);
        // getPageItems reassigns the grey flags first. Each bucket then contributes its head row
        // followed by its value rows, flattened into one array in page order.
        JsonArray ja = page.getPageItems()
                .stream()
                .map(TableBucket::toJsonString)
                .flatMap(Collection::stream)
                .collect(builderFac::createArrayBuilder,
                        (JsonArrayBuilder a, JsonObject s) -> a.add(s),
                        (JsonArrayBuilder b1, JsonArrayBuilder b2) -> b1.add(b2))
                .build();

        // "hashCode" comes from the filtered buckets and the page size, not from index, so it is
        // the same for every page of one result.
        return builderFac.createObjectBuilder()
                .add("data", ja)
                .add("pageCount", p.getPageCount())
                .add("hashCode", p.hashCode())
                .build().toString();
    }

    public static ValueData onlineValueToValueData(IProject p, DeviceInformation dI, OnlineValue ov) {
        ValueType vt = ov.getValueType();
        // Requires an IValueNameFormatterFactory in the project lookup.
        IValueNameFormatterFactory valueNameFormatterFactory = p.getLookup().lookup(IValueNameFormatterFactory.class);
        IValue ivalTagged = ValueHelper.valueTypeToTaggedIValue(vt, dI);
        String valueType = valueNameFormatterFactory.forValueTypeDefault().format(ivalTagged);
        ValueFormatHelper vfHelper = new ValueFormatHelper(p);
        // Value and unit are both formatted from the average reading.
        String value = vfHelper.getFormattedValue(ivalTagged, ov.getAvg());
        String unit = vfHelper.getFormattedUnit(ivalTagged, ov.getAvg());
        return new ValueData(ov.getErrorCounter(), valueType, value, dI.getDeviceId(), CommonHelper.getMode(ivalTagged), unit, ov.getTimebase(), dI.getDisplayName(), ivalTagged);
    }

}
