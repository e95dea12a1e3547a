package de.telranix.pasw.graph;

/**
 * A Graph whose axis resets are passed on to the other graphs of its mediator.
 */
public class GraphInterceptor extends Graph {
    
    /** graph mediator */
    private final MultiGraphMediator m_GraphMediator;
    
    /**
     * creates a new instance
     * 
     * 
     * @param mediator - graph mediator
     */
    public GraphInterceptor(final MultiGraphMediator mediator) {
        this(false, mediator);
    }
    
    /**
     * creates a new instance
     * 
     * @param isBackBufferProcessor - is a backbufferprocessor
     * @param mediator - graph mediator
     */
    public GraphInterceptor(final boolean isBackBufferProcessor,
    final MultiGraphMediator mediator)
    {
        super(isBackBufferProcessor);
        m_GraphMediator= mediator;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected void resetAxes(final boolean includeUserZoomed) {
        super.resetAxes(includeUserZoomed);
        // Resets this graph first, then has the mediator apply the same reset to the others,
        // passing this graph as the origin.
        m_GraphMediator.callOthers(this, (g) -> g.resetAxes(includeUserZoomed));
    } 
    
    /** officially make this method accessible */
    public void resetAllAxes(final boolean includeUserZoomed) {
        // Public entry to the protected reset, so the reset is also passed on.
        resetAxes(includeUserZoomed);
    }
}
