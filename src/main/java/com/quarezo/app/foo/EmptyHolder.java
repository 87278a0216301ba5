/*
 * Holds only a private empty long array and has no other members.
 */
package com.quarezo.app.foo;

class EmptyHolder {
  private static final long[] EMPTY = new long[0];
}
