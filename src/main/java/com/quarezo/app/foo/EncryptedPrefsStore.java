/*
 * Persists a StatsNode in SharedPreferences. save serializes it with SharedSerializer and, when a
 * key was given, encrypts and Base64-encodes it; it then writes the text as numbered chunks under
 * keys prefixed by a stored timestamp. load gathers those chunks in index order, reverses the
 * steps and parses the result. reset stores a new timestamp and wipes a preferences file, and
 * saveTimestamp and getStoredTimestamp hold that value. setLogger must be called before load or
 * save, which use the logger without a null check; both are synchronized on the instance, and a
 * failed decrypt or parse wipes the stored data.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPrefsStore {
	
	private final String keyText;
	private final SecretKeySpec keySpec;
	private Cipher cipher;
	private Logger logger;
	
	/**
	 * A null key selects plain-text storage: keySpec and cipher stay null, and load and save skip
	 * the cipher steps because they test keyText. Otherwise the key is Base64-decoded into a
	 * SecretKeySpec, and a failed Cipher.getInstance is swallowed, leaving cipher null.
	 */
	EncryptedPrefsStore(String base64Key) {
		this.keyText = base64Key;
		if (base64Key == null) {
			this.keySpec = null;
			this.cipher = null;
		} else {
			final byte[] keyBytes= Base64.decode(base64Key, Base64.DEFAULT);
			this.keySpec = new SecretKeySpec(keyBytes, new PackedStringDecoder(new long[]{encodedStrings[41], encodedStrings[61]}).toString());
			
			Cipher cipher;
			try {
				cipher = Cipher.getInstance(new PackedStringDecoder(new long[]{encodedStrings[79], encodedStrings[82]}).toString());
			} catch (Exception e) {
				cipher = null;
			}
			this.cipher = cipher;
		}
	}
	
	/**
	 * Returns the timestamp in milliseconds, or 0 when saveTimestamp has never run; its decimal
	 * form prefixes every chunk key, so 0 gives keys starting with "0".
	 */
	long getStoredTimestamp(Context ctx) {
		return ctx.getSharedPreferences(new PackedStringDecoder(new long[]{encodedStrings[26], encodedStrings[89]}).toString(), Context.MODE_PRIVATE).getLong(new PackedStringDecoder(new long[]{encodedStrings[0], encodedStrings[77], encodedStrings[25]}).toString(), 0);
	}
	
	/**
	 * Reads the stored stats chunks and decrypts them when a key is set.
	 */
	synchronized StatsNode load(Context ctx, boolean allowEvents) {
		// Only chunks under the current timestamp are read, so chunks written before the timestamp
		// changed are ignored.
		final String timestamp = Long.toString(getStoredTimestamp(ctx));
		
		final SharedPreferences prefs = ctx.getSharedPreferences(new PackedStringDecoder(new long[]{encodedStrings[22], encodedStrings[13]}).toString(), Context.MODE_PRIVATE);

		//read data from SharedPreferences
		String encodedData = new PackedStringDecoder(new long[]{encodedStrings[54]}).toString();
		
		// The key set is copied into a list because SharedPreferences gives keys in no defined
		// order, and the chunks must be joined by index.
		final Set<String> keys = prefs.getAll().keySet();
		final List<String> keysList = new ArrayList<String>(keys.size());
		for (final String key : keys) {
			keysList.add(key);
		}
		// Chunk keys share their prefix, so sorting shorter keys first puts chunk 2 before chunk 10.
		Collections.sort(keysList, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Keys of equal length fall back to string order, so keys ending in 10 and 11 are
				// ordered by their last digit.
				return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
			}
		});
		
		for (final String key : keysList) {
			// Keys that lack the timestamp plus the decoded suffix are skipped, so other entries
			// in the file never join the data.
			if (key.startsWith(timestamp + new PackedStringDecoder(new long[]{encodedStrings[45], encodedStrings[17]}).toString())) {
				if (logger.isDebugEnabled()) {					
					logger.debug(new PackedStringDecoder(new long[]{encodedStrings[75], encodedStrings[57], encodedStrings[38], encodedStrings[59]}).toString() + key);
				}
				// Concatenation restores the exact string that save produced, because save split
				// it at fixed character offsets without changing it.
				encodedData += prefs.getString( key, new PackedStringDecoder(new long[]{encodedStrings[60]}).toString() );
			}
		}
		
		// The joined data is compared with a fixed decoded string; when they are equal nothing is
		// parsed, and the final return hands back a new StatsNode.
		if (!new PackedStringDecoder(new long[]{encodedStrings[36]}).toString().equals(encodedData)) {
			
			if (lock != null) {
				lock = new Object();
			}
			
			if (logger.isVerboseEnabled()) {
				logger.verbose(new PackedStringDecoder(new long[]{encodedStrings[81], encodedStrings[10], encodedStrings[53], encodedStrings[76]}).toString() + encodedData);
			}
			// With no key, save wrote plain text, which is parsed as it is.
			try {
				String json = encodedData;
				if (keyText != null) { //extract json from encodedData.
					logger.verbose(new PackedStringDecoder(new long[]{encodedStrings[85], encodedStrings[56], encodedStrings[43]}).toString());
					// A fresh Cipher is created here instead of reusing the field, so decryption
					// does not depend on the constructor's lookup.
					final Cipher cipher = Cipher.getInstance(new PackedStringDecoder(new long[]{encodedStrings[31], encodedStrings[97]}).toString());
				
					cipher.init(Cipher.DECRYPT_MODE, keySpec, cipher.getParameters());
				
					// Base64 decoding undoes the encoding that save applied after encryption; a
					// decode or decrypt failure lands in the outer catch, which wipes the file.
					byte[] decryptedData = cipher.doFinal(Base64.decode(encodedData, Base64.DEFAULT));
				
					json = new String(decryptedData, new PackedStringDecoder(new long[]{encodedStrings[80], encodedStrings[40]}).toString() );
				}
				
				// allowEvents only decides whether the parsed text is also written to the debug
				// log.
				if (allowEvents) {
					logger.debug(json);
				}

				final StringReader reader = new StringReader(json);
				try {
					return SharedSerializer.getInstance().read(StatsNode.class, reader);
				} catch (SerializationException e) {
					//Recover by clearing potentially "bad prefs"...
					logger.warn(new PackedStringDecoder(new long[]{encodedStrings[64], encodedStrings[73], encodedStrings[69], encodedStrings[48], encodedStrings[1], encodedStrings[99], encodedStrings[84]}).toString(), e);
					
					// Every key of the file is cleared, not only this timestamp's chunks, so the
					// next load starts empty instead of failing again.
					final SharedPreferences.Editor preferenceWriter = prefs.edit();
					for (final String key : prefs.getAll().keySet()) {
						preferenceWriter.remove(key);
					}
					preferenceWriter.commit();
					
					return new StatsNode(logger);
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				// Failures from the cipher, Base64 or charset steps, and any other exception, are
				// recovered the same way as a parse error.
				logger.error(new PackedStringDecoder(new long[]{encodedStrings[63], encodedStrings[27], encodedStrings[19], encodedStrings[49]}).toString(), e);
				
				//recover by clearing potentially "bad prefs"
				final Set<String> staleKeys = prefs.getAll().keySet();
				final SharedPreferences.Editor preferenceWriter = prefs.edit();
				for (final String key : staleKeys) {
					preferenceWriter.remove(key);
				}
				preferenceWriter.commit();
				
				return new StatsNode(logger);
			}
		}
		
		return new StatsNode(logger);
	}

	/**
	 * The full serialized text is built first, and storage is touched only once encryption has
	 * succeeded, so a failure before that leaves the earlier chunks in place.
	 */
	synchronized void save(Context ctx, StatsNode stats) {
		if (logger.isDebugEnabled()) {
			logger.debug(new PackedStringDecoder(new long[]{encodedStrings[39], encodedStrings[55], encodedStrings[18]}).toString());
		}

		final StringWriter w = new StringWriter();
		try {
			SharedSerializer.getInstance().write(stats, w);
			w.flush();
			
			final String timestamp = Long.toString(getStoredTimestamp(ctx));
			final SharedPreferences prefs = ctx.getSharedPreferences(new PackedStringDecoder(new long[]{encodedStrings[86], encodedStrings[14]}).toString(), Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			String value = w.toString();

			boolean error = false;
			if (keyText != null) {
				logger.verbose(new PackedStringDecoder(new long[]{encodedStrings[44], encodedStrings[30], encodedStrings[46]}).toString());
				try {
					// If the constructor's cipher lookup failed, cipher is null and this call
					// throws; the catch below turns that into error = true, and nothing is
					// written.
					cipher.init(Cipher.ENCRYPT_MODE, keySpec, cipher.getParameters());
					byte[] valueBytes = value.getBytes( new PackedStringDecoder(new long[]{encodedStrings[29], encodedStrings[23]}).toString() );
					byte[] encryptedData = cipher.doFinal(valueBytes);
					// Base64 output is text, so it can be stored and split in the same way as the
					// plain form.
					value = Base64.encodeToString(encryptedData, Base64.DEFAULT);
				} catch (Exception e) {
					logger.error(new PackedStringDecoder(new long[]{encodedStrings[33], encodedStrings[6], encodedStrings[83], encodedStrings[47]}).toString(), e);
					error = true;
				}
			}
			
			if (!error) {
				
				//clear old values.
				for (final String key : prefs.getAll().keySet()) {
					editor.remove(key);
				}
				// New chunks are written only if the clearing commit succeeds, so leftover
				// higher-index chunks from a longer earlier save can't be appended by load.
				if (editor.commit()) {
					
					//write new values, chopped up into 8K chunks.
					final int chunks = value.length() / 8192;
					if (logger.isDebugEnabled()) {
						logger.debug(new PackedStringDecoder(new long[]{encodedStrings[66], encodedStrings[4], encodedStrings[74], encodedStrings[100], encodedStrings[65]}).toString() + (chunks + 1) + new PackedStringDecoder(new long[]{encodedStrings[71], encodedStrings[93], encodedStrings[68]}).toString());
					}
					
					for (int i = 0; i < chunks; i++) {
						String valuePart = value.substring(i * 8192, (i * 8192) + 8192);
						editor.putString(timestamp + new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[20]}).toString() + i, valuePart);
					}
					String finalPart = value.substring(chunks * 8192);
					editor.putString(timestamp + new PackedStringDecoder(new long[]{encodedStrings[11], encodedStrings[95]}).toString() + (chunks), finalPart);
					
					editor.commit();				
					if (logger.isInfoEnabled()) {
						logger.info(new PackedStringDecoder(new long[]{encodedStrings[9], encodedStrings[42], encodedStrings[51]}).toString());
					}
				} else { //log a warning on errors... 
					logger.warn(new PackedStringDecoder(new long[]{encodedStrings[15], encodedStrings[8], encodedStrings[2], encodedStrings[98], encodedStrings[12], encodedStrings[96]}).toString());
				}
			} else {
				logger.warn(new PackedStringDecoder(new long[]{encodedStrings[37], encodedStrings[58], encodedStrings[16], encodedStrings[78], encodedStrings[87], encodedStrings[3]}).toString());
			}

		} catch (SerializationException e) {
			// A serialization failure happens before anything is cleared, so the stored data is
			// left untouched.
			logger.warn(new PackedStringDecoder(new long[]{encodedStrings[52], encodedStrings[28], encodedStrings[70], encodedStrings[88], encodedStrings[24], encodedStrings[7], encodedStrings[72]}).toString(), e);
		} finally {
			try {
				w.close();
			} catch (IOException e) {
				//silently ignore...
			}
		}
	}

	public static transient Object lock;
	/**
	 * The new timestamp is stored before clearing, so later saves and loads use the new key
	 * prefix; every key of the file opened below is then removed, whatever timestamp it carries.
	 */
	public void reset(Context ctx, Date timestamp) {
		saveTimestamp(ctx, timestamp);
		
		// Unlike load and save, this tolerates a logger that has not been set yet.
		if (logger != null) {
			if (logger.isInfoEnabled()) {
				logger.info(new PackedStringDecoder(new long[]{encodedStrings[35], encodedStrings[92], encodedStrings[91], encodedStrings[21]}).toString() + timestamp);
			}
		}
		
		final SharedPreferences prefs = ctx.getSharedPreferences(new PackedStringDecoder(new long[]{encodedStrings[50], encodedStrings[90]}).toString(), Context.MODE_PRIVATE);
		final Set<String> keys = prefs.getAll().keySet();
		final SharedPreferences.Editor editor = prefs.edit();
		for (final String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Stores d as epoch milliseconds; commit writes synchronously before returning.
	 */
	void saveTimestamp(Context ctx, Date d) {
	    final SharedPreferences preferences = ctx.getSharedPreferences(new PackedStringDecoder(new long[]{encodedStrings[67], encodedStrings[94]}).toString(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
	    editor.putLong(new PackedStringDecoder(new long[]{encodedStrings[34], encodedStrings[32], encodedStrings[62]}).toString(), d.getTime());
	    editor.commit();
	}
	static int counter;
/**
 * Packed text. Each PackedStringDecoder call above picks entries by index, and its toString yields
 * a file name, key, algorithm, charset or log message.
 */
private static final long[] encodedStrings = new long[] {-3335043841197705099L,2837463688195216465L,143368479577503253L,-7648105785609276442L,-5664778146838868096L,8317309113406869932L,7245970846030546837L,3446570910950001970L,-5054217696364941074L,-314535961614676789L,-8323162673241444823L,4759050465753218366L,7295456887699663911L,-6257689992956007398L,-6495326248830898365L,6912690697397805301L,-6813677689010740597L,6479797549165789350L,1977138627679950744L,8445771756380077907L,5074360928013494665L,8143189330594027196L,8685526324922934222L,-3839361815422914795L,-5339680761292435587L,-5172182402028893959L,1921310130867785096L,-4715305409942957748L,-4552925473996264327L,4227615866773747530L,-1837727942695224872L,8104488954559042374L,4209898709446483855L,-3982385080250157367L,-1943006068814132908L,8030853413169604389L,-3356803526174565501L,1143408535158181520L,7212315247522413358L,5460639218803753317L,-7065347516053497988L,-2508758506961231133L,8005943936346303376L,-6169275041164971872L,-1690975143032038388L,2224504491966504808L,5754038246835005012L,2278140703584479684L,1559209388236719225L,-5274694267328567050L,-425301827843009832L,4879487822625819059L,8066987169069646328L,7388544129167615637L,-3375105416433543933L,3142803883133060322L,-8271149705778593772L,7192620266395533135L,-5790943951042878678L,5225670661785969664L,-2448134808465462901L,-5725964067367157257L,6436785813564541104L,7930056706263508597L,1284621904450097893L,-2110199013566760266L,-7502768234967923000L,-2210905916780204993L,-30044422527443946L,4107770270410852041L,5868926845262432705L,-477078801618842296L,6889174524420484551L,3897319214864404911L,-2157968586115283744L,6343817878804357676L,6875056104275612414L,5906252709554012222L,-4618353567902869551L,3558635996146574248L,437160908494487256L,7704134184615461275L,-1832495355945901783L,-760276171513627611L,4288069659418871777L,-8259321420999438117L,-3915949577628846046L,702623985830366630L,5378223963845724932L,4048097087145472246L,2958759590166306646L,-8668044552702049504L,-2133104661908214151L,6305086752277768214L,-6421316589420928805L,-7472125634465886929L,2362192035592190259L,-2273347687307741417L,3120329732948364370L,-2843856305063710221L,6000832963076685483L};

	private static final String blankE = "";
	private static final String blankI = "";
	private static final String blankD = "";
	private static final String blankH = "";
	private static final String blankC = "";
}
