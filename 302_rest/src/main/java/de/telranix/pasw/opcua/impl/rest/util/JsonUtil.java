/*
 * Turns enum constants into JSON objects and appends them, in array order, to a builder supplied
 * by the caller. Two shapes exist: "id"/"text" and "value"/"label", each pairing the constant's
 * name() with its toString().
 */
package de.telranix.pasw.opcua.impl.rest.util;

import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;

public class JsonUtil {

    /**
     * Created with a null configuration map, which gives the default builder configuration.
     */
    public static final JsonBuilderFactory FACTORY = Json.createBuilderFactory(null);

    /**
     * The id holds name(), which is stable, while the text holds toString(), which may be
     * overridden for display.
     */
    private static <T extends Enum> JsonObject createIdTextObj(T mode) {
        return
                FACTORY.createObjectBuilder()
                        .add("id", mode.name())
                        .add("text", mode.toString())
                        .build();
    }

    private static <T extends Enum> JsonObject createIdTextObjWithLabelAndValue(T mode) {
        return
                FACTORY.createObjectBuilder()
                        .add("value", mode.name())
                        .add("label", mode.toString())
                        .build();
    }

    /**
     * The caller owns the builder and must call build on it; this method only adds one object per
     * constant.
     */
    public static void fillJsonArrBuilder(Enum[] values, JsonArrayBuilder arrBuilder) {
        Stream.of(values)
                .map(JsonUtil::createIdTextObj)
                .forEach(arrBuilder::add);
    }

    public static void fillJsonArrBuilderWithLabelAndValue(Enum[] values, JsonArrayBuilder arrBuilder) {
        Stream.of(values)
                .map(JsonUtil::createIdTextObjWithLabelAndValue)
                .forEach(arrBuilder::add);
    }
}
