package com.quarezo.app.foo;

/**
 * The manifest's Application class: the name the screens and receivers cast to; it is the
 * TrackingApplication.
 */
public class App extends TrackingApplication {
}
