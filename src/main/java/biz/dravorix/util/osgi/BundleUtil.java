/*
 * Static helpers that turn OSGi bundle and service data into display strings and sort bundle
 * arrays in place. The header lookups read the bundle's header dictionary and return the value as
 * a String, or null when absent. Three stateless comparators order bundles by id, by Bundle-Name
 * (through getBundleName) or by location, and each backs a sort method that reorders the caller's
 * array.
 */
package biz.dravorix.util.osgi;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

public final class BundleUtil {

	/**
	 * Any value that matches none of the six constants yields "UNKNOWN".
	 */
	public static String getState(final Bundle bundle) {
		int state = bundle.getState();
		String result = "UNKNOWN";

		switch (state) {
		case Bundle.UNINSTALLED:
			result = "UNINSTALLED";
			break;

		case Bundle.INSTALLED:
			result = "INSTALLED";
			break;

		case Bundle.RESOLVED:
			result = "RESOLVED";
			break;

		case Bundle.STARTING:
			result = "STARTING";
			break;

		case Bundle.STOPPING:
			result = "STOPPING";
			break;

		case Bundle.ACTIVE:
			result = "ACTIVE";
			break;
		default:
			break;
		}

		return result;
	}

	public static String getBundleName(final Bundle bundle) {
		Dictionary headers = bundle.getHeaders();
		Object obj = headers.get("Bundle-Name");
		if (obj == null) {
			return null;
		}
		return (String) obj;
	}

	/**
	 * Same lookup as getBundleName, but for any header key.
	 */
	public static String getBundleHeader(final Bundle bundle, final String header) {
		Dictionary headers = bundle.getHeaders();
		Object obj = headers.get(header);
		if (obj == null) {
			return null;
		}
		return (String) obj;
	}

	// Simple class names of the service's interfaces, bracketed when there are several.
	public static String getServiceClasses(final ServiceReference ref) {
		StringBuffer buffer = new StringBuffer();
		String[] clazzes = (String[]) ref.getProperty("objectClass");
		// Example: "org.osgi.service.log.LogService" alone gives "LogService", while "a.B" and "C"
		// give "[B,C]".
		if (clazzes.length >= 2) {
			buffer.append("[");
		}
		for (int i = 0; i < clazzes.length; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			int idx = clazzes[i].lastIndexOf('.');
			String name;
			// A name with no dot is kept whole.
			if (idx == -1) {
				name = clazzes[i];
			}
			else {
				name = clazzes[i].substring(idx + 1);
			}
			buffer.append(name);
		}
		if (clazzes.length >= 2) {
			buffer.append("]");
		}
		return buffer.toString();
	}

	/**
	 * Arrays.sort on objects is stable, so bundles with equal keys keep their prior relative
	 * order.
	 */
	public static void sortBundleById(final Bundle[] bundles) {
		Arrays.sort(bundles, new BundleIdComparator());
	}

	/**
	 * Compares the long ids explicitly rather than subtracting them, since casting a long
	 * difference to int could flip the sign.
	 */
	static class BundleIdComparator implements Comparator {
		public int compare(final Object o1, final Object o2) {
			if (o1 == o2) {
				return 0;
			}
			if (((Bundle) o1).getBundleId() < ((Bundle) o2).getBundleId()) {
				return -1;
			}
			else if (((Bundle) o1).getBundleId() > ((Bundle) o2).getBundleId()) {
				return 1;
			}
			return 0;
		}

		/**
		 * The comparator holds no state, so any two instances are treated as equal.
		 */
		public boolean equals(final Object obj) {
			return obj instanceof BundleIdComparator;
		}
	}

	public static void sortBundleByName(final Bundle[] bundles) {
		Arrays.sort(bundles, new BundleNameComparator());
	}

	static class BundleNameComparator implements Comparator {
		public int compare(final Object o1, final Object o2) {
			if (o1 == o2) {
				return 0;
			}
			// Bundle-Name is optional: getBundleName returns null when it is missing, and such
			// bundles sort first.
			String name1 = getBundleName((Bundle) o1);
			String name2 = getBundleName((Bundle) o2);
			if (name1 == null || name2 == null) {
				return name1 == name2 ? 0 : (name1 == null ? -1 : 1);
			}
			// String.compareTo makes this order case-sensitive, placing uppercase before lowercase
			// letters.
			return name1.compareTo(name2);
		}

		public boolean equals(final Object obj) {
			return obj instanceof BundleNameComparator;
		}
	}

	public static void sortBundleByLocation(final Bundle[] bundles) {
		Arrays.sort(bundles, new BundleLocationComparator());
	}

	static class BundleLocationComparator implements Comparator {
		public int compare(final Object o1, final Object o2) {
			if (o1 == o2) {
				return 0;
			}
			// Locations are compared as plain strings, so the order is lexicographic, not by
			// install order.
			return ((Bundle) o1).getLocation().compareTo(((Bundle) o2).getLocation());
		}

		public boolean equals(final Object obj) {
			return obj instanceof BundleLocationComparator;
		}
	}

}
