// Stand-in for the consent SDK's consent information.
package consent;

public final class ConsentState {
}
