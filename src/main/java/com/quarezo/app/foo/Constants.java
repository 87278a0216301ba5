/*
 * Package-private class holding one private, empty long array.
 */
package com.quarezo.app.foo;

class Constants {
  private static final long[] packed = new long[0];
}
