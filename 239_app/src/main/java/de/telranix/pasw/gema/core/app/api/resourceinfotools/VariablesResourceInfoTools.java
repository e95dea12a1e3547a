/*
 * Turns variable data parsed from the app XML into the API model, and copies existing models. A
 * null input gives an empty Optional, and a null variable list gives a result with no variables.
 */
package de.telranix.pasw.gema.core.app.api.resourceinfotools;

import de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo;
import de.telranix.pasw.gema.core.app.model.App;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

public class VariablesResourceInfoTools {


    public static Optional<VariablesResourceInfo> convertFromApp(App.Jasicinfo.Variables infoFromAppXml) {
        return Optional.ofNullable(infoFromAppXml).map(resInfo -> {
            VariablesResourceInfo result = new VariablesResourceInfo();
            // Each variable from the app XML becomes a new Variable with the same type and value,
            // added in source order.
            Optional.ofNullable(resInfo.getVariable()).map(Collection::stream).orElseGet(Stream::empty).forEach(variableApp -> result.getVariables().add(VariablesResourceInfo.Variable.of(variableApp.getType(), variableApp.getValue())));
            return result;
        });
    }

    @SuppressWarnings("checkstyle:abbreviationaswordinname")
    public static Optional<VariablesResourceInfo> copyVariableResourceInfo(VariablesResourceInfo variableResInfo) {
        return Optional.ofNullable(variableResInfo).map(resInfo -> {
            VariablesResourceInfo result = new VariablesResourceInfo();
            // Only the list is new: it holds the same Variable objects as the source, so changing
            // a variable's type or value through either list shows in both.
            Optional.ofNullable(resInfo.getVariables()).map(Collection::stream).orElseGet(Stream::empty).forEach(variable -> result.getVariables().add(variable));
            return result;
        });
    }

}
