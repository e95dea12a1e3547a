package de.telranix.pasw.energy.wars.rest.util;

import java.util.EnumSet;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;

/**
 * Util for JsonOutput like fill JsonArrayBuilder with some type constants
 * 
 */
public class JsonUtil {

  /**
   * A null config map yields a factory with default settings; it is shared by every call.
   */
  public final static JsonBuilderFactory FACTORY = Json.createBuilderFactory(null);
  
  /**
   * "id" is the constant name, which is stable and matches valueOf. "text" is toString(), which
   * for CategoryType is the localized label. A null constant throws NullPointerException.
   */
  public static <T extends Enum> JsonObject createIdTextObj(T mode) {
    return FACTORY.createObjectBuilder()
            .add("id", mode.name())
            .add("text", mode.toString())
            .build();
  }
  
  /**
   * std constants
   * @param values
   * @param arrBuilder 
   */
  public static void fillJsonArrBuilder(Enum[] values, JsonArrayBuilder arrBuilder) {
    // Entries are added in array order.
    Stream.of(values)
            .map(JsonUtil::createIdTextObj)
            .forEach(arrBuilder::add);
  }
 
  /**
   * constants with interface
   * @param values
   * @param arrBuilder 
   */
  public static void fillJsonArrBuilder(EnumSet<? extends Enum> values, JsonArrayBuilder arrBuilder) {
    // EnumSet iterates in declaration order, so the JSON order follows the enum and not insertion.
    values.stream()
            .map(JsonUtil::createIdTextObj)
            .forEach(arrBuilder::add);
  }
  
}
