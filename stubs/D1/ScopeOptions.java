// Stand-in for the sign-in SDK's scope options (an internal type), built with an int.
package D1;

public final class ScopeOptions {
    public final int kind;

    public ScopeOptions(int kind) {
        this.kind = kind;
    }
}
