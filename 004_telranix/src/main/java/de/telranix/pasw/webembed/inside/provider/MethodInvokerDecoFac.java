/*
 * Lets everrest decorate each MethodInvoker it creates by wrapping that invoker in its own new
 * MethodInvokerDeco.
 */
package de.telranix.pasw.webembed.inside.provider;

import org.everrest.core.impl.method.MethodInvokerDecorator;
import org.everrest.core.impl.method.MethodInvokerDecoratorFactory;
import org.everrest.core.method.MethodInvoker;

public class MethodInvokerDecoFac implements MethodInvokerDecoratorFactory
{

    @Override
    public MethodInvokerDecorator makeDecorator(MethodInvoker invoker)
    {
        return new MethodInvokerDeco(invoker);
    }
    
}
