/*
 * Answers day-by-day and month-by-month series requests for one device value. createResponse gets
 * the value, the device and the description from a BaseRestServiceAdapter built from the request's
 * device. It checks the value's tags to decide whether to report in kilo units. fetchData then
 * steps through consecutive day or month slots from the request's start to its end and sums the
 * stored values in each slot. The two public entry points differ only in the Period they pass on.
 * The response carries the device name, the measurement description, the unit and a list of [local
 * time, sum] pairs.
 */
package de.telranix.pasw.energy.wars.rest.dao.commonressource;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.dao.commonressource.util.CommonRessourceRequestContext;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodResponse;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * The DAO delivers the data for the response-resource.
 */
public class CommonRessourceResponseDao {

  /**
   * compile the response for a month data REST request
   *
   * @param dataMonthRequest the request object from the client
   * @return response object with the data
   */
  public static DataPeriodResponse getDataMonthResponse(DataPeriodRequest dataMonthRequest) throws
          StorageException, DeviceNotLoadedException {
    return createResponse(dataMonthRequest, Period.Monthly);
  }

  /**
   * compile the response for a day data REST request
   *
   * @param dataDayRequest the request object from the client
   * @return response object with the data
   */
  public static DataPeriodResponse getDataDayResponse(DataPeriodRequest dataDayRequest) throws StorageException,
          DeviceNotLoadedException {
    return createResponse(dataDayRequest, Period.Daily);
  }

  private static DataPeriodResponse createResponse(DataPeriodRequest dataDayRequest, Period period) throws
          StorageException, DeviceNotLoadedException {
    BaseRestServiceAdapter baseRestServiceAdapter = new BaseRestServiceAdapter(new DeviceValueCommonBuilder()
            .addDeviceCommon(dataDayRequest.getDataPeriodDevice()).build());

    IValue ival = baseRestServiceAdapter.getIValue();
    // The same flag divides every slot sum by 1000 in fetchData and puts "k" before the symbol
    // below, which keeps the data and the unit consistent. A value with no symbol gets the unit
    // "k" or an empty string.
    boolean shouldScaleK = getShouldScalek(ival);
    String measurement = getMeasurement(baseRestServiceAdapter);

    String description = getDescription(baseRestServiceAdapter);
    ArrayList<ArrayList<Double>> data = fetchData(dataDayRequest, baseRestServiceAdapter, period, shouldScaleK);
    String unitRaw = ival.getSymbol().orElse("");
    String unit = shouldScaleK ? "k" + unitRaw : unitRaw;

    DataPeriodResponse response = new DataPeriodResponse();
    response.setDescription(description);
    response.setMess(measurement);
    response.setUnit(unit);
    response.setData(data);

    return response;
  }

  private static boolean getShouldScalek(IValue iVal) {
    return RelationService.hasTags(new ITag[]{TagBuilder.category("energy")}).test(iVal);
  }

  private static String getDescription(BaseRestServiceAdapter baseRestServiceAdapter) {
    DeviceInformation deviceInformation = baseRestServiceAdapter.getDevice();
    return deviceInformation.getName();

  }

  private static String getMeasurement(BaseRestServiceAdapter baseRestServiceAdapter) {
    return baseRestServiceAdapter.getDescriptionForEnergyValues();
  }

  /**
   * Returns one [local time, sum] pair for each slot whose sum is a number. Slots with a NaN sum
   * are left out, so the series can have gaps or be empty.
   */
  private static ArrayList<ArrayList<Double>> fetchData(DataPeriodRequest dataMonthRequest,
          BaseRestServiceAdapter baseRestServiceAdapter, Period period, boolean shouldScaleK
  ) throws StorageException {
    CommonRessourceRequestContext commonRessourceRequestContext
            = new CommonRessourceRequestContext(dataMonthRequest);
    ValueType valueType = baseRestServiceAdapter.getValueType();
    DeviceInformation deviceInformation = baseRestServiceAdapter.getDevice();

    ArrayList<ArrayList<Double>> data = new ArrayList<>();
    Calendar startDate = commonRessourceRequestContext.getCalStart();
    Calendar endDate = commonRessourceRequestContext.getCalEnd();
    // nextDate holds the end of the previous slot. Starting it at startDate means a request whose
    // start is not before its end yields no slots.
    Calendar nextDate = (Calendar) startDate.clone();
    var addedMonth = 0;
    long endTimespan = endDate.getTime().getTime();
    // The loop runs while the previous slot ended before the requested end, so the last slot may
    // reach past it. Monthly from Jan 1 to Mar 15 gives Jan, Feb and Mar, and stops once nextDate
    // is Apr 1.
    while (nextDate.getTime().getTime() < endTimespan) {
      // Each slot is computed from startDate plus the counter rather than by stepping the previous
      // date, so clamped month ends do not drift. From Jan 31, +1 month is Feb 28 but +2 months is
      // still Mar 31.
      Calendar thisDate = (Calendar) startDate.clone();
      nextDate = (Calendar) startDate.clone();
      switch (period) {
        case Monthly:
          thisDate.add(Calendar.MONTH, addedMonth);
          nextDate.add(Calendar.MONTH, addedMonth + 1);
          break;
        case Daily:
          thisDate.add(Calendar.DAY_OF_MONTH, addedMonth);
          nextDate.add(Calendar.DAY_OF_MONTH, addedMonth + 1);
          break;
      }
      EnergyValuesSumCalcHelper evsch;
      evsch = new EnergyValuesSumCalcHelper(deviceInformation, valueType);
      // Calendar millis times 1,000,000 give the nanosecond bounds of the slot, from thisDate up
      // to nextDate.
      double energySumRaw = evsch.getValuesSum(
              thisDate.getTime().getTime() * 1000_000,
              nextDate.getTime().getTime() * 1000_000);

      double energySum = shouldScaleK ? energySumRaw / 1000 : energySumRaw;
      // Double.compare treats NaN as equal to NaN, so this skips exactly the slots whose sum is
      // NaN.
      if (Double.compare(energySum, Double.NaN) != 0) {
        ArrayList<Double> dataItem = new ArrayList<>();
        long time = thisDate.getTime().getTime();
        // Adding the default zone's offset at that instant turns UTC millis into local wall-clock
        // millis. For example, 23:00 UTC with a +1 h offset becomes 00:00. The offset is taken per
        // slot, so it follows daylight-saving changes.
        int offset = TimeZone.getDefault().getOffset(time);
        Double localTime = (double) time + offset;

        dataItem.add(localTime);
        dataItem.add(energySum);
        data.add(dataItem);
      }
      addedMonth++;
    }
    return data;
  }
}
