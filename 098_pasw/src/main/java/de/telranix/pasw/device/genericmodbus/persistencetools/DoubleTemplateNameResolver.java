/*
 * Finds templates whose names match ignoring case and renames one template of each such pair by
 * appending an underscore and a number no template uses yet. Every pair is compared, so a name
 * shared by three templates yields two renames. Each rename is logged as a warning, and the
 * document is saved once, only if anything was renamed.
 */
package de.telranix.pasw.device.genericmodbus.persistencetools;

import com.google.common.collect.Sets;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class DoubleTemplateNameResolver {

    
    private DoubleTemplateNameResolver() {
    }

    public static void checkForDoubleTemplateNamesAndFix(final ModbustemplatesDocument profilesDocument, IDatabase database) throws StorageException {
        final Map<String, Integer> doubleNamesIndex = new HashMap<>();
        boolean hasChanged = false;

        Xmlmodbustemplate[] templateArray = profilesDocument.getModbustemplates().getModbustemplateArray();

        // Holds the template objects, whose names are read anew on each search, so names produced
        // by earlier renames count as taken.
        Set<Xmlmodbustemplate> templateSet = Sets.newHashSet(templateArray);
        List<String> warnList = new ArrayList<>();

        for (int i = 0; i < templateArray.length - 1; i++) {
            for (int j = i + 1; j < templateArray.length; j++) {
                String actualName = templateArray[j].getName();
                if (StringUtils.equalsIgnoreCase(actualName, templateArray[i].getName())){
                    // The last index used per exact spelling is remembered, so the search starts
                    // just above it. For example, "Pump", "pump", "Pump" gives "pump_1" for the
                    // second template and then "Pump_2" for the third, because "pump_1" is taken
                    // ignoring case.
                    int nextIndex = doubleNamesIndex.compute(Optional.ofNullable(actualName).orElse(""), (name, lastStoredIndex) -> searchNextFreeNameIndex(name, templateSet, lastStoredIndex));
                    // The first template is renamed only when it has no value packets and the
                    // second has some, so the name stays with the template that carries data;
                    // otherwise the later template is renamed.
                    boolean renameFirstTemplate = templateArray[i].getModbusvaluepacketsArray().length == 0
                            && templateArray[j].getModbusvaluepacketsArray().length != 0;

                    int indexToRename = renameFirstTemplate ? i : j;
                    int indexWhichKeepsName = renameFirstTemplate ? j : i;
                    String newName = actualName + "_" + nextIndex;

                    warnList.add(String.format("\t - template at position %d had same name as template at position %d (%s)", indexToRename, indexWhichKeepsName, actualName));
                    warnList.add(String.format("\t\t - renamed to %s", newName));

                    templateArray[indexToRename].setName(newName);
                    hasChanged = true;
                }
            }
        }
        if (hasChanged) {
            String warnString = warnList.stream().collect(Collectors.joining("\n"));

            Logger.getLogger(DoubleTemplateNameResolver.class.getName()).log(Level.WARNING, 
                    "please check your tempate assignments for generic modbus devices, some templates had been renamed\n{0}", warnString);

            try {
                // An IOException from saving is rethrown as StorageException, keeping its message
                // and cause.
                ItemLoader.saveTemplatesDocument(database, profilesDocument);
            }catch (IOException ex) {
                throw new StorageException(ex.getMessage(), ex);
            }
        }
    }

    private static int searchNextFreeNameIndex(String templateName, Set<Xmlmodbustemplate> templateSet, Integer startIndex) {
        // Starts at 1 for a name seen the first time; the loop ends because the set of names is
        // finite.
        int nextIndex = startIndex == null ? 1 : startIndex + 1;
        boolean indexFound = false;
        Set<String> templateNames = templateSet.stream()
                .map(template -> StringUtils.lowerCase(template.getName(), Locale.ROOT))
                .collect(Collectors.toSet());

        while (!indexFound) {
            if (!templateNames.contains(StringUtils.lowerCase(templateName + "_" + nextIndex, Locale.ROOT))) {
                indexFound = true;
            } else {
                nextIndex++;
            }
        }
        return nextIndex;

    }
}
