/*
 * Converts twenty device-model structures to and from OPC UA encoded form, with one
 * StructureSerializer subclass for each structure. A static block at the end puts one instance of
 * every subclass into the SERIALIZERS array when the class loads. Every subclass follows one
 * pattern. putEncodeable writes the base part and then each field by name. calcEncodeable passes
 * the same values in the same order but with null names. getEncodeable reads the values back by
 * those names into an instance that newEncodeable creates empty. Some structures hold others that
 * also have a serializer here, for example ModbusMappingInfo holding ModbusMapping and
 * ModbusTypeInfo, so those fields are declared with the nested classes in both put and get.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureSerializer;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.encoding.DecodingException;
import com.prosysopc.ua.stack.encoding.EncodingException;
import com.prosysopc.ua.stack.encoding.IDecoder;
import com.prosysopc.ua.stack.encoding.IEncodeable;
import com.prosysopc.ua.stack.encoding.IEncoder;
import com.prosysopc.ua.stack.encoding.binary.IEncodeableSerializer;

import java.util.ArrayList;
import java.util.List;

public class Serializers {
  /**
   * The static block at the end of the class assigns this once, with twenty serializer instances
   * in the order they are added there; nothing else in the class writes it.
   */
  public static final IEncodeableSerializer[] SERIALIZERS;

  /**
   * Handles CurrentChannelConfiguration's six fields. One of them, TransformerRatio, is a
   * structure that TransformerRatioSerializer handles here. The other five (CurrentChannelMode,
   * VoltageReference, CurrentChannelGenericMode, CurrentChannelResidualMode,
   * TemperatureSensorKind) have no serializer in this class.
   */
  public static class CurrentChannelConfigurationSerializer
      extends StructureSerializer {
    public CurrentChannelConfigurationSerializer() {
      // Pairs the handled class with its BINARY and XML constants, one for each encoding. Every
      // serializer here passes these same three arguments to the base constructor, each for its
      // own type.
      super(CurrentChannelConfiguration.class, CurrentChannelConfiguration.BINARY, CurrentChannelConfiguration.XML);
    }

    /**
     * Mirrors putEncodeable call for call, but with null field names. It handles the base part
     * first and then the six fields in the same order and with the same declared classes. A field
     * added to putEncodeable needs the matching call here at the same position, or the two passes
     * over the structure no longer line up.
     */
    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      // A null structure is not rejected. Each field is then passed as null, so the number and
      // order of put calls stay the same as for a filled instance.
      CurrentChannelConfiguration v = (CurrentChannelConfiguration) enc;
      cpt.put(null, (v == null) ? null : v.getMode(), CurrentChannelMode.class);
      cpt.put(null, (v == null) ? null : v.getTransformerRatio(), TransformerRatio.class);
      cpt.put(null, (v == null) ? null : v.getVoltageChannel(), VoltageReference.class);
      cpt.put(null, (v == null) ? null : v.getGenericMode(), CurrentChannelGenericMode.class);
      cpt.put(null, (v == null) ? null : v.getResidualMode(), CurrentChannelResidualMode.class);
      cpt.put(null, (v == null) ? null : v.getTemperatureSensor(), TemperatureSensorKind.class);
    }

    /**
     * Fills the instance it is given rather than returning a new one; newEncodeable supplies that
     * empty instance. Unlike the two writers it has no null check, so enc must be a non-null
     * CurrentChannelConfiguration.
     */
    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      CurrentChannelConfiguration value = (CurrentChannelConfiguration) enc;
      // The base part is read before the fields because putEncodeable writes it before them. In a
      // positional encoding such as OPC UA binary, reading in another order would assign values to
      // the wrong fields.
      super.getEncodeable(dec, value);
      // Each name read here matches the name written in putEncodeable, e.g. "Mode" to "Mode". The
      // cast narrows the decoder's Object result to the class given as the second argument.
      value.setMode((CurrentChannelMode) dec.get("Mode", CurrentChannelMode.class));
      value.setTransformerRatio((TransformerRatio) dec.get("TransformerRatio", TransformerRatio.class));
      value.setVoltageChannel((VoltageReference) dec.get("VoltageChannel", VoltageReference.class));
      value.setGenericMode((CurrentChannelGenericMode) dec.get("GenericMode", CurrentChannelGenericMode.class));
      value.setResidualMode((CurrentChannelResidualMode) dec.get("ResidualMode", CurrentChannelResidualMode.class));
      value.setTemperatureSensor((TemperatureSensorKind) dec.get("TemperatureSensor", TemperatureSensorKind.class));
    }

    public IEncodeable newEncodeable() {
      // Returns a fresh instance with whatever defaults its constructor sets; getEncodeable then
      // overwrites all six fields from the decoder.
      return new CurrentChannelConfiguration();
    }

    /**
     * Writes the base part, then six named fields. This order sets the binary layout, and both
     * getEncodeable and calcEncodeable repeat it.
     */
    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      CurrentChannelConfiguration v = (CurrentChannelConfiguration) enc;
      cpt.put("Mode", (v == null) ? null : v.getMode(), CurrentChannelMode.class);
      cpt.put("TransformerRatio", (v == null) ? null : v.getTransformerRatio(), TransformerRatio.class);
      cpt.put("VoltageChannel", (v == null) ? null : v.getVoltageChannel(), VoltageReference.class);
      cpt.put("GenericMode", (v == null) ? null : v.getGenericMode(), CurrentChannelGenericMode.class);
      cpt.put("ResidualMode", (v == null) ? null : v.getResidualMode(), CurrentChannelResidualMode.class);
      cpt.put("TemperatureSensor", (v == null) ? null : v.getTemperatureSensor(), TemperatureSensorKind.class);
    }
  }

  /**
   * Handles an enable flag followed by two Float values, Threshold and Hysteresis. All three are
   * boxed types, so each may be null as well as hold a value.
   */
  public static class EventConfigSerializer extends StructureSerializer {
    public EventConfigSerializer() {
      super(EventConfig.class, EventConfig.BINARY, EventConfig.XML);
    }

    /**
     * Same sequence as putEncodeable (Enabled, Threshold, Hysteresis) but without names; the three
     * calls must keep that order.
     */
    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      EventConfig v = (EventConfig) enc;
      cpt.put(null, (v == null) ? null : v.getEnabled(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getThreshold(), Float.class);
      cpt.put(null, (v == null) ? null : v.getHysteresis(), Float.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      EventConfig value = (EventConfig) enc;
      super.getEncodeable(dec, value);
      // The decoded boxed values go straight to the setters. Nothing here checks the threshold
      // against the hysteresis or against any range.
      value.setEnabled((Boolean) dec.get("Enabled", Boolean.class));
      value.setThreshold((Float) dec.get("Threshold", Float.class));
      value.setHysteresis((Float) dec.get("Hysteresis", Float.class));
    }

    public IEncodeable newEncodeable() {
      return new EventConfig();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      EventConfig v = (EventConfig) enc;
      cpt.put("Enabled", (v == null) ? null : v.getEnabled(), Boolean.class);
      cpt.put("Threshold", (v == null) ? null : v.getThreshold(), Float.class);
      cpt.put("Hysteresis", (v == null) ? null : v.getHysteresis(), Float.class);
    }
  }

  /**
   * Sends the address and netmask as two plain Strings, not as numeric addresses. This serializer
   * neither parses nor validates their text, so a malformed string is written and read back
   * unchanged.
   */
  public static class Ip4AddressTupelSerializer extends StructureSerializer {
    public Ip4AddressTupelSerializer() {
      super(Ip4AddressTupel.class, Ip4AddressTupel.BINARY, Ip4AddressTupel.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      Ip4AddressTupel v = (Ip4AddressTupel) enc;
      // Address comes before Netmask in all three methods. Since both are Strings, swapping two
      // calls would silently swap the values in a binary decode.
      cpt.put(null, (v == null) ? null : v.getAddress(), String.class);
      cpt.put(null, (v == null) ? null : v.getNetmask(), String.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      Ip4AddressTupel value = (Ip4AddressTupel) enc;
      super.getEncodeable(dec, value);
      value.setAddress((String) dec.get("Address", String.class));
      value.setNetmask((String) dec.get("Netmask", String.class));
    }

    public IEncodeable newEncodeable() {
      return new Ip4AddressTupel();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      Ip4AddressTupel v = (Ip4AddressTupel) enc;
      cpt.put("Address", (v == null) ? null : v.getAddress(), String.class);
      cpt.put("Netmask", (v == null) ? null : v.getNetmask(), String.class);
    }
  }

  /**
   * Holds the same Address and Netmask strings as Ip4AddressTupel plus a Gateway string and a
   * SetMainInterface flag. The layout does not embed Ip4AddressTupel; it repeats those two string
   * fields inline.
   */
  public static class Ip4ConfigSerializer extends StructureSerializer {
    public Ip4ConfigSerializer() {
      super(Ip4Config.class, Ip4Config.BINARY, Ip4Config.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      Ip4Config v = (Ip4Config) enc;
      cpt.put(null, (v == null) ? null : v.getAddress(), String.class);
      cpt.put(null, (v == null) ? null : v.getNetmask(), String.class);
      cpt.put(null, (v == null) ? null : v.getGateway(), String.class);
      // The flag is the only non-String field and comes last, after the three strings.
      cpt.put(null, (v == null) ? null : v.getSetMainInterface(), Boolean.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      Ip4Config value = (Ip4Config) enc;
      super.getEncodeable(dec, value);
      value.setAddress((String) dec.get("Address", String.class));
      value.setNetmask((String) dec.get("Netmask", String.class));
      value.setGateway((String) dec.get("Gateway", String.class));
      // The decoder name "SetMainInterface" must stay identical to the name putEncodeable writes,
      // or the flag will not be found when decoding by name.
      value.setSetMainInterface((Boolean) dec.get("SetMainInterface", Boolean.class));
    }

    public IEncodeable newEncodeable() {
      return new Ip4Config();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      Ip4Config v = (Ip4Config) enc;
      cpt.put("Address", (v == null) ? null : v.getAddress(), String.class);
      cpt.put("Netmask", (v == null) ? null : v.getNetmask(), String.class);
      cpt.put("Gateway", (v == null) ? null : v.getGateway(), String.class);
      cpt.put("SetMainInterface", (v == null) ? null : v.getSetMainInterface(), Boolean.class);
    }
  }

  /**
   * Handles an Address String and a PrefixLength as an UnsignedShort, which holds 0 to 65535. The
   * serializer does not narrow that range, so a prefix of 200, for example, is encoded as given.
   */
  public static class Ip6AddressTupelSerializer extends StructureSerializer {
    public Ip6AddressTupelSerializer() {
      super(Ip6AddressTupel.class, Ip6AddressTupel.BINARY, Ip6AddressTupel.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      Ip6AddressTupel v = (Ip6AddressTupel) enc;
      cpt.put(null, (v == null) ? null : v.getAddress(), String.class);
      cpt.put(null, (v == null) ? null : v.getPrefixLength(), UnsignedShort.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      Ip6AddressTupel value = (Ip6AddressTupel) enc;
      super.getEncodeable(dec, value);
      value.setAddress((String) dec.get("Address", String.class));
      // The decoder returns an UnsignedShort object, not an int; the cast relies on the decoder
      // honouring the UnsignedShort class passed alongside the name.
      value.setPrefixLength((UnsignedShort) dec.get("PrefixLength", UnsignedShort.class));
    }

    public IEncodeable newEncodeable() {
      return new Ip6AddressTupel();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      Ip6AddressTupel v = (Ip6AddressTupel) enc;
      cpt.put("Address", (v == null) ? null : v.getAddress(), String.class);
      cpt.put("PrefixLength", (v == null) ? null : v.getPrefixLength(), UnsignedShort.class);
    }
  }

  /**
   * Pairs a NodeId with a BrowsePath String. Both are encoded independently, and nothing here
   * checks that the path leads to that node.
   */
  public static class LookupInfoSerializer extends StructureSerializer {
    public LookupInfoSerializer() {
      super(LookupInfo.class, LookupInfo.BINARY, LookupInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      LookupInfo v = (LookupInfo) enc;
      cpt.put(null, (v == null) ? null : v.getNodeId(), NodeId.class);
      cpt.put(null, (v == null) ? null : v.getBrowsePath(), String.class);
    }

    /**
     * A null enc makes the first cast yield null, and there is no check before the setters are
     * called on it.
     */
    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      LookupInfo value = (LookupInfo) enc;
      super.getEncodeable(dec, value);
      value.setNodeId((NodeId) dec.get("NodeId", NodeId.class));
      value.setBrowsePath((String) dec.get("BrowsePath", String.class));
    }

    public IEncodeable newEncodeable() {
      return new LookupInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      LookupInfo v = (LookupInfo) enc;
      cpt.put("NodeId", (v == null) ? null : v.getNodeId(), NodeId.class);
      cpt.put("BrowsePath", (v == null) ? null : v.getBrowsePath(), String.class);
    }
  }

  /**
   * Handles DataType, of type ModbusDataType, which has no serializer in this class, and Count, an
   * UnsignedByte, so counts range from 0 to 255 in encoded form.
   */
  public static class ModbusTypeInfoSerializer extends StructureSerializer {
    public ModbusTypeInfoSerializer() {
      super(ModbusTypeInfo.class, ModbusTypeInfo.BINARY, ModbusTypeInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      ModbusTypeInfo v = (ModbusTypeInfo) enc;
      cpt.put(null, (v == null) ? null : v.getDataType(), ModbusDataType.class);
      cpt.put(null, (v == null) ? null : v.getCount(), UnsignedByte.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      ModbusTypeInfo value = (ModbusTypeInfo) enc;
      super.getEncodeable(dec, value);
      value.setDataType((ModbusDataType) dec.get("DataType", ModbusDataType.class));
      // Count arrives as an UnsignedByte object. Code that needs it as a number must convert it;
      // no conversion happens here.
      value.setCount((UnsignedByte) dec.get("Count", UnsignedByte.class));
    }

    public IEncodeable newEncodeable() {
      return new ModbusTypeInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      ModbusTypeInfo v = (ModbusTypeInfo) enc;
      cpt.put("DataType", (v == null) ? null : v.getDataType(), ModbusDataType.class);
      cpt.put("Count", (v == null) ? null : v.getCount(), UnsignedByte.class);
    }
  }

  /**
   * Handles two Floats, ReferenceValueStep and Threshold, in that order. Because both share one
   * type, swapping the two put calls would swap the values in a binary decode without raising any
   * error.
   */
  public static class RcmThresholdStepSerializer extends StructureSerializer {
    public RcmThresholdStepSerializer() {
      super(RcmThresholdStep.class, RcmThresholdStep.BINARY, RcmThresholdStep.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RcmThresholdStep v = (RcmThresholdStep) enc;
      cpt.put(null, (v == null) ? null : v.getReferenceValueStep(), Float.class);
      cpt.put(null, (v == null) ? null : v.getThreshold(), Float.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RcmThresholdStep value = (RcmThresholdStep) enc;
      super.getEncodeable(dec, value);
      value.setReferenceValueStep((Float) dec.get("ReferenceValueStep", Float.class));
      value.setThreshold((Float) dec.get("Threshold", Float.class));
    }

    public IEncodeable newEncodeable() {
      return new RcmThresholdStep();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RcmThresholdStep v = (RcmThresholdStep) enc;
      cpt.put("ReferenceValueStep", (v == null) ? null : v.getReferenceValueStep(), Float.class);
      cpt.put("Threshold", (v == null) ? null : v.getThreshold(), Float.class);
    }
  }

  /**
   * Handles three Boolean flags, Minimum, Maximum and Timestamps. Each is boxed, so a field can be
   * null as well as true or false.
   */
  public static class RecordingExtremalsSerializer extends StructureSerializer {
    public RecordingExtremalsSerializer() {
      super(RecordingExtremals.class, RecordingExtremals.BINARY, RecordingExtremals.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RecordingExtremals v = (RecordingExtremals) enc;
      // All three fields are Booleans, so only their position tells them apart in binary form; the
      // order Minimum, Maximum, Timestamps must match across put, calc and get.
      cpt.put(null, (v == null) ? null : v.getMinimum(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getMaximum(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getTimestamps(), Boolean.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RecordingExtremals value = (RecordingExtremals) enc;
      super.getEncodeable(dec, value);
      value.setMinimum((Boolean) dec.get("Minimum", Boolean.class));
      value.setMaximum((Boolean) dec.get("Maximum", Boolean.class));
      value.setTimestamps((Boolean) dec.get("Timestamps", Boolean.class));
    }

    public IEncodeable newEncodeable() {
      return new RecordingExtremals();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RecordingExtremals v = (RecordingExtremals) enc;
      cpt.put("Minimum", (v == null) ? null : v.getMinimum(), Boolean.class);
      cpt.put("Maximum", (v == null) ? null : v.getMaximum(), Boolean.class);
      cpt.put("Timestamps", (v == null) ? null : v.getTimestamps(), Boolean.class);
    }
  }

  /**
   * Handles ConfigId as an UnsignedInteger (0 to 4294967295) and Data as a ByteString. The
   * serializer passes the bytes through without reading what they hold.
   */
  public static class RecordingPointSerializer extends StructureSerializer {
    public RecordingPointSerializer() {
      super(RecordingPoint.class, RecordingPoint.BINARY, RecordingPoint.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RecordingPoint v = (RecordingPoint) enc;
      cpt.put(null, (v == null) ? null : v.getConfigId(), UnsignedInteger.class);
      cpt.put(null, (v == null) ? null : v.getData(), ByteString.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RecordingPoint value = (RecordingPoint) enc;
      super.getEncodeable(dec, value);
      value.setConfigId((UnsignedInteger) dec.get("ConfigId", UnsignedInteger.class));
      // Data is set from whatever ByteString the decoder yields. Nothing here inspects its length
      // or content.
      value.setData((ByteString) dec.get("Data", ByteString.class));
    }

    public IEncodeable newEncodeable() {
      return new RecordingPoint();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RecordingPoint v = (RecordingPoint) enc;
      cpt.put("ConfigId", (v == null) ? null : v.getConfigId(), UnsignedInteger.class);
      cpt.put("Data", (v == null) ? null : v.getData(), ByteString.class);
    }
  }

  /**
   * Handles a RecordingDataType, an Array flag and ArraySize as an UnsignedShort. ArraySize is
   * written whether or not Array is true, so a scalar still carries a size field, for example
   * Array false with ArraySize 0.
   */
  public static class RecordingTypeInfoSerializer extends StructureSerializer {
    public RecordingTypeInfoSerializer() {
      super(RecordingTypeInfo.class, RecordingTypeInfo.BINARY, RecordingTypeInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RecordingTypeInfo v = (RecordingTypeInfo) enc;
      cpt.put(null, (v == null) ? null : v.getDataType(), RecordingDataType.class);
      cpt.put(null, (v == null) ? null : v.getArray(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getArraySize(), UnsignedShort.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RecordingTypeInfo value = (RecordingTypeInfo) enc;
      super.getEncodeable(dec, value);
      value.setDataType((RecordingDataType) dec.get("DataType", RecordingDataType.class));
      value.setArray((Boolean) dec.get("Array", Boolean.class));
      // ArraySize is read without comparing it to the Array flag, so a size arriving with Array
      // false is kept as received.
      value.setArraySize((UnsignedShort) dec.get("ArraySize", UnsignedShort.class));
    }

    public IEncodeable newEncodeable() {
      return new RecordingTypeInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RecordingTypeInfo v = (RecordingTypeInfo) enc;
      cpt.put("DataType", (v == null) ? null : v.getDataType(), RecordingDataType.class);
      cpt.put("Array", (v == null) ? null : v.getArray(), Boolean.class);
      cpt.put("ArraySize", (v == null) ? null : v.getArraySize(), UnsignedShort.class);
    }
  }

  /**
   * Handles a composite of three parts: a ReferenceStatus, a nested ModbusMapping and a nested
   * ModbusTypeInfo. The last two have their own serializers in this class, and ReferenceStatus has
   * none here.
   */
  public static class ModbusMappingInfoSerializer extends StructureSerializer {
    public ModbusMappingInfoSerializer() {
      super(ModbusMappingInfo.class, ModbusMappingInfo.BINARY, ModbusMappingInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      ModbusMappingInfo v = (ModbusMappingInfo) enc;
      cpt.put(null, (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      // ModbusMapping.class declares the value as that structure type. getEncodeable requests the
      // same class on decoding, and the two must stay the same.
      cpt.put(null, (v == null) ? null : v.getMapping(), ModbusMapping.class);
      cpt.put(null, (v == null) ? null : v.getTypeInfo(), ModbusTypeInfo.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      ModbusMappingInfo value = (ModbusMappingInfo) enc;
      super.getEncodeable(dec, value);
      value.setStatus((ReferenceStatus) dec.get("Status", ReferenceStatus.class));
      value.setMapping((ModbusMapping) dec.get("Mapping", ModbusMapping.class));
      value.setTypeInfo((ModbusTypeInfo) dec.get("TypeInfo", ModbusTypeInfo.class));
    }

    public IEncodeable newEncodeable() {
      return new ModbusMappingInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      ModbusMappingInfo v = (ModbusMappingInfo) enc;
      cpt.put("Status", (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      cpt.put("Mapping", (v == null) ? null : v.getMapping(), ModbusMapping.class);
      cpt.put("TypeInfo", (v == null) ? null : v.getTypeInfo(), ModbusTypeInfo.class);
    }
  }

  /**
   * Handles a ReferenceStatus followed by one nested MqttPublishValue. ModbusMappingInfo and
   * RecordingValueInfo also write ReferenceStatus as their first field.
   */
  public static class MqttPublishValueInfoSerializer extends StructureSerializer {
    public MqttPublishValueInfoSerializer() {
      super(MqttPublishValueInfo.class, MqttPublishValueInfo.BINARY, MqttPublishValueInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      MqttPublishValueInfo v = (MqttPublishValueInfo) enc;
      cpt.put(null, (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      cpt.put(null, (v == null) ? null : v.getPublishValue(), MqttPublishValue.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      MqttPublishValueInfo value = (MqttPublishValueInfo) enc;
      super.getEncodeable(dec, value);
      value.setStatus((ReferenceStatus) dec.get("Status", ReferenceStatus.class));
      // The nested MqttPublishValue is decoded as a whole and handed to the setter as one object.
      value.setPublishValue((MqttPublishValue) dec.get("PublishValue", MqttPublishValue.class));
    }

    public IEncodeable newEncodeable() {
      return new MqttPublishValueInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      MqttPublishValueInfo v = (MqttPublishValueInfo) enc;
      cpt.put("Status", (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      cpt.put("PublishValue", (v == null) ? null : v.getPublishValue(), MqttPublishValue.class);
    }
  }

  /**
   * Handles a ReferenceStatus, a nested RecordingValue and a nested RecordingTypeInfo; both nested
   * types have serializers in this class.
   */
  public static class RecordingValueInfoSerializer extends StructureSerializer {
    public RecordingValueInfoSerializer() {
      super(RecordingValueInfo.class, RecordingValueInfo.BINARY, RecordingValueInfo.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RecordingValueInfo v = (RecordingValueInfo) enc;
      cpt.put(null, (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      // The getter and the field are both named Value here, while the local holding the structure
      // in getEncodeable is called value; the two are separate.
      cpt.put(null, (v == null) ? null : v.getValue(), RecordingValue.class);
      cpt.put(null, (v == null) ? null : v.getTypeInfo(), RecordingTypeInfo.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RecordingValueInfo value = (RecordingValueInfo) enc;
      super.getEncodeable(dec, value);
      value.setStatus((ReferenceStatus) dec.get("Status", ReferenceStatus.class));
      value.setValue((RecordingValue) dec.get("Value", RecordingValue.class));
      value.setTypeInfo((RecordingTypeInfo) dec.get("TypeInfo", RecordingTypeInfo.class));
    }

    public IEncodeable newEncodeable() {
      return new RecordingValueInfo();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RecordingValueInfo v = (RecordingValueInfo) enc;
      cpt.put("Status", (v == null) ? null : v.getStatus(), ReferenceStatus.class);
      cpt.put("Value", (v == null) ? null : v.getValue(), RecordingValue.class);
      cpt.put("TypeInfo", (v == null) ? null : v.getTypeInfo(), RecordingTypeInfo.class);
    }
  }

  /**
   * Handles five fields: Node as a NodeId, ArrayIndex as a signed Integer, Register as an
   * UnsignedShort (0 to 65535), an Enabled flag and a Description String. ArrayIndex is signed, so
   * a negative value such as -1 passes through unchanged.
   */
  public static class ModbusMappingSerializer extends StructureSerializer {
    public ModbusMappingSerializer() {
      super(ModbusMapping.class, ModbusMapping.BINARY, ModbusMapping.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      ModbusMapping v = (ModbusMapping) enc;
      cpt.put(null, (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put(null, (v == null) ? null : v.getArrayIndex(), Integer.class);
      cpt.put(null, (v == null) ? null : v.getRegister(), UnsignedShort.class);
      cpt.put(null, (v == null) ? null : v.getEnabled(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getDescription(), String.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      ModbusMapping value = (ModbusMapping) enc;
      super.getEncodeable(dec, value);
      value.setNode((NodeId) dec.get("Node", NodeId.class));
      value.setArrayIndex((Integer) dec.get("ArrayIndex", Integer.class));
      // Register is limited to the UnsignedShort range. A value such as 70000 cannot be held in
      // this field type at all.
      value.setRegister((UnsignedShort) dec.get("Register", UnsignedShort.class));
      value.setEnabled((Boolean) dec.get("Enabled", Boolean.class));
      value.setDescription((String) dec.get("Description", String.class));
    }

    public IEncodeable newEncodeable() {
      return new ModbusMapping();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      ModbusMapping v = (ModbusMapping) enc;
      cpt.put("Node", (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put("ArrayIndex", (v == null) ? null : v.getArrayIndex(), Integer.class);
      cpt.put("Register", (v == null) ? null : v.getRegister(), UnsignedShort.class);
      cpt.put("Enabled", (v == null) ? null : v.getEnabled(), Boolean.class);
      cpt.put("Description", (v == null) ? null : v.getDescription(), String.class);
    }
  }

  /**
   * Starts with the same two fields as ModbusMapping and RecordingValue, Node and ArrayIndex. It
   * then adds Topic, DoRetain and an UnsignedInteger ConfigId, the same type RecordingPoint uses
   * for its ConfigId.
   */
  public static class MqttPublishValueSerializer extends StructureSerializer {
    public MqttPublishValueSerializer() {
      super(MqttPublishValue.class, MqttPublishValue.BINARY, MqttPublishValue.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      MqttPublishValue v = (MqttPublishValue) enc;
      cpt.put(null, (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put(null, (v == null) ? null : v.getArrayIndex(), Integer.class);
      cpt.put(null, (v == null) ? null : v.getTopic(), String.class);
      cpt.put(null, (v == null) ? null : v.getDoRetain(), Boolean.class);
      cpt.put(null, (v == null) ? null : v.getConfigId(), UnsignedInteger.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      MqttPublishValue value = (MqttPublishValue) enc;
      super.getEncodeable(dec, value);
      value.setNode((NodeId) dec.get("Node", NodeId.class));
      value.setArrayIndex((Integer) dec.get("ArrayIndex", Integer.class));
      value.setTopic((String) dec.get("Topic", String.class));
      value.setDoRetain((Boolean) dec.get("DoRetain", Boolean.class));
      // ConfigId is read last because putEncodeable writes it last, after the DoRetain flag.
      value.setConfigId((UnsignedInteger) dec.get("ConfigId", UnsignedInteger.class));
    }

    public IEncodeable newEncodeable() {
      return new MqttPublishValue();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      MqttPublishValue v = (MqttPublishValue) enc;
      cpt.put("Node", (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put("ArrayIndex", (v == null) ? null : v.getArrayIndex(), Integer.class);
      cpt.put("Topic", (v == null) ? null : v.getTopic(), String.class);
      cpt.put("DoRetain", (v == null) ? null : v.getDoRetain(), Boolean.class);
      cpt.put("ConfigId", (v == null) ? null : v.getConfigId(), UnsignedInteger.class);
    }
  }

  /**
   * Handles just Node and ArrayIndex, the same two leading fields that ModbusMapping and
   * MqttPublishValue write. RecordingValueInfo embeds this structure as its Value field.
   */
  public static class RecordingValueSerializer extends StructureSerializer {
    public RecordingValueSerializer() {
      super(RecordingValue.class, RecordingValue.BINARY, RecordingValue.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      RecordingValue v = (RecordingValue) enc;
      cpt.put(null, (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put(null, (v == null) ? null : v.getArrayIndex(), Integer.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      RecordingValue value = (RecordingValue) enc;
      super.getEncodeable(dec, value);
      value.setNode((NodeId) dec.get("Node", NodeId.class));
      // ArrayIndex is decoded as a boxed Integer, so a missing value can arrive as null rather
      // than 0.
      value.setArrayIndex((Integer) dec.get("ArrayIndex", Integer.class));
    }

    public IEncodeable newEncodeable() {
      return new RecordingValue();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      RecordingValue v = (RecordingValue) enc;
      cpt.put("Node", (v == null) ? null : v.getNode(), NodeId.class);
      cpt.put("ArrayIndex", (v == null) ? null : v.getArrayIndex(), Integer.class);
    }
  }

  /**
   * Handles Major, Minor and Patch as UnsignedShorts, each 0 to 65535, then Prerelease and Build
   * as Strings. For example, 2.10.3 with prerelease "rc.1" is written as Major 2, Minor 10, Patch
   * 3, then Prerelease "rc.1", then Build.
   */
  public static class SemanticVersionSerializer extends StructureSerializer {
    public SemanticVersionSerializer() {
      super(SemanticVersion.class, SemanticVersion.BINARY, SemanticVersion.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      SemanticVersion v = (SemanticVersion) enc;
      cpt.put(null, (v == null) ? null : v.getMajor(), UnsignedShort.class);
      cpt.put(null, (v == null) ? null : v.getMinor(), UnsignedShort.class);
      cpt.put(null, (v == null) ? null : v.getPatch(), UnsignedShort.class);
      cpt.put(null, (v == null) ? null : v.getPrerelease(), String.class);
      cpt.put(null, (v == null) ? null : v.getBuild(), String.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      SemanticVersion value = (SemanticVersion) enc;
      super.getEncodeable(dec, value);
      // The three numeric parts are read as separate UnsignedShort objects. Nothing here compares
      // or orders versions.
      value.setMajor((UnsignedShort) dec.get("Major", UnsignedShort.class));
      value.setMinor((UnsignedShort) dec.get("Minor", UnsignedShort.class));
      value.setPatch((UnsignedShort) dec.get("Patch", UnsignedShort.class));
      value.setPrerelease((String) dec.get("Prerelease", String.class));
      value.setBuild((String) dec.get("Build", String.class));
    }

    public IEncodeable newEncodeable() {
      return new SemanticVersion();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      SemanticVersion v = (SemanticVersion) enc;
      cpt.put("Major", (v == null) ? null : v.getMajor(), UnsignedShort.class);
      cpt.put("Minor", (v == null) ? null : v.getMinor(), UnsignedShort.class);
      cpt.put("Patch", (v == null) ? null : v.getPatch(), UnsignedShort.class);
      cpt.put("Prerelease", (v == null) ? null : v.getPrerelease(), String.class);
      cpt.put("Build", (v == null) ? null : v.getBuild(), String.class);
    }
  }

  /**
   * Handles Primary then Secondary, both Floats; CurrentChannelConfiguration embeds this structure
   * as its TransformerRatio field. The two values are never combined here, so Primary 100 and
   * Secondary 0, for example, are encoded as given.
   */
  public static class TransformerRatioSerializer extends StructureSerializer {
    public TransformerRatioSerializer() {
      super(TransformerRatio.class, TransformerRatio.BINARY, TransformerRatio.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      TransformerRatio v = (TransformerRatio) enc;
      cpt.put(null, (v == null) ? null : v.getPrimary(), Float.class);
      cpt.put(null, (v == null) ? null : v.getSecondary(), Float.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      TransformerRatio value = (TransformerRatio) enc;
      super.getEncodeable(dec, value);
      value.setPrimary((Float) dec.get("Primary", Float.class));
      value.setSecondary((Float) dec.get("Secondary", Float.class));
    }

    public IEncodeable newEncodeable() {
      return new TransformerRatio();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      TransformerRatio v = (TransformerRatio) enc;
      cpt.put("Primary", (v == null) ? null : v.getPrimary(), Float.class);
      cpt.put("Secondary", (v == null) ? null : v.getSecondary(), Float.class);
    }
  }

  /**
   * Handles a TransientMode, which has no serializer in this class, followed by a Float Threshold.
   */
  public static class TransientConfigSerializer extends StructureSerializer {
    public TransientConfigSerializer() {
      super(TransientConfig.class, TransientConfig.BINARY, TransientConfig.XML);
    }

    public void calcEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.calcEncodeable(enc, cpt);
      TransientConfig v = (TransientConfig) enc;
      cpt.put(null, (v == null) ? null : v.getMode(), TransientMode.class);
      cpt.put(null, (v == null) ? null : v.getThreshold(), Float.class);
    }

    public void getEncodeable(IDecoder dec, IEncodeable enc) throws DecodingException {
      TransientConfig value = (TransientConfig) enc;
      super.getEncodeable(dec, value);
      value.setMode((TransientMode) dec.get("Mode", TransientMode.class));
      // Threshold is set as decoded, with no check against the mode read just before it.
      value.setThreshold((Float) dec.get("Threshold", Float.class));
    }

    public IEncodeable newEncodeable() {
      return new TransientConfig();
    }

    public void putEncodeable(IEncodeable enc, IEncoder cpt) throws EncodingException {
      super.putEncodeable(enc, cpt);
      TransientConfig v = (TransientConfig) enc;
      cpt.put("Mode", (v == null) ? null : v.getMode(), TransientMode.class);
      cpt.put("Threshold", (v == null) ? null : v.getThreshold(), Float.class);
    }
  }

  static {
    // Collects the instances in a raw ArrayList before copying them into the typed field. The raw
    // type means the compiler checks nothing about what is added.
    List serializers = new ArrayList();
    // The order of these add calls sets the order in SERIALIZERS. Nested types such as
    // TransformerRatio appear after structures that contain them.
    serializers.add(new CurrentChannelConfigurationSerializer());
    serializers.add(new EventConfigSerializer());
    serializers.add(new Ip4AddressTupelSerializer());
    serializers.add(new Ip4ConfigSerializer());
    serializers.add(new Ip6AddressTupelSerializer());
    serializers.add(new LookupInfoSerializer());
    serializers.add(new ModbusTypeInfoSerializer());
    serializers.add(new RcmThresholdStepSerializer());
    serializers.add(new RecordingExtremalsSerializer());
    serializers.add(new RecordingPointSerializer());
    serializers.add(new RecordingTypeInfoSerializer());
    serializers.add(new ModbusMappingInfoSerializer());
    serializers.add(new MqttPublishValueInfoSerializer());
    serializers.add(new RecordingValueInfoSerializer());
    serializers.add(new ModbusMappingSerializer());
    serializers.add(new MqttPublishValueSerializer());
    serializers.add(new RecordingValueSerializer());
    serializers.add(new SemanticVersionSerializer());
    serializers.add(new TransformerRatioSerializer());
    serializers.add(new TransientConfigSerializer());
    // Passing a zero-length IEncodeableSerializer array makes toArray allocate a new array of that
    // runtime type holding exactly the twenty entries added above. The cast is needed because the
    // raw toArray is typed to return Object[], and it succeeds because the runtime array already
    // has the element type.
    SERIALIZERS = (IEncodeableSerializer[]) serializers.toArray(new IEncodeableSerializer[0]);
  }
}
