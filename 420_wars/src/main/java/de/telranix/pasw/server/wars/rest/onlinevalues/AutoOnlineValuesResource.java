/*
 * Serves GET requests for the latest online values of device channels in a project.
 * getOnlineValues checks the timeout and timeliness ranges, turns each "value" query parameter
 * into one or more IValue objects with extractStringListToValue, and passes them to a new
 * OnlineValuesFetcher, which waits on the project's IOnlineValueProvider and builds the response.
 * Types starting with an upper-case letter are resolved as internal types and tagged with their
 * device; other types are created as global values and marked with UserdefinedMarkerTag so that
 * the fetcher keys them by name. Parse errors surface as AutoOnlineException and become a 400
 * response that carries the message.
 */
package de.telranix.pasw.server.wars.rest.onlinevalues;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.device.impl.base.tag.DeviceTagFactory;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.AbstractProjectResource;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@Path("/1/projects/{pname}/onlinevalues")
public class AutoOnlineValuesResource  extends AbstractProjectResource {
  private static final Logger LOGGER = Logger.getLogger(AutoOnlineValuesResource.class.getName());


  /**
   * Used only for the value-type entries of EXAMPLE_ONLINE_VALUES_EXTENDED.
   */
  private static final ValueType ACTIVEENERGY_L1 = ValueType.valueOf(Values.ActiveEnergy, Types.L1);
  private static final ValueType ACTIVEENERGY_L2 = ValueType.valueOf(Values.ActiveEnergy, Types.L2);
  /**
   * Expands to (\d+);([a-zA-Z_$][a-zA-Z\d_$]+);(.*), whose groups are the device id, a value name
   * of at least two identifier characters, and the raw type list. For "1;I_Effective;L1,L2,L4" the
   * groups are "1", "I_Effective" and "L1,L2,L4"; a one-letter value name or a missing semicolon
   * fails to match.
   */
  private static final Pattern VALUE_PATTERN = Pattern.compile(MessageFormat.format("(\\d+);({0});(.*)", "[a-zA-Z_$][a-zA-Z\\d_$]+"));

  /**
   * Public sample response with keys in deviceId.value.type form and nanosecond timestamps, as the
   * "time" map expects; its last two maps are empty, so it includes no value types.
   */
  public static final OnlineValueMap EXAMPLE_ONLINE_VALUES = new OnlineValueMap(
    new ImmutableMap.Builder<String, Double>()
      .put("1.ActiveEnergy.L1", 12345d)
      .put("2.ActiveEnergy.L2", 6789d)
      .build(),
    new ImmutableMap.Builder<String, Long>()
      .put("1.ActiveEnergy.L1", 1413445738128_000_000L)
      .put("2.ActiveEnergy.L2", 1413445738128_000_000L)
      .build(),
    Collections.EMPTY_MAP,
    Collections.EMPTY_MAP
  );
  
  /**
   * Same values and times as EXAMPLE_ONLINE_VALUES, but the fourth map holds ValueTypeEnt entries
   * under the same keys, matching a request with appendValueType set.
   */
  public static final OnlineValueMap EXAMPLE_ONLINE_VALUES_EXTENDED = new OnlineValueMap(
    new ImmutableMap.Builder<String, Double>()
      .put("1.ActiveEnergy.L1", 12345d)
      .put("2.ActiveEnergy.L2", 6789d)
      .build(),
    new ImmutableMap.Builder<String, Long>()
      .put("1.ActiveEnergy.L1", 1413445738128_000_000L)
      .put("2.ActiveEnergy.L2", 1413445738128_000_000L)
      .build(),
    Collections.EMPTY_MAP,
    new ImmutableMap.Builder<String, ValueTypeEnt>()
      .put("1.ActiveEnergy.L1", ValueTypeEnt.of(ACTIVEENERGY_L1))
      .put("2.ActiveEnergy.L2", ValueTypeEnt.of(ACTIVEENERGY_L2))
      .build()
  );
  
    
    
