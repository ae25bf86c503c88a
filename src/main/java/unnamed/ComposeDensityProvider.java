package unnamed;

import androidx.compose.ui.unit.Density;

/**
 * Declares nothing beyond Density, so implementers provide only Density's members.
 */
public interface ComposeDensityProvider extends Density {}
