/*
 * Exposes REST endpoints under valuewriter that write values to, and read raw values from, Modbus
 * devices of a project named in the path. Every endpoint follows the same path: an optional FINER
 * entry trace, a permission check on the current subject, a project lookup by name, then the
 * device from the project's device manager, then a Modbus service from that device. A missing
 * project or service ends in a fixed error text. The two write endpoints answer with HTTP statuses
 * and record the results of the device write service in a separate audit logger, while the read
 * endpoint returns plain text. Any service obtained from a device is closed in a finally block
 * once the write or read is over.
 */
package de.telranix.pasw.graphdesigner.endpoint.valuewriter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbus.api.ValueFormatType;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbus.services.IModbusValueWriteService;
import de.telranix.pasw.device.core.modbusext.services.IGenericModbusValueWriteService;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.reporteditor.valuewriter.ValueTypeManager;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path( "valuewriter" )
public class ValueWriterRest
{
  private static final String CLASS_NAME = ValueWriterRest.class.getName();
  private static final Logger LOGGER = Logger.getLogger( CLASS_NAME );
  /**
   * A separate logger, named after the class plus AUDIT, so write audits can be configured apart
   * from diagnostic logs. Its messages show the user only as ***.
   */
  private static final Logger AUDIT_LOGGER = Logger.getLogger( CLASS_NAME + "AUDIT" );

  /**
   * Extra characters allowed on top of MAX_VALUE_LENGTH in the legacy write check, which gives a
   * ceiling of 64 + 2 = 66 characters.
   */
  private static final int PREFIX_LENGTH = 2;
  public static final int MAX_VALUE_LENGTH = 64;
  /**
   * Looked up once in the constructor and used by all three endpoints through
   * getPermissionChecker.
   */
  private final IPermissionChecker m_PermissionChecker;

  public ValueWriterRest()
  {
    m_PermissionChecker = ServerLkp.lookup( IPermissionChecker.class );
  }

  public IPermissionChecker getPermissionChecker()
  {
    return m_PermissionChecker;
  }

