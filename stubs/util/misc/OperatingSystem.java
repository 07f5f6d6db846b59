/* Stand-in for the host program's API: the operating system, from os.name. */
package util.misc;

public class OperatingSystem {

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isLinux() {
		return System.getProperty("os.name").startsWith("Linux");
	}
}
