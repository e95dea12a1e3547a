/*
 * Serves day and month series requests where the value is named by a persisted id string, either
 * singly or in batches. createResponse resolves the project by name and turns the id into an
 * IValue within that project's master data. It builds the response from the device name, a
 * formatted value name, the unit and the slot series from fetchData. fetchData steps through day
 * or month slots from the request start and runs one energy calculation per slot through the
 * device's value fetcher. createMultiResponse calls createResponse for each sub-request, drops the
 * ones that fail and reports a unit only when all kept responses share it.
 */
package de.telranix.pasw.energy.wars.rest.dao.commonressource;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapterIValue;
import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.dao.commonressource.util.CommonRessourceRequestContextIValue;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequestIValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.MultiDataPeriodRequestIValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.MultiDataPeriodResponse;
import de.telranix.pasw.energy.wars.rest.resource.CommonRessource;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 *
 * This DAO delivers the data for the response-resource. IValue capable version of the
 * responsible DAO class
 */
public class CommonRessourceResponseDaoIValue {

  /**
   * compile the response for a month data IValue REST request
   *
   * @param dataMonthRequestIValue the request object from the client
   * @return response object with the data
   */
  public static DataPeriodResponse getDataMonthResponse(DataPeriodRequestIValue dataMonthRequestIValue) throws
          StorageException, DeviceNotLoadedException, UnmarshalException {
    return createResponse(dataMonthRequestIValue, Period.Monthly);
  }

  /**
   * compile the response for a multiple month data IValue REST request
   *
   * @param multiDataDayRequest the request object from the client
   * @return response object with the data
   */
  public static MultiDataPeriodResponse getMultiDataMonthResponse(MultiDataPeriodRequestIValue multiDataDayRequest) {
    return createMultiResponse(multiDataDayRequest, Period.Monthly);
  }

  /**
   * compile the response for a day data IValue REST request
   *
   * @param dataDayRequestIValue the request object from the client
   * @return response object with the data
   */
  public static DataPeriodResponse getDataDayResponse(DataPeriodRequestIValue dataDayRequestIValue) throws StorageException,
          DeviceNotLoadedException, UnmarshalException {
    return createResponse(dataDayRequestIValue, Period.Daily);
  }

  /**
   * compile the response for a multiple day data IValue REST request
   *
   * @param multiDataDayRequest the request object from the client
   * @return response object with the data
   */
  public static MultiDataPeriodResponse getMultiDataDayResponse(MultiDataPeriodRequestIValue multiDataDayRequest) {
    return createMultiResponse(multiDataDayRequest, Period.Daily);
  }