  /**
   * Writes the measurement value of the given type, value id and value to the given project/device. If the write operations was successful, an empty
   * Optional is returned.
   *
   * @param projectName        the name of the project
   * @param deviceId           the id of the device
   * @param typeId             type id of the value
   * @param valueId            value id of the value
   * @param value              new value to write
   * @return An empty Optional if the write was successful, an {@link ModbusExceptionTypes} if it was unsuccessful.
   * The {@link Response.Status} is set respectively METHOD_NOT_ALLOWED, PRECONDITION_REQUIRED, OK
   */
  @LoggedIn
  @Path( "writemodbusvalue/{projectName}/{deviceId}/{typeId}/{valueId}" )
  @Produces( "application/json" )
  @POST
  public Response writeValue( @PathParam( "projectName" ) String projectName,
                              @PathParam( "deviceId" ) int deviceId,
                              @PathParam( "typeId" ) String typeId,
                              @PathParam( "valueId" ) String valueId,
                              String value )
  {
    // The level is sampled once, so the entering and exiting traces of one call are both written
    // or both skipped, even if the level changes during the call.
    boolean isLevelFinerLoggable = LOGGER.isLoggable( Level.FINER );
    Object[] params = {projectName, deviceId, typeId, valueId, value};
    if (isLevelFinerLoggable)
    {
      LOGGER.entering( CLASS_NAME, "writeValue", params );
    }

    ISubject subject = SecurityUtils.getSubject();
    // The edit check runs before any project or device is touched, so no write starts without it.
    // What happens on refusal is left to the checker.
    getPermissionChecker().checkEditPermission( subject );

    // An empty Optional from the project lookup falls through to orElseGet below.
    return ProjectHelper.getProjectByName( projectName )
                        .map( project ->
                        {
                          IDBDeviceManager deviceManager = project.getLookup().lookup( IDBDeviceManager.class );
                          DeviceInformation deviceInformation = deviceManager.getDevice( deviceId );
                          IGenericModbusValueWriteService valueWriteService =
                            deviceInformation.getDevice().getService( IGenericModbusValueWriteService.class );

                          // A device without the generic write service gets 405 with
                          // NotModbusDevice. This return comes before the try, so closeService is
                          // only called on a service that exists.
                          if (valueWriteService == null)
                          {
                            return Response.status( Response.Status.METHOD_NOT_ALLOWED ).entity( "NotModbusDevice" ).build();
                          }
                          try
                          {
                            // Turns the value and type ids into the ValueType the write service
                            // expects, using the device information. Exceptions from here or from
                            // the write are not caught. They leave the method after the finally
                            // has closed the service.
                            ValueType valueType = ValueTypeManager.computeValueType( valueId, typeId, deviceInformation );

                            // An empty Optional means the device accepted the write; otherwise it
                            // holds the Modbus exception type.
                            Optional<ModbusExceptionTypes> result = valueWriteService.writeValue( valueType, value );

                            if (result.isEmpty())
                            {
                              // The supplier means the message is only formatted when INFO is
                              // enabled for the audit logger.
                              AUDIT_LOGGER.log( Level.INFO, () -> "SUCCESS: User *** has written measurement value [TypeID:%s ValueID:%s] with value [%s]. Project[%s] DeviceID[%d]"
                                                                  .formatted( typeId, valueId, value, projectName, deviceId ) );
                            }
                            else
                            {
                              ModbusExceptionTypes modbusExceptionTypes = result.get();
                              // A failed write is audited at WARNING with both the exception type
                              // and its numeric code.
                              AUDIT_LOGGER.log( Level.WARNING,
                                                () -> "FAILED[%s(%d)]: User *** has attempted to write measurement value [TypeID:%s ValueID:%s] with value [%s]. Project[%s] DeviceID[%d]"
                                                      .formatted( modbusExceptionTypes, modbusExceptionTypes.getExceptionCode(), typeId, valueId, value, projectName, deviceId ) );
                            }

                            if (isLevelFinerLoggable)
                            {
                              LOGGER.exiting( CLASS_NAME, "writeValue", result );
                            }
                            // Success gives 200 and failure gives 405. In both cases the entity is
                            // the Optional itself: empty on success, holding the exception type on
                            // failure.
                            return Response.status( result.isEmpty() ? Response.Status.OK : Response.Status.METHOD_NOT_ALLOWED ).entity( result ).build();
                          }
                          finally
                          {
                            // Runs once the response is built or an exception is thrown, on every
                            // path through the try.
                            valueWriteService.closeService();
                          }
                        } )
                        .orElseGet( () ->
                        {
                          // A missing project is audited as a failed attempt and answered with 428
                          // and ProjectNotFound.
                          AUDIT_LOGGER.log( Level.WARNING,
                                            () -> "FAILED[Project not found]: User *** has attempted to write measurement value [TypeID:%s ValueID:%s] with value [%s]. Project[%s] DeviceID[%d]"
                                                  .formatted( typeId, valueId, value, projectName, deviceId ) );
                          return Response.status( Response.Status.PRECONDITION_REQUIRED ).entity( "ProjectNotFound" ).build();
                        } );
  }

