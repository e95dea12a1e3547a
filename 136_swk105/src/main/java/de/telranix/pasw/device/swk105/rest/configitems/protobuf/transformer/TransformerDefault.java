/*
 * Brings the measurement part of a ConfigAll builder into a fixed shape: three voltage
 * transformers, twelve current transformers, and five modules numbered 1 to 5, each holding eight
 * current transformers. Unset averaging times are then filled with protobuf defaults. A list of
 * the wrong size is cleared and rebuilt with defaults, while a list of the right size keeps its
 * existing entries.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.transformer;

import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.IDefaultInitializer;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigAll;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas.Module;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas.Transformer;

public class TransformerDefault implements IDefaultInitializer {

    @Override
    public void initToDefault(final ConfigAll.Builder configBuilder) {
        final ConfigMeas.Builder measBuilder = configBuilder.getMeasBuilder();

        // Any other count, including zero, discards every existing entry; a list that already has
        // three is left untouched.
        if (measBuilder.getVoltageTransCount() != 3) {
            measBuilder.clearVoltageTrans();

            for (int i = 0; i < 3; i++) {
                measBuilder.addVoltageTrans(newDefaultTransformerBuilder());
            }
        }

        if (measBuilder.getCurrentTransCount() != 12) {
            measBuilder.clearCurrentTrans();

            for (int i = 0; i < 12; i++) {
                measBuilder.addCurrentTrans(newDefaultTransformerBuilder());
            }
        }

        if (measBuilder.getModulesCount() != 5) {
            measBuilder.clearModules();

            for (int i = 0; i < 5; i++) {
                measBuilder.addModules(Module.newBuilder().setDeviceNo(i + 1));
            }
        }

        // Runs after the count fix, so exactly five modules are checked. A module whose device
        // number is not its position plus one is wiped, including its transformers, and
        // renumbered.
        for (int i = 0; i < measBuilder.getModulesCount(); i++) {
            final Module.Builder moduleBuilder = measBuilder.getModulesBuilder(i);

            if (moduleBuilder.getDeviceNo() != i + 1) {
                moduleBuilder.clear();
                moduleBuilder.setDeviceNo(i + 1);
            }
        }

        // A module cleared or created above has no current transformers, so this pass gives it
        // eight default ones.
        for (final Module.Builder moduleBuilder : measBuilder.getModulesBuilderList()) {
            if (moduleBuilder.getCurrentTransCount() != 8) {
                moduleBuilder.clearCurrentTrans();

                for (int i = 0; i < 8; i++) {
                    moduleBuilder.addCurrentTrans(newDefaultTransformerBuilder());
                }
            }
        }

        // Only absent averaging times are filled, taken from the message's default instance;
        // values already set are kept.
        if (!measBuilder.hasAvgTimeVoltage()) {
            measBuilder.setAvgTimeVoltage(measBuilder.getDefaultInstanceForType().getAvgTimeVoltage());
        }
        if (!measBuilder.hasAvgTimeCurrent()) {
            measBuilder.setAvgTimeCurrent(measBuilder.getDefaultInstanceForType().getAvgTimeCurrent());
        }
        if (!measBuilder.hasAvgTimePower()) {
            measBuilder.setAvgTimePower(measBuilder.getDefaultInstanceForType().getAvgTimePower());
        }
    }

    /**
     * Copies prim and sec from the Transformer default instance into a fresh builder; every
     * transformer slot this class creates starts this way.
     */
    private static Transformer.Builder newDefaultTransformerBuilder() {
        return Transformer.newBuilder().setPrim(Transformer.getDefaultInstance().getPrim())
                .setSec(Transformer.getDefaultInstance().getSec());
    }
}
