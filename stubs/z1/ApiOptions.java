// Stand-in for the sign-in SDK's options interface (an internal type).
package z1;

public interface ApiOptions {
}
