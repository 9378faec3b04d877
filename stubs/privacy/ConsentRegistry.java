// Stand-in for the consent SDK's registry of the current consent information.
package privacy;

import consent.ConsentState;

public final class ConsentRegistry {
    public static ConsentState current = new ConsentState();
}
