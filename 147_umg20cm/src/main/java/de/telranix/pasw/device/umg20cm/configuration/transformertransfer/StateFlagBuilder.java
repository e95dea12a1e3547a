package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;

/**
 * Calculate a new state of the transferred flag value, based on the set / unset
 * flag state of the selected elements.<br>
 * Original state is the received state, which was changed (set or unset selected
 * data section). On this way the state of <b>all</b> datasections is warranted.
 *
 */
public class StateFlagBuilder {

    // Current flag value, starting with the original value.
    private short m_State;

    /**
     * The state starts as the raw register value, so bits never passed to calcNewState keep their
     * original value.
     */
    public StateFlagBuilder(final short state) {
        m_State = state;
    }

    /**
     * Set (or unset) the given bit flag selection depending on the given (if exists) element.<br>
     * This method would not change anything, if isSupported is false or the given element is null.
     *
     * @param isSupported is current element in the used device supported ?
     * @param ele element to check
     * @param bitValue mask of the given value
     * @return the builder for method chaining
     */
    public StateFlagBuilder calcNewState(final boolean isSupported, final Element<Boolean> ele, final int bitValue) {
        // Each call works on the state left by the previous call. An unsupported flag or a null
        // element keeps the current bit as it is.
        m_State = isSupported && ele != null ? ChannelControlFlags.calcNewFlag(ele, bitValue, m_State) : m_State;
        return this;
    }

    /**
     * Get the calculated flag state.
     *
     * @return calculated flag state
     */
    public short getState() {
        // Call this after the last calcNewState. The value contains the original bits plus the
        // applied masks.
        return m_State;
    }
}
