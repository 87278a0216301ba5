package com.quarezo.bap.main;

import com.quarezo.app.foo.ReadingsActivity;

/**
 * The manifest's item editor, opened by the home list.
 */
public class P_C_Act extends ReadingsActivity {
}
