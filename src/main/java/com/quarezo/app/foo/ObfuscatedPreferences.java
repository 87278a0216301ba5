package com.quarezo.app.foo;

import android.content.SharedPreferences;
import android.util.Log;

/**
* <p>A wrapper that transparently encodes and validates values before
* committing them to an underlying {@link SharedPreferences} instance.</p>
*/
public class ObfuscatedPreferences {

   private static final String LOG_TAG = "PreferenceObfuscator";

   /**
    * The underlying store responsible for
    * reading and writing values.
    */
   private final SharedPreferences prefs;

   /**
    * The pending editor, created on the first write and released on commit.
    */
   private SharedPreferences.Editor editor;

   /**
    * The encoder that transforms between plain text and
    * encoded text.
    */
   private final ValueCipher cipher;

   /**
    * Constructs a wrapper that makes use of the given cipher
    * to transform values before committing them to the underlying
    * store.
    *
    * @param prefs   underlying store
    * @param cipher  cipher used to validate and encode values
    */
   public ObfuscatedPreferences(SharedPreferences prefs, ValueCipher cipher) {
           // The editor is created lazily on the first write, so reads alone never open one.
           this.prefs = prefs;
           this.cipher = cipher;
           this.editor = null;
   }

   /**
    * Commits all pending edit operations to the underlying store.
    */
   public void commit() {
           // Without a pending editor nothing was written, so commit does nothing; afterwards the
           // next write opens a new editor.
           if (editor != null) {
                   editor.commit();
                   editor = null;
           }
   }

   /**
    * Encodes the value and stores it under the given key in the underlying
    * Preferences store.
    */
   public void putObfuscated(String key, String value) {
           // Writes stay in the editor and are not stored until commit is called.
           if (editor == null) {
                   editor = prefs.edit();
           }
           String ciphertext = cipher.encode(value);
           editor.putString(key, ciphertext);
   }

   /**
    * Decodes and validates the given value via the
    * {@link ValueCipher#decode} method. If
    * the value fails validation, the
    * default value is returned.
    */
   public String getObfuscated(String key, String def) {
           // A missing key and a value that fails validation both return def; only validation
           // failures are logged.
           String ciphertext = prefs.getString(key, null);
           if (ciphertext != null) {
                   try {
                           return cipher.decode(ciphertext);
                   } catch (ValidationException e) {
                           Log.w(LOG_TAG, "Validation error while reading preference: " + key);
                   }
           }
           return def;
   }

}
