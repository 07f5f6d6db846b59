/* Stand-in for the host program's API: a named program filter. */
package devplugin;

public class ProgramFilter {

	private String mName;

	ProgramFilter(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		return mName;
	}
}
