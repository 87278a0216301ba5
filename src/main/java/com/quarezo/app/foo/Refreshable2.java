package com.quarezo.app.foo;

/**
 * A registered screen that LicenseApplication refreshes once a licence check has finished.
 */
public interface Refreshable2 {

    void refresh();
}
