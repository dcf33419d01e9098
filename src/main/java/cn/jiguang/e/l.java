/*
 * Builds a string table at class load and uses it to find services in other installed packages,
 * and to start a background thread. access$2100 resolves the services for an action taken from the
 * table. It keeps each one that is exported, enabled, outside the package held in a_2.c_2, and
 * accepted by the private check a(PackageManager, String). That check needs a granted permission
 * named after the package, a 24-character metadata string and a resolvable service of a fixed
 * class in that package.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.b.a_2;

import java.util.ArrayList;
import java.util.List;

public final class l {
	/**
	 * Filled once by the static block; every method indexes into it, so indices must stay below
	 * its 17 entries.
	 */
	static final String z[];

	static {
		// 17 encoded entries, each XOR-decoded with a repeating five-value key
		java.lang.String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		java.lang.String as[] = new java.lang.String[17];
		// Key choice restarts at position 0 for each entry; position 7, for example, gives 7 % 5 =
		// 2 and so key 65.
		for (int index = 0; index < encoded.length; index++) {
			char ac[] = encoded[index].toCharArray();
			int k = ac.length;
			int pos = 0;
			// the first character is decoded before the length is checked
			do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 65;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 86;
					break;
				}
				ac[pos] = (char) (key ^ ac[pos]);
				pos++;
			} while (pos < k);
			as[index] = (new java.lang.String(ac)).intern();
		}
		z = as;
	}

	// Collects exported, enabled services of other packages that pass the package check
	static List access$2100(Context context) {
		cn.jiguang.c.d.c(z[2], z[3]);
		List list;
		// A null context yields null rather than an empty list.
		if (context == null) {
			cn.jiguang.c.d.g(z[2], z[4]);
			list = null;
		} else {
			list = new ArrayList<>();
			PackageManager packageManager = context.getPackageManager();
			Intent intent = new Intent();
			intent.setAction(z[5]);
			List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
			if (resolveInfos != null && resolveInfos.size() != 0) {
				for (int i = 0; i < resolveInfos.size(); i++) {
					ServiceInfo serviceInfo = resolveInfos.get(i).serviceInfo;
					String name = serviceInfo.name;
					String packageName = serviceInfo.packageName;
					// Every condition must hold, and a(packageManager, packageName) runs last, so
					// its package lookups happen only for candidates that passed the cheaper
					// tests.
					if (name != null && packageName != null && !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(packageName) && serviceInfo.exported && serviceInfo.enabled
							&& !a_2.c_2.equals(packageName) && a(packageManager, packageName)) {
						cn.jiguang.c.d.c(z[2], (new StringBuilder(z[6])).append(packageName).append("")
								.append(name).append("").toString());
						list.add(new ComponentName(packageName, name));
					}
				}
			} else {
				// No resolved services also gives null, so callers get an empty list only when
				// services resolved but none passed the filter.
				list = null;
			}
		}
		return list;
	}

	public static void a(android.content.Context context, long value) {
		try {
			cn.jiguang.c.d.c(z[2], z[1]);
			(new Thread(new m(value, context))).start();
			return;
		} catch (java.lang.OutOfMemoryError e) {
			cn.jiguang.c.d.g(z[2], z[0]);
		}
	}

	private static boolean a(android.content.pm.PackageManager packagemanager,
			java.lang.String s) {
		boolean flag = false;
		if (packagemanager != null && !android.text.TextUtils.isEmpty(s))
			try {
				// checkPermission returns 0 (PERMISSION_GRANTED) when package s holds the
				// permission named s plus a fixed suffix; the result is tested further down.
				int i = packagemanager.checkPermission((new StringBuilder()).append(s).append(z[13])
				.toString(), s);
				// Flag 128 is GET_META_DATA, which is needed for metaData to be filled in.
				android.content.pm.ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(s, 128);
				if (applicationinfo != null && applicationinfo.metaData != null) {
					java.lang.String metaValue = applicationinfo.metaData.getString(z[12]);
					android.content.Intent intent = new Intent();
					intent.setClassName(s, z[9]);
					java.util.List list = packagemanager.queryIntentServices(intent, 0);
					cn.jiguang.c.d.e(z[2], (new StringBuilder()).append(z[11]).append(i)
					.append(z[14]).append(metaValue)
					.append(z[10])
					.append(list == null ? z[15] : Integer.valueOf(list.size())).toString());
					// True only when the permission is granted, the service resolves and the
					// metadata string has exactly 24 characters; a missing package or any
					// exception leaves false.
					if (i == 0 && list != null && list.size() != 0
							&& !android.text.TextUtils.isEmpty(metaValue) && metaValue.length() == 24)
						flag = true;
				}
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				cn.jiguang.c.d.g(z[2], (new StringBuilder()).append(z[7]).append(s)
						.toString());
			} catch (java.lang.Exception exception) {
				cn.jiguang.c.d.g(z[2], (new StringBuilder()).append(z[8])
						.append(exception).toString());
			}
		else
			cn.jiguang.c.d.c(z[2], z[16]);
		return flag;
	}
}
