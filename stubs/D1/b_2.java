// Stand-in for the sign-in SDK's scope options (an internal type), built with an int.
package D1;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