  /**
   * Writes the given value to a modbus connection using the given modbus address, modbus value format and the given function code
   *
   * @param projectName        the name of the project
   * @param deviceId           the id of the device
   * @param modbusAddress      the modbus address to write to
   * @param modbusValueFormat  the modbus value format
   * @param valueFormatType    the value format type
   * @param functionCode       the modbus function code
   * @param value              new value to write
   * @return An empty Optional if the write was successful, an {@link ModbusExceptionTypes} or an error string otherwise
   */
  @LoggedIn
  @Path( "legacywritemodbusvalue/{projectName}/{deviceId}/{modbusAddress}/{modbusValueFormat}/{valueFormatType}/{functionCode}" )
  @Produces( "application/json" )
  @POST
  public Response writeModbusValue( @PathParam( "projectName" ) String projectName,
                                    @PathParam( "deviceId" ) int deviceId,
                                    @PathParam( "modbusAddress" ) int modbusAddress,
                                    @PathParam( "modbusValueFormat" ) ModbusValueFormat modbusValueFormat,
                                    @PathParam( "valueFormatType" ) ValueFormatType valueFormatType,
                                    @PathParam( "functionCode" ) ModbusFunction functionCode,
                                    String value )
  {
    boolean isLevelFinerLoggable = LOGGER.isLoggable( Level.FINER );
    Object[] params = {projectName, deviceId, modbusAddress, modbusValueFormat, valueFormatType, functionCode, value};
    if (isLevelFinerLoggable)
    {
      LOGGER.entering( CLASS_NAME, "writeModbusValue", params );
    }

    ISubject subject = SecurityUtils.getSubject();
    // The same edit check as in writeValue, done before any device access.
    getPermissionChecker().checkEditPermission( subject );

    return ProjectHelper.getProjectByName( projectName )
                        .map( project ->
                        {
                          IDBDeviceManager deviceManager = project.getLookup().lookup( IDBDeviceManager.class );
                          DeviceInformation deviceInformation = deviceManager.getDevice( deviceId );
                          // This endpoint asks the device for the plain write service, not the
                          // generic one, and addresses the register directly rather than through a
                          // ValueType.
                          IModbusValueWriteService valueWriteService =
                            deviceInformation.getDevice().getService( IModbusValueWriteService.class );

                          if (valueWriteService == null)
                          {
                            return Response.status( Response.Status.METHOD_NOT_ALLOWED ).entity( "NotModbusDevice" ).build();
                          }

                          // Commas become dots before the length check and the write, so 12,5 is
                          // sent and audited as 12.5.
                          String normalizedLocaleValue = getNormalizedLocaleValue( value );
                          try
                          {
                            // Values longer than 66 characters after normalizing are refused with
                            // 400 WrongNumberFormat without reaching the device. The return sits
                            // inside the try, so the finally still closes the service.
                            if (normalizedLocaleValue.length() > MAX_VALUE_LENGTH + PREFIX_LENGTH)
                            {
                              return Response.status( Response.Status.BAD_REQUEST ).entity( "WrongNumberFormat" ).build();
                            }

                            // The text value goes to the service together with the address,
                            // format, type and function code. Its result follows the same
                            // empty-means-success rule as in writeValue.
                            Optional<ModbusExceptionTypes> result = valueWriteService.writeModbusValue( modbusAddress, modbusValueFormat, valueFormatType, functionCode, normalizedLocaleValue );

                            if (result.isEmpty())
                            {
                              AUDIT_LOGGER.log( Level.INFO,
                                                () -> "SUCCESS: User *** has written value %s ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s FunctionCode:%s]. Project[%s] DeviceID[%d]"
                                                      .formatted( normalizedLocaleValue, modbusAddress, modbusValueFormat, valueFormatType, functionCode, projectName, deviceId ) );
                            }
                            else
                            {
                              ModbusExceptionTypes modbusExceptionTypes = result.get();
                              AUDIT_LOGGER.log( Level.WARNING,
                                                () -> "FAILED[%s(%d)]: User *** has attempted to write value %s ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s FunctionCode:%s]. Project[%s] DeviceID[%d]"
                                                      .formatted( modbusExceptionTypes, modbusExceptionTypes.getExceptionCode(), normalizedLocaleValue, modbusAddress, modbusValueFormat, valueFormatType, functionCode, projectName, deviceId ) );
                            }

                            if (isLevelFinerLoggable)
                            {
                              LOGGER.exiting( CLASS_NAME, "writeModbusValue", result );
                            }
                            // The same status mapping as writeValue: 200 with an empty Optional,
                            // or 405 carrying the exception type.
                            return Response.status( result.isEmpty() ? Response.Status.OK : Response.Status.METHOD_NOT_ALLOWED ).entity( result ).build();
                          }
                          catch (NumberFormatException numberFormatException)
                          {
                            // A NumberFormatException raised during the write is logged, audited
                            // and answered with 400 WrongNumberFormat, the same text the length
                            // check uses.
                            LOGGER.log( Level.WARNING, numberFormatException, () -> "writeModbusValue failed" );

                            AUDIT_LOGGER.log( Level.WARNING,
                                              () -> "FAILED[NumberFormatException]: User *** has attempted to write value %s ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s FunctionCode:%s]. Project[%s] DeviceID[%d]"
                                                    .formatted( normalizedLocaleValue, modbusAddress, modbusValueFormat, valueFormatType, functionCode, projectName, deviceId ) );

                            return Response.status( Response.Status.BAD_REQUEST ).entity( "WrongNumberFormat" ).build();
                          }
                          catch (Exception e)
                          {
                            // Any other exception is logged, audited and answered with 500, using
                            // the exception's localized message as the body.
                            LOGGER.log( Level.WARNING, e, () -> "writeModbusValue failed." );

                            AUDIT_LOGGER.log( Level.WARNING,
                                              () -> "FAILED[Exception]: User *** has attempted to write value %s ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s FunctionCode:%s]. Project[%s] DeviceID[%d]"
                                                    .formatted( normalizedLocaleValue, modbusAddress, modbusValueFormat, valueFormatType, functionCode, projectName, deviceId ) );

                            return Response.status( Response.Status.INTERNAL_SERVER_ERROR ).entity( e.getLocalizedMessage() ).build();
                          }
                          finally
                          {
                            // Closes the service on every path through the try, including the
                            // early length rejection and both catch branches.
                            valueWriteService.closeService();
                          }
                        } )
                        .orElseGet( () ->
                        {
                          // Here a missing project goes only to the diagnostic logger, not to the
                          // audit logger; the answer is still 428 with ProjectNotFound.
                          LOGGER.log( Level.WARNING, () -> String.format( "writeModbusValue failed. Project not found." ) );
                          return Response.status( Response.Status.PRECONDITION_REQUIRED ).entity( "ProjectNotFound" ).build();
                        } );
  }

