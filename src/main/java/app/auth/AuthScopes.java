/*
 * Holds one shared D1.ScopeOptions built with 2; a static block constructs profile and email
 * scopes without storing them.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final D1.ScopeOptions scopeOptions = new D1.ScopeOptions(2);

    static {
        new Scope("profile");
        new Scope("email");
    }
}
