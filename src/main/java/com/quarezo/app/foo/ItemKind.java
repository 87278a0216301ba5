package com.quarezo.app.foo;

/**
 * Kind of a document in a text list; TextActivity shows one kind as plain text, the other as HTML.
 */
public enum ItemKind {
    /**
     * Which kind is shown as plain text and which as HTML is decided in TextActivity.
     */
    PRIMARY, SECONDARY
}