  /**
   * Raw single-entry sample map that holds a Float for key "2.ActiveEnergy.L2".
   */
  public static final Map EXAMPLE_ONLINE_VALUESONE = new ImmutableMap.Builder<String, Float>()
    .put("2.ActiveEnergy.L2", 22334f)
    .build();

  
  
  private AutoOnlineValuesResource() {
    super("");
  }

  /**
   *
   * @param key project name from the path
   */
  public AutoOnlineValuesResource(@Parameter(description = "Project name",
      example = "Default Project") @PathParam(value = "pname") String key) {
    // Hands the pname path segment to the superclass constructor.
    super(key);
  }

  @GET
  @Operation(summary = "Provides online value(s) from device(s).",
          description = "<p>This call will return immediately if all the requested data is delivered on time(\"timeliness\").</p>"
          + "<p>If not all data is delivered on time, the request will wait, but no longer than the specified timeout. "
          + "If a timeout occurs, all known data is returned.</p>"
          + "<p>There is no guarantee that the values are measured at the exact same point in time. They simply represent the last known value to the application. "
          + "The value is retrieved as quickly as possible from its source device.</p>",
          tags = {"data"},
          responses = {
            @ApiResponse(responseCode = "200",
                    content = {
                      @Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = OnlineValueMap.class))),
                      @Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = OnlineValueMap.class)))
                    },
                    description = "Returns serval maps for all requested online values. The device ID, value and type separated by a dot are used as the key in each map."
                    + "<ul>"
                    + "<li>The \"value\" map contains the online values.</li>"
                    + "<li>The \"time\" map contains the timestamps in nano seconds according to the online values.</li>"
                    + "<li>(Optional) The \"valueType\" map contains detailed information about the online values</li>"
            ),
             @ApiResponse(responseCode = "400", description = "Bad request, e.g. no query param(s) for \"value\"."),
             @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server."),
          })  
  @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
  public Response getOnlineValues(
          @Parameter(description = "This API value is repeatable and accepts a list of values. Each value in the list is defined by a query parameter \"value\" and the query content, which is a semicolon-separated list consisting of three elements:\n"
          + "<ul>"
          + "<li>The device id</li>"
          + "<li>A specific value, such as U_Effective, I_Effective, or PowerActive</li>"
          + "<li>A type, such as L1. The type can also be repeated and separated by commas, for example, L1,L2,L3.<ul><li>This can either be the internal value (e.g., \"Intern29\") or the global name (entirely in lowercase), such as \"_myvalue1\".</li></ul></li>"
          + "</ul>",
                  example = "1;I_Effective;L1,L2,L4") @QueryParam("value") List<String> values,
          @Parameter(description = "A Boolean indicating appending the ValueType.") @QueryParam("appendValueType") boolean appendValueType,    
          @Parameter(description = "Maximum wait time for values in milli seconds for all value to become timely.") @QueryParam("timeout") @DefaultValue("500") int timeoutMS,          
          @Parameter(description = "Defines the maxium time between the request and the last update on a value."
                  + "If the value was updated within this period, it is considered timely."
                  + "If all values are timely, the request can return a response.") @QueryParam("timeliness") @DefaultValue("60000") int timelinessMS,
          @Parameter(description = "A Boolean flag used to determine whether to ignore deleted devices. If false  "
                  + "the whole request fails with 404 if one device is deleted. If true these deleted  "
                  + "devices will be skipped in the results.") @QueryParam("ignoreDeletedDevice") @DefaultValue("false") boolean ignoreDeletedDevice
  ) {
    // The range checks run before any project or device lookup. They throw BadRequestException,
    // which the catch below does not handle, so the client receives that exception's 400 response
    // directly. With timeout=5 the body reads "Range error for parameter Timeout must be between
    // 10 and 60000 not 5"; the defaults 500 and 60000 both pass.
    OnlineValuesFetcher.assertRange(timeoutMS, 10, 60_000, "Timeout");
    OnlineValuesFetcher.assertRange(timelinessMS, 400, 600_000, "Timeliness");
    
    
    
    Response result = null;
    try {
      IOnlineValueProvider valProv = getProjectIfReady().getLookup().lookup(IOnlineValueProvider.class);
      
      // JAX-RS supplies an empty List when no "value" parameter is sent; the resulting empty set
      // reaches the fetcher, which answers 400. Duplicate entries collapse in the HashSet built
      // there.
      Collection<IValue> allTypes = extractStringListToValue(values, ignoreDeletedDevice);
      // A new fetcher is created for each request because it records which values are user-defined
      // while converting them and reads that record when it builds the keys.
      OnlineValuesFetcher onlineValuesFetcher = new OnlineValuesFetcher(timeoutMS, timelinessMS, appendValueType);
      result = onlineValuesFetcher.fetch(allTypes, valProv);
    } catch (AutoOnlineException e) {
      Logger.getLogger(AutoOnlineValuesResource.class.getName()).log(Level.FINE, "String to Online Value conversion failed", e);
      // Conversion errors and values rejected by the provider both end up here; the response body
      // is the exception message as plain text.
      result = Response.status(Response.Status.BAD_REQUEST).entity(e.getMessage()).build();
    }
    return result;
  }

  


  /**
   * Resolves the entries in order and stops at the first bad one, so a single malformed entry
   * fails the whole request and is not skipped. A device id that does not resolve is skipped when
   * ignoreDeletedDevice is true and otherwise passed to throw404PlainText.
   */
  protected Collection<IValue> extractStringListToValue(List<String> values,  boolean ignoreDeletedDevice) throws AutoOnlineException {
    IImportValueTypeToIValue importByNameFactory = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
    DeviceTagFactory devTagFac = Lookup.getDefault().lookup(DeviceTagFactory.class);

    Collection<IValue> allTypes = new HashSet<>();
    IProject projectIfReady = getProjectIfReady();
    IDBDeviceManager devMgn = projectIfReady.getLookup().lookup(IDBDeviceManager.class);
    for (String value : values) {
      try {
        Matcher matcher = VALUE_PATTERN.matcher(value);
        if (matcher.matches()) {
          int devId = Integer.parseInt(matcher.group(1));
          String valueName = matcher.group(2);
          // split drops trailing empty strings, so "L1," yields just "L1". An empty type list, or
          // an empty element as in "L1,,L2", still yields an empty string whose charAt(0) throws
          // StringIndexOutOfBoundsException, which the catch below reports as a parse error.
          String[] typeSplit = matcher.group(3).split(",");

          DeviceInformation deviceInformation = devMgn.getDevice(devId);
          if (deviceInformation != null) {
            IDevice device = deviceInformation.getDevice();
            for (String type : typeSplit) {
              // Upper case types are internal types, lower case ones are global (user defined) names.
              if (Character.isUpperCase(type.charAt(0)) ){
                // The device is offered to the importer through a fixed lookup; a null result
                // means the value/type pair is unknown, and the whole request is rejected.
                IValue importByNames = importByNameFactory.importByNames(valueName, type, Lookups.fixed(device));
                if (importByNames == null){
                  throw new AutoOnlineException( "Value and type not known");
                }

                // OnlineValuesFetcher later reads this device tag to find the device and its id
                // for the response key.
                IDeviceTag devTag = devTagFac.getInstance(device);

                IValue build = (ValueBuilder
                    .of(importByNames)
                    .tagged(devTag))
                    .build();

                allTypes.add(build);

              } else {
                // The marker tag makes the fetcher key this value by its device value name instead
                // of its legacy type; the fetcher removes the tag again before asking the
                // provider.
                IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
                IValue global = globalValFac.create(device, type);
                allTypes.add((ValueBuilder.of(global)
                        .tagged(new UserdefinedMarkerTag()))
                        .build());
              }

            }

          } else if (!ignoreDeletedDevice) {
            throw404PlainText("Device not found for id: " + devId);
          }
        } else {
          throw new AutoOnlineException(String.format("Could not parse value '%s'", value));
        }
      } catch (IllegalArgumentException  | NullPointerException | StringIndexOutOfBoundsException  e ) {
        LOGGER.log(Level.FINE,e , ()-> String.format("Could not parse value '%s' 2", value));
        throw new AutoOnlineException(String.format("Could not parse value '%s' 2", value), e);
        
      }
    }
    return allTypes;
  }
}
