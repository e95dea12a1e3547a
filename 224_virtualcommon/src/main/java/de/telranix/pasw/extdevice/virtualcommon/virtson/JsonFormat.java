/*
 * Turns parsed terms into one JSON text with a top-level "results" array holding one object per
 * term. For each term, addInputs walks the expression tree and collects its device-value leaves in
 * depth-first order. Those leaves are listed under "inputs" and labelled by their position in that
 * list rather than by their own ids.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

/**
 * Converts a list of terms in to a json Format.
 *
 */
public class JsonFormat {

    /**
     * Recursion goes into every operator part in list order. Constants and other leaf kinds are
     * skipped, so only VirtsonValue leaves reach the list, and a value reached twice in the tree
     * is listed twice.
     */
    private static void addInputs(VirtParser.VirtsonBase expr, List<VirtParser.VirtsonValue> list) {
        if (expr instanceof VirtParser.VirtsonOperator) {
            ((VirtParser.VirtsonOperator) expr).parts().stream().forEach(operand -> addInputs(operand, list));
        } else if (expr instanceof VirtParser.VirtsonValue) {
            list.add((VirtParser.VirtsonValue) expr);
        }
    }

    String toJson(List<VirtParser.Terms> terms) {
        // A null configuration map gives a factory with default settings.
        JsonBuilderFactory jsonBuilderFactory = Json.createBuilderFactory(null);
        JsonObjectBuilder main = jsonBuilderFactory.createObjectBuilder();
        JsonArrayBuilder results = jsonBuilderFactory.createArrayBuilder();

        terms.stream().forEach( target -> {
            JsonObjectBuilder resultOB = jsonBuilderFactory.createObjectBuilder();
            resultOB.add("returnValueId", target.valueId());
            resultOB.add("returnTypeId", target.typeId());
            resultOB.add("comment", target.comment());
            resultOB.add("formula", target.formula());
            
            JsonArrayBuilder arrayBuilder = jsonBuilderFactory.createArrayBuilder();
            ArrayList<VirtParser.VirtsonValue> virtsonValues = new ArrayList<>();
            addInputs(target.expr(), virtsonValues);
            // The counter is an AtomicInteger because a lambda cannot reassign a captured local.
            // It restarts at 0 for each term, so every term's first input gets the first label.
            AtomicInteger i = new AtomicInteger(0);
            virtsonValues.stream().forEach( virtsonValue -> { 
                JsonObjectBuilder input = jsonBuilderFactory.createObjectBuilder();
                input.add("valueId", virtsonValue.valueId().name());
                input.add("typeId", virtsonValue.typeId().name());
                input.add("deviceId", virtsonValue.deviceId().intValue());
                input.add("id", Ast2Text.integer2ABC(i.get())); //instead of long id, use 'a', 'b', 'c' depending on Index of virtsonValues                 
                i.incrementAndGet();
                arrayBuilder.add(input);
            });
            resultOB.add("inputs", arrayBuilder);

            results.add(resultOB);
        });

        main.add("results", results);

        // Try-with-resources closes both writers, and the text is read after write() so it holds
        // the whole document.
        try (StringWriter s = new StringWriter(); JsonWriter writer = Json.createWriter(s)) {
            writer.write(main.build());
            return s.toString();
        } catch (IOException e) {
            Logger.getLogger(VirtParser.class.getName()).log(Level.WARNING, e, () -> "StringWriter failed");
        }
        // Reached only when the writers throw IOException; the caller then gets this fixed text
        // instead of JSON.
        return "unknown error";
    }
}
