package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.reset;

import java.util.logging.Logger;

/**
 *
 * Holds data structures for UMG functions (modbus commands)
 */
public class FunctionData<P, R> {

    @SuppressWarnings("unused")
    private static final Logger LOGGER = Logger.getLogger(FunctionData.class.getName());

    private final Class<P> m_parameterType;
    private final Class<R> m_resultType;
    private final int m_timeout;
    private final String m_name;

    /**
     * Private, so instances come only from from() and clone(). All fields are final, so an
     * instance never changes after creation.
     */
    private FunctionData(final Class<P> parameterType, final Class<R> resultType, final int timeout, final String name) {
        this.m_parameterType = parameterType;
        this.m_resultType = resultType;
        this.m_timeout = timeout;
        this.m_name = name;
    }

    /**
     * @param parameterType class of data type used in paramaterset to pass
     * @param resultType class of data type used in paramaterset to return
     * @param timeout timeout in ms
     * @param name description of the function
     * @return new function data
     */
    public static <P, R> FunctionData from(final Class<P> parameterType, final Class<R> resultType, final int timeout, final String name) {
        // The declared return type is the raw FunctionData, so callers receive it without type
        // arguments.
        FunctionData<P,R> functionData = new FunctionData<>(parameterType, resultType, timeout, name);
        return functionData;
    }

    /**
     * @return Class<P> class of data type used in paramaterset to pass
     */
    public Class<P> getParameterType() {
        return m_parameterType;
    }

    /**
     * @return Class<R> class of data type used in paramaterset to return
     */
    public Class<R> getResultType() {
        return m_resultType;
    }

    /**
     * @return int timeout in ms
     */
    public int getTimeout() {
        return m_timeout;
    }
    
    protected int setTimeout(int timeout) {
        return m_timeout;
    }
    
    /**
     * @return String description of the function
     */
    public String getName() {
        return m_name;
    }
    
    @Override
    public FunctionData<P, R> clone() {
        // Builds a new instance from the same four values without calling super.clone(). Because
        // the fields are final and the Class and String values are immutable, sharing them is
        // harmless.
        return new FunctionData<>(this.m_parameterType, this.m_resultType, this.m_timeout, this.m_name);
    }
}
