// Stand-in for Google Play services' client base (BaseGmsClient): holds the service it is connected to.
package com.google.android.gms.common.internal;

public abstract class a_2 {
    private final Object service;

    protected a_2(Object service) {
        this.service = service;
    }

    public Object q() {
        return service;
    }
}
