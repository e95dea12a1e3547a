package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.value.core.api.IValue;

/**
 * A genuine 0 and a failure look alike in getCurrentValue, so check isError() first.
 * DisplayStringProvider.getScaledValue takes that flag as err.
 */
public interface IOnlineValueSkillController extends ISkillController {

    String PROP_CURRENT_VALUE = "currentValue";
    String PROP_ERROR = "error";
    String PROP_VALUE_TYPE = "valueType";

    public void setValue(final IValue value);

    public IValue getValue();

    /**
     * The currentValue. This holds the current value of the {@linkplain IValueType}. If an error occurs,
     * this value will return 0. Use isError() to have a check if the value is valid.
     *
     * @return the current value of {@link IValueType}, or 0 if an error occurs
     */
    public float getCurrentValue();

    /**
     * Tells, if there an error occured while getting the current value.<br>
     * If getting the current {@linkplain IValueType} was successful, this will return false.
     *
     * @return true if there was an error, else false
     */
    public boolean isError();
}