  /**
   * Replaces every comma with a dot and nothing else. For example, 1,5 becomes 1.5 and 1,000,5
   * becomes 1.000.5, while null is returned unchanged.
   */
  private String getNormalizedLocaleValue( String value )
  {
    String result = value;
    if (result != null)
    {
      result = result.replace( ",", "." );
    }
    return result;
  }

  /**
   * Reads a value from a modbus connection using the given modbus address and modbus value format
   *
   * @param projectName       the name of the project
   * @param deviceId          the id of the device
   * @param modbusAddress     the modbus address to read from
   * @param modbusValueFormat the modbus value format
   * @param valueFormatType   the value format type
   * @return the read output value or an error string
   */
  @LoggedIn
  @Path( "legacyreadmodbusvalue/{projectName}/{deviceId}/{modbusAddress}/{modbusValueFormat}/{valueFormatType}" )
  @Produces( "text/plain" )
  @GET
  public String readModbusValue( @PathParam( "projectName" ) String projectName,
                                 @PathParam( "deviceId" ) int deviceId,
                                 @PathParam( "modbusAddress" ) int modbusAddress,
                                 @PathParam( "modbusValueFormat" ) ModbusValueFormat modbusValueFormat,
                                 @PathParam( "valueFormatType" ) String valueFormatType )
  {
    boolean isLevelFinerLoggable = LOGGER.isLoggable( Level.FINER );

    if (isLevelFinerLoggable)
    {
      LOGGER.entering( CLASS_NAME, "readModbusValue", new Object[]
      {
        projectName, deviceId, modbusAddress, modbusValueFormat, valueFormatType
      } );
    }

    ISubject subject = SecurityUtils.getSubject();
    // Only read permission is checked here, where the write endpoints check edit permission.
    getPermissionChecker().checkReadPermission( subject );
    // Errors are reported in the text body, not by status: ProjectNotFound, NotModbusDevice or
    // ERROR. Otherwise the body is the decoded value in decimal.
    return
           ProjectHelper.getProjectByName( projectName )
                        .map( project ->
                        {
                          IDBDeviceManager deviceManager = project.getLookup().lookup( IDBDeviceManager.class );
                          DeviceInformation deviceInformation = deviceManager.getDevice( deviceId );
                          // Reading uses the general Modbus service. A device without it yields
                          // NotModbusDevice before the try, so closeService is never called on
                          // null.
                          IModbusService modbusService = deviceInformation.getDevice().getService( IModbusService.class );

                          if (modbusService == null)
                          {
                            return "NotModbusDevice";
                          }

                          String result = null;
                          try
                          {
                            // A 300-byte buffer is allocated on each call. Each format then lowers
                            // the limit to its own width, so only that many bytes are open for the
                            // read: 2 for the short types, 4 for the int and float types, 8 for
                            // double and long.
                            ByteBuffer bb = ByteBuffer.allocate( 300 );
                            bb.clear();

                            // Decoding depends only on modbusValueFormat; the valueFormatType path
                            // value appears only in log messages.
                            switch (modbusValueFormat)
                            {
                              case INTEGER:
                                bb.limit( 4 );
                                // The cast keeps only the low 16 bits of the address. For example,
                                // 40001 becomes -25535, which has the same bit pattern.
                                modbusService.readData( (short) modbusAddress, bb, null );
                                // ByteBuffer reads big-endian by default, so the bytes 00 00 01 00
                                // give 256.
                                result = String.valueOf( bb.getInt() );
                                break;
                              case INTEGERUNSIGNED:
                                bb.limit( 4 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                // Masking with 0xFFFFFFFF reads the signed int as unsigned: the
                                // bytes FF FF FF FF give -1 as an int and 4294967295 after the
                                // mask.
                                long unsignedInt = ((long) bb.getInt() & 0xFFffFFffL);
                                result = String.valueOf( unsignedInt );
                                break;
                              case DOUBLE:
                                bb.limit( 8 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                // Eight bytes are decoded as an IEEE 754 double; String.valueOf
                                // may print it in exponent form, such as 1.0E10.
                                result = String.valueOf( bb.getDouble() );
                                break;
                              case FLOAT:
                                bb.limit( 4 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                result = String.valueOf( bb.getFloat() );
                                break;
                              case SHORT:
                                bb.limit( 2 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                result = String.valueOf( bb.getShort() );
                                break;
                              case SHORTUNSIGNED:
                                bb.limit( 2 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                // Masking with 0xFFFF gives the unsigned value of the short: -1
                                // becomes 65535, and -32768 (0x8000) becomes 32768.
                                int unsignedShort = (bb.getShort() & 0xFFFF);
                                result = String.valueOf( unsignedShort );
                                break;
                              case LONGINTEGER:
                                bb.limit( 8 );
                                modbusService.readData( (short) modbusAddress, bb, null );
                                result = String.valueOf( bb.getLong() );
                                break;
                              default:
                                // A format without a case here is logged with the request data and
                                // answered with ERROR.
                                LOGGER.log( Level.WARNING, () -> "Read data via modbus failed. Unknown modbusValueFormat. "
                                                                 + "ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s]. Project[%s] DeviceID[%d]"
                                                                   .formatted( modbusAddress, modbusValueFormat, valueFormatType, projectName, deviceId ) );
                                result = "ERROR";
                            }

                            if (isLevelFinerLoggable)
                            {
                              // The exit trace is written after a decoded value or the default
                              // case, but not after an IOException.
                              LOGGER.exiting( ValueWriterRest.class.getName(), "readModbusValue", result );
                            }
                          }
                          catch (IOException e)
                          {
                            // An IOException from a read is logged at WARNING and turned into
                            // ERROR. Other exceptions are not caught and leave the method after
                            // the service is closed.
                            LOGGER.log( Level.WARNING, e, () -> "Read data via modbus failed. ModbusData:[ModbusAddress:%d ModbusValueFormat:%s ValueFormatType:%s]. Project[%s] DeviceID[%d]"
                                                                .formatted( modbusAddress, modbusValueFormat, valueFormatType, projectName, deviceId ) );
                            result = "ERROR";
                          }
                          finally
                          {
                            // Closes the service after the read on every path, including the
                            // IOException path.
                            modbusService.closeService();
                          }
                          return result;
                        } )
                        .orElse( "ProjectNotFound" );
  }
}
