/*
 * Supplies a page count, a current position and a title for each position.
 */
package com.quarezo.app.foo;

public interface PageAdapter {

    int getCount();

    int getPosition();

    String getTitle(int position);
}
