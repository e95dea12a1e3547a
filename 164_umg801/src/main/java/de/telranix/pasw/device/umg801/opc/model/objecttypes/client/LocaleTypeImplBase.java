/*
 * Client-side proxy for a locale object with three values: the current Locale string and the
 * Locales string array are properties found with getProperty, and Valid is a component variable
 * found with getComponent. Each value has a node getter, a value getter that returns null when the
 * node is missing, and a setter that throws RuntimeException in that case. No state is kept
 * between calls.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.LocaleType;

/**
 * LocaleType
 * <p>
 * LocaleType implementation base.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public abstract class LocaleTypeImplBase extends BaseObjectTypeImpl implements LocaleType {
    protected LocaleTypeImplBase(final UaNode.Parameters p) {
        super(p);
    }

    /**
     * Uses getProperty rather than getComponent, because Locale is attached as a property; if this
     * were switched to getComponent, the lookup would go through a different kind of reference.
     */
    @Mandatory
    public UaProperty getLocaleNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Locale");
        return getProperty(browseName);
    }

    @Mandatory
    public String getLocale() {
        final UaProperty locale = getLocaleNode();
        return locale == null ? null : (String)((UaVariable)locale).getValue().getValue().getValue();
    }

    @Mandatory
    public void setLocale(final String value) throws StatusException {
        final UaProperty locale = getLocaleNode();
        if (locale == null) {
            throw new RuntimeException("Setting Locale failed, the Optional node does not exist)");
        }
        ((UaVariable)locale).setValue(value);
    }

    @Mandatory
    public UaProperty getLocalesNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Locales");
        return getProperty(browseName);
    }

    /**
     * Returns the array held in the Variant cast to String[]; a missing node gives null, which is
     * not the same as an empty array.
     */
    @Mandatory
    public String[] getLocales() {
        final UaProperty locales = getLocalesNode();
        return locales == null ? null : (String[])((UaVariable)locales).getValue().getValue().getValue();
    }

    @Mandatory
    public void setLocales(final String[] value) throws StatusException {
        final UaProperty locales = getLocalesNode();
        if (locales == null) {
            throw new RuntimeException("Setting Locales failed, the Optional node does not exist)");
        }
        ((UaVariable)locales).setValue(value);
    }

    @Mandatory
    public BaseDataVariableType getValidNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Valid");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Uses the is-prefix for a boolean value but returns a boxed Boolean, so null, meaning the
     * node was not found, must be checked before the value is used as a primitive.
     */
    @Mandatory
    public Boolean isValid() {
        final BaseDataVariableType valid = getValidNode();
        return valid == null ? null : (Boolean)((UaVariable)valid).getValue().getValue().getValue();
    }

    /**
     * Passes the Boolean to setValue on the Valid variable; a missing node throws RuntimeException
     * before any write.
     */
    @Mandatory
    public void setValid(final Boolean value) throws StatusException {
        final BaseDataVariableType valid = getValidNode();
        if (valid == null) {
            throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
        }
        ((UaVariable)valid).setValue(value);
    }
}
