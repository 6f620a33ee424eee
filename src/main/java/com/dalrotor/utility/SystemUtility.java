/*
 * Reports whether a su binary exists and which listed packages are installed as a bit mask, and
 * logs a SHA digest of one app's signing certificates. Every method that reaches the package
 * manager reads the static activity stored by init, so init must run first; before that they throw
 * a NullPointerException.
 */
package com.dalrotor.utility;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

public class SystemUtility {

	private static final String kLogTag = "SystemUtility";
	/**
	 * Each flag is a distinct bit so getCheatStatus can OR several together, and kCheatNone is the
	 * empty mask.
	 */
	private static final int kCheatNone = 0;
	private static final int kCheatXiaoMi = 1;
	private static final int kCheatLbe = 1 << 1;
	private static final int kCheatLuckypatcher = 1 << 2;
	private static Activity mActivity;
	
	public static void init(Activity act) {
		mActivity = act;
	}
	
	/**
	 * Returns 0 without checking any package unless a su binary is found; otherwise each check ORs
	 * in its bit. The package checked first also appears in hasLbeApps' list, so a rooted device
	 * with only that package gets 1 | 2 = 3, and one with only the third package gets 4.
	 */
	public static int getCheatStatus() {
		// check root
		int cheatStatus = kCheatNone;
		if (hasRootPermission()) {
			if (hasPackages("com.miui.home")) {
				cheatStatus  |= kCheatXiaoMi;
			} 
			if (hasLbeApps()) {
				cheatStatus |= kCheatLbe;
			}
			if (hasPackages("com.dimonvideo.luckypatcher")) {
				cheatStatus |= kCheatLuckypatcher;
			}
		}
		return cheatStatus;
	}
	
	public static boolean hasLbeApps() {
		// hasPackages splits this string on ';' and returns true at the first listed package that
		// is installed.
		return hasPackages("com.lbe.security;com.lbe.security.lite;com.lenovo.safecenter;com.miui.home");
	}
	
	/**
	 * A device counts as rooted when a file named su exists at either of the two system paths; any
	 * exception while checking counts as not rooted.
	 */
	public static boolean hasRootPermission() {
        boolean rooted = true;  
        try {  
            File su = new File("/system/bin/su");  
            if (su.exists() == false) {  
                su = new File("/system/xbin/su");  
                if (su.exists() == false) {  
                    rooted = false;  
                }  
            }  
        } catch (Exception e) {  
            rooted = false;  
        }

		return rooted;
	}

    // if app is installed
    public static boolean isAppInstalled(String pkg) {
        boolean ret = false;
        List<PackageInfo> packages = mActivity.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String tempName = packages.get(i).packageName;
                if (tempName != null && tempName.equals(pkg)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * A null string gives false, and lookups stop as soon as one name is found, so later names are
     * not queried.
     */
    private static boolean hasPackages(String packages) {
        if (packages != null) {
            String[] pkgs = packages.split(";");
            for (int i = 0; i < pkgs.length; i++) {
                if (isPackageExist(pkgs[i])) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; the empty catch leaves
     * pkgInfo null, which becomes false.
     */
    private static boolean isPackageExist(String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = mActivity.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pkgInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For each signing certificate of the named package, logs the Base64 of its SHA digest, using
     * a fresh MessageDigest per signature so digests stay independent. Any failure, including an
     * absent package, logs a single error line instead.
     */
    public static void printHashKeyForFacebook() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(
                    "cn.obririx.contraevotest.gp",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                KshLog.DLog(kLogTag,
                        "hashcode:"
                                + Base64.encodeToString(md.digest(),
                                        Base64.DEFAULT));
            }
        } catch (Exception e) {
            KshLog.DLog(kLogTag, "hashcode error");
        }
    }
}