  private static DataPeriodResponse createResponse(DataPeriodRequestIValue dataDayRequestIValue, Period period) throws
          StorageException, DeviceNotLoadedException, UnmarshalException {
    String projectName = dataDayRequestIValue.getDataPeriodDeviceIValue().getProjectName();
    String deviceId = dataDayRequestIValue.getDataPeriodDeviceIValue().getDeviceId();
    String iValueStr = dataDayRequestIValue.getDataPeriodDeviceIValue().getIValue();

    IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
    Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(projectName);
    // project.get() throws NoSuchElementException when no project has that name. The batch path
    // catches it and skips the entry, while the single-request path lets it propagate.
    Lookup context = Lookups.fixed(project.get().getLookup().lookup(MasterDataProvider.class));
    // The id string is resolved against a lookup that holds only the project's MasterDataProvider.
    // Any UnmarshalException from it is passed to the caller.
    IValue ival = pers.getByValueId(iValueStr, context);

    BaseRestServiceAdapterIValue baseRestServiceAdapter = new BaseRestServiceAdapterIValue(projectName, deviceId, ival);
    // Energy-tagged values are divided by 1000 in fetchData and marked with a "k" before the
    // symbol. For example, a raw slot sum of 2500 is reported as 2.5.
    boolean shouldScaleK = getShouldScalek(ival);
    String measurement = ValueFormat.getValueName(ival, baseRestServiceAdapter.getProjectIfReady());

    String description = getDescription(baseRestServiceAdapter);
    ArrayList<ArrayList<Double>> data = fetchData(dataDayRequestIValue, baseRestServiceAdapter, period, shouldScaleK,
            ival);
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

  private static String getDescription(BaseRestServiceAdapterIValue baseRestServiceAdapter) {
    DeviceInformation deviceInformation = baseRestServiceAdapter.getDevice();
    return deviceInformation.getName();

  }

  /**
   * Each slot's sum comes from an energy calculation built for the given value, with nanosecond
   * bounds from thisDate to nextDate. Only slots with a non-NaN sum produce a [local time, sum]
   * pair.
   */
  private static ArrayList<ArrayList<Double>> fetchData(DataPeriodRequestIValue dataMonthRequestIValue,
          BaseRestServiceAdapterIValue baseRestServiceAdapter, Period period, boolean shouldScaleK, IValue ival
  ) throws StorageException {
    CommonRessourceRequestContextIValue commonRessourceRequestContext
            = new CommonRessourceRequestContextIValue(dataMonthRequestIValue);
    DeviceInformation deviceInformation = baseRestServiceAdapter.getDevice();

    ArrayList<ArrayList<Double>> data = new ArrayList<>();
    Calendar startDate = commonRessourceRequestContext.getCalStart();
    Calendar endDate = commonRessourceRequestContext.getCalEnd();
    Calendar nextDate = (Calendar) startDate.clone();
    var addedMonth = 0;
    long endTimespan = endDate.getTime().getTime();
    // Runs while the previous slot ended before the requested end, so the last slot may overrun
    // it. A start that is not before the end yields an empty list.
    while (nextDate.getTime().getTime() < endTimespan) {
      // Slots are computed from startDate plus the counter, so month-end clamping does not build
      // up. From Jan 31 the slots start on Jan 31, Feb 28 and Mar 31.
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

      // A new builder and calculation are made for every slot, each taking millis times 1,000,000
      // as nanosecond bounds.
      IEnergyCalcBuilder createEnergyCalcBuilder = deviceInformation.getValueFetcher().createEnergyCalcBuilder();
      createEnergyCalcBuilder.setStartTime(thisDate.getTime().getTime() * 1000000 /*ns*/);
      createEnergyCalcBuilder.setEndTime(nextDate.getTime().getTime() * 1000000);
      createEnergyCalcBuilder.setValue(ival);
      IEnergyCalc create = createEnergyCalcBuilder.create();
      double valuesSum;
      // A storage failure in one slot is logged at FINE only and turned into NaN. The check below
      // drops that slot, and the other slots are still returned.
      try {
        valuesSum = create.calc();
      } catch (StorageException ex) {
        Logger log = Logger.getLogger(CommonRessourceResponseDaoIValue.class.getName());
        if (log.isLoggable(Level.FINE)) {
          log.log(Level.FINE, "Read energy for " + ival, ex);
        }
        valuesSum = Double.NaN;
      }

      double energySum = shouldScaleK ? valuesSum / 1000 : valuesSum;
      // Double.compare treats NaN as equal to NaN, so only NaN sums are skipped.
      if (Double.compare(energySum, Double.NaN) != 0) {
        ArrayList<Double> dataItem = new ArrayList<>();
        long time = thisDate.getTime().getTime();
        // Shifting by the default zone's offset at that instant gives local wall-clock millis. For
        // example, 23:00 UTC at +1 h becomes 00:00.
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

  /**
   * Each sub-request is handled on its own. A failing one is logged as a warning and left out, so
   * the result can hold fewer entries than were requested, or none.
   */
  private static MultiDataPeriodResponse createMultiResponse(MultiDataPeriodRequestIValue multiDataPeriodRequest,
          Period period
  ) {
    MultiDataPeriodResponse multiDataPeriodResponse = new MultiDataPeriodResponse();
    ArrayList<DataPeriodResponse> dataPeriodResponseList = new ArrayList<>();
    multiDataPeriodRequest.getDataPeriodRequests()
            .forEach(dataPeriodRequest -> {
              try {
                dataPeriodResponseList.add(createResponse(dataPeriodRequest, period));
              } catch (StorageException | DeviceNotLoadedException | UnmarshalException | NoSuchElementException ex) {
                // Only warn. The erroneous value, or one whose project is not found or not loaded,
                // is simply omitted from result.
                Logger.getLogger(CommonRessource.class
                        .getName()).log(Level.WARNING, ex.getMessage(), ex);
              }
            });

    // With no successful responses, or with differing units, the common unit is null.
    multiDataPeriodResponse.setUnit(getCommonUnit(dataPeriodResponseList)
            .orElse(null));
    multiDataPeriodResponse.setData(dataPeriodResponseList);
    return multiDataPeriodResponse;
  }

  /**
   * Collects the distinct units across the responses. Three responses sharing one unit give that
   * unit, while two distinct units or an empty list give an empty Optional.
   */
  private static Optional<String> getCommonUnit(ArrayList<DataPeriodResponse> dataPeriodResponseList) {
    List<String> units = dataPeriodResponseList.stream()
            .map(DataPeriodResponse::getUnit)
            .distinct()
            .collect(Collectors.toList());
    return units.size() == 1 ? Optional.of(units.get(0)) : Optional.empty();
  }

}
