/*
 * Extends the OPC UA connection settings with username and password authentication, held in an
 * AuthenticationUsernamePassword object whose elements are registered alongside the inherited
 * ones. Validation, the parameter list, parsing and equality each run the inherited logic first
 * and the authentication's logic after it. Reading accepts parameter lists with or without the
 * security mode and policy, inserting defaults for them before the two authentication parameters.
 * Config items are answered from this class's own display-name map.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ConnectionUserTokenType;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.OpcUAAuthentUsernamePasswordMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationUsernamePassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationUsernamePasswordParameterValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BaseConnTypeOpcUAAuthentUsernamePassword extends AbstractBaseConnTypeOpcUA implements
        IConnectionTypeOpcUAUserPassword
{
    private static final ConnectionTypes CONNTYPE_OPC_UA_USERNAME_PASSWORD = ConnectionTypes.OpcUAAuthentUsernamePassword;
    
    private static final ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> SEFAULT_CONFIG_STRING_MAP = OpcUAAuthentUsernamePasswordMapBuilder.build();
    
    
    /**
     * Six is the four mandatory base parameters plus the two authentication parameters, which is
     * the layout of a list that lacks security mode and policy.
     */
    private static final int CONNECTION_PARAMETERS_COUNT_WITHOUT_SIGN_AND_ENCRYPT = 6;

    /**
     * This shadows the superclass field of the same name. super() built the inherited elements
     * from the superclass default map, while getConfigItems and getConfigItem here answer from
     * this map.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> m_ConfigStringMap;

    private final AuthenticationUsernamePassword m_Authentication;
    
    public BaseConnTypeOpcUAAuthentUsernamePassword()
    {
        this(SEFAULT_CONFIG_STRING_MAP);
    }

    public BaseConnTypeOpcUAAuthentUsernamePassword(ConnPropDisplayNameMap<IConnectionTypeOpcUAUserPassword> configStringMap)
    {
        super();
        m_ConfigStringMap = configStringMap;
        
        // The authentication elements are registered after all inherited elements.
        m_Authentication = new AuthenticationUsernamePassword();
        m_Authentication.getElements().forEach(element -> this.registerElement(element));
        
    }
    

    @Override
    public boolean validateSettings(List<String> errList)
    {
        // Both validations always run, so errList collects messages from each of them.
        boolean result = super.validateSettings(errList);
        result &= AuthenticationUsernamePasswordParameterValidator.validateSettings(m_Authentication, errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_OPC_UA_USERNAME_PASSWORD;
    }

    public ConnectionUserTokenType getUserTokenType() {
        return ConnectionUserTokenType.USERNAME_AND_PASSWORD;
    }

    @Override
    protected List<String> getParameterListForConnectionString()
    {
        // The authentication parameters follow the six inherited ones, which is the layout
        // setConnParameters expects.
        List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
        list.addAll(m_Authentication.getParameterListForConnectionString());
        return Collections.unmodifiableList(list);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter)
    {
        // The remaining components are copied into a list so that their count can be checked and
        // defaults inserted.
        List<String> connectionParameters = new ArrayList<>();
        componentIterator.forEachRemaining(connectionParameters::add);
        // older connection strings lack security mode and policy; insert defaults before the two authentication parameters
        if (connectionParameters.size() == CONNECTION_PARAMETERS_COUNT_WITHOUT_SIGN_AND_ENCRYPT) {
            // Trace: [host, protocol, port, timeout, user, password] has size 6, so "None" goes in
            // at index 4, and then, at the new size of 7, "NONE" goes in at index 5. The result is
            // [host, protocol, port, timeout, None, NONE, user, password]. The values are enum
            // constant names because the superclass parses them with valueOf.
            connectionParameters.add(connectionParameters.size() - 2, EMessageSecurityMode.None.name());
            connectionParameters.add(connectionParameters.size() - 2, ESecurityPolicy.NONE.name());
        }
        // One iterator is shared, so the superclass consumes the first six components and the
        // authentication object reads whatever follows.
        Iterator<String> iteratorWithSignAndEncryptParameters = connectionParameters.iterator();
        super.setConnParameters(iteratorWithSignAndEncryptParameters, eleSetter);
        m_Authentication.setConnParameters(iteratorWithSignAndEncryptParameters, eleSetter);
    }

    @Override
    public String getUserName()
    {
        // The username and password accessors all delegate to the authentication object.
        return m_Authentication.getUserName();
    }

    @Override
    public Element<String> getUsernameConfig()
    {
        return m_Authentication.getUsernameConfig();
    }

    @Override
    public String getPassword()
    {
        return m_Authentication.getPassword();
    }

    @Override
    public Element<String> getPasswordConfig()
    {
        return m_Authentication.getPasswordConfig();
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems()
    {
        // Answers from this class's map, not from the superclass map.
        return m_ConfigStringMap.getConfigItems();
    }

    /**
     * This method translates the passed connection setting item to the corresponding string value of this
     * connection type.
     * Different connection types may have same item names, but use different string ids.
     * So there mapping is needed, to get the correct string ia for this connection type.
     * Additionally not all connection types show the same items, so we must return a empty string, if the
     * passed item is not used for this connection type.
     *
     * @param configItem item to translate
     *
     * @return translated item or empty string, if the passed item is not used for this connection type.
     */
    @Override
    public String getConfigItem(IConnectionConfigItem configItem)
    {
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (this == obj) {
            result = true;
        } else {
            // The exact class check keeps instances of other connection types, including the
            // anonymous one, from ever being equal to this one.
            if (obj != null && this.getClass() == obj.getClass()) {
                IConnectionTypeOpcUAUserPassword other = (IConnectionTypeOpcUAUserPassword) obj;
                result = compareSettings(other);
            }
        }
        return result;
    }

    protected boolean compareSettings(IConnectionTypeOpcUAUserPassword other)
    {
        boolean result;
        
        // This overloads rather than overrides the superclass method, because the parameter type
        // differs. equals here calls this version, which adds the authentication comparison to the
        // inherited one.
        result = super.compareSettings(other);
        result &= m_Authentication.compareSettings(other);
        return result;
    }
    
    @Override
    public int hashCode()
    {
        // not implemented
        return 0;
    }

}
