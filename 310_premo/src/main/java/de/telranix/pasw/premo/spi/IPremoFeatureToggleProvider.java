package de.telranix.pasw.premo.spi;

public interface IPremoFeatureToggleProvider {

    public boolean isPremoActive();

    public boolean isNewCustomer();

    public void switchToPremo();

    public void switchToOldLicensing();

    public Mode getMode();

    public enum Mode {
        PROD,
        DEV,
        TEST,
        OFF        
    }

    /**
     * Changing the license switch requires a restart. However, if it is
     * triggered from the GUI, we surely don't want that, so forbid it for the
     * current session, but not for the next GridVis session.
     */
    public void forbidAutoRestart();

    /**
     * Returns false after forbidAutoRestart() for the rest of this session. The restriction does
     * not carry over to the next GridVis session.
     */
    public boolean isAutoRestartAllowed();
}
