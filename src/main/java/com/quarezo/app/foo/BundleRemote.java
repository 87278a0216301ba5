/*
 * Binder interface with one call that sends a Bundle, returns a Bundle and may throw
 * RemoteException.
 */
package com.quarezo.app.foo;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleRemote extends IInterface {
    public Bundle sendBundle(Bundle bundle) throws RemoteException;
}
