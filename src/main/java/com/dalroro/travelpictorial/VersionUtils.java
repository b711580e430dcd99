/*
 * Answers whether the running device's API level is at least a given version. Every named helper
 * passes one Build.VERSION_CODES constant to isSdkAtLeast, so each returns true on that release
 * and on all later ones.
 */
package com.dalroro.travelpictorial;

import android.os.Build;

public class VersionUtils {

	    /**
	     * Compares against the device's runtime SDK_INT, not the compile SDK; for example, on API
	     * 23 isSdkAtLeast(21) is true and isSdkAtLeast(24) is false.
	     */
	    public static boolean isSdkAtLeast(final int sdkInt) {
			return Build.VERSION.SDK_INT >= sdkInt;
		}
	
	/** Android 1.5: CUPCAKE */
	public static boolean hasCupcake() {
		return isSdkAtLeast(Build.VERSION_CODES.CUPCAKE);
	}
	
	/** Android 1.6: DONUT */
	public static boolean hasDonut() {
		return isSdkAtLeast(Build.VERSION_CODES.DONUT);
	}
	
	/** Android 2.0: ECLAIR */
	public static boolean hasEclair() {
		return isSdkAtLeast(Build.VERSION_CODES.ECLAIR);
	}
	
	/** Android 2.2: FROYO */
	public static boolean hasFroyo() {
		return isSdkAtLeast(Build.VERSION_CODES.FROYO);
	}
	
	/** Android 2.3: GINGERBREAD */
	public static boolean hasGingerbread() {
		return isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD);
	}
	
	/** Android 3.0: HONEYCOMB */
	public static boolean hasHoneycomb() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}
	
	/** Android 3.2: HONEYCOMB_MR2 */
	public static boolean hasHoneycombMR2() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2);
	}
	
	/** Android 4.0: ICE_CREAM_SANDWICH */
	public static boolean hasIceCreamSandwich() {
		return isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
	
	/** Android 4.1: JELLY_BEAN */
	public static boolean hasJellyBean() {
		return isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN);
	}
	
	/** Android 4.2: JELLY_BEAN_MR1 */
	public static boolean hasJellyBeanMR1() {
		return isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
	}
	
	/** Android 4.3: JELLY_BEAN_MR2 */
	public static boolean hasJellyBeanMR2() {
		return isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2);
	}
	
	/** Android 4.4: KITKAT */
	public static boolean hasKitKat() {
		return isSdkAtLeast(Build.VERSION_CODES.KITKAT);
	}
	
	/** Android 4.4W: KITKAT WATCH (#20) */
	public static boolean hasKitKatWatch() {
		// Level 20 is the watch-only release, so hasKitKatWatch is also true on any device at API
		// 21 or above.
		return isSdkAtLeast(Build.VERSION_CODES.KITKAT_WATCH);
	}
	
	/** Android 5.0: LOLLIPOP */
	public static boolean hasLollipop() {
		return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
	}
	
	/** Android 5.1: LOLLIPOP_MR1 */
	public static boolean hasLollipopMR1() {
		return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1);
	}
	
	/** Android 6.0: M */
	public static boolean hasMarshmallow() {
		// From API 23, dangerous permissions such as the camera are granted at run time, so a true
		// result means a runtime permission request applies.
		return isSdkAtLeast(Build.VERSION_CODES.M);
	}

	/** Android 7.0: N */
	public static boolean hasNougat() {
		// N is level 24, so this returns true on API 24 and later.
		return isSdkAtLeast(Build.VERSION_CODES.N);
	}
}
