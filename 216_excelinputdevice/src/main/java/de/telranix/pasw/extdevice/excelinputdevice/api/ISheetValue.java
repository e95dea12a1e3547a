package de.telranix.pasw.extdevice.excelinputdevice.api;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.Optional;

/**
 * This Interface gives access to value, that can be imporded into the
 * persistant layer.
 */
public interface ISheetValue extends IMeasurePoint {

    /**
     * The additional field for the import comment, which should be added to the database.
     *
     * @return a comment or empty.
     */
    Optional<String> getComment();

}
