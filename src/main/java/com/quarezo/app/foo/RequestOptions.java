package com.quarezo.app.foo;

/**
 * How HttpRequest.send sends its request; DEFAULT is sent as a GET.
 */
public enum RequestOptions {
    /**
     * DEFAULT is its own constant, so a comparison with GET does not match it.
     */
    GET, POST, DEFAULT
}
