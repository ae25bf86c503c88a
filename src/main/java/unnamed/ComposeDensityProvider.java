package unnamed;

/**
 * Declares nothing beyond jl0, so implementers provide only jl0's members.
 */
public interface ComposeDensityProvider extends jl0 {}
