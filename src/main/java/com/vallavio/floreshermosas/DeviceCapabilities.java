package com.vallavio.floreshermosas;

import android.os.Build;

/**
 * Device checks that need no Context.
 */
public class DeviceCapabilities
{
	/**
	 * True on devices that take no wallpaper from apps: Amazon's Fire devices.
	 */
	public static boolean isAmazonDevice()
	{
		// Case is ignored, so a lower-case manufacturer also matches; the literal comes first, so
		// a null manufacturer gives false.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
