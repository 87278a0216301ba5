package com.quarezo.app.foo;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Runs one licence check on LicenseApplication's executor: the MD5 of the package's signing
 * certificates is sent with the check, and the verdict is applied to the registered screens.
 */
final class LicenseCheckTask implements Runnable {
    private final LicenseApplication<?> app;
    /**
     * Must be set before run; it selects the package whose signing certificates are hashed.
     */
    String packageName;

    LicenseCheckTask(LicenseApplication<?> app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.verifyLicense(md5(), app.getKey(), app.getSalt(), app.getPublicKey());
        app.applyResult(app.isLicensed() ? LicenseResult.VALID : LicenseResult.INVALID);
    }

    private String md5() {
        final StringBuilder hex = new StringBuilder();
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            for (Signature s : app.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures) {
                digest.update(s.toByteArray());
            }
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, so the 16 MD5 bytes give 32 characters; 0x0a
                // becomes 0a.
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // After logging, the check still runs with whatever hex was built, empty if hashing
            // failed.
            app.logger.error(e.toString(), e);
        }
        return hex.toString();
    }
}
