/* Stand-in for the host program's API: the host's program filters. */
package devplugin;

public class FilterManager {

	private ProgramFilter[] mFilters;

	FilterManager(ProgramFilter[] filters) {
		mFilters = filters;
	}

	public ProgramFilter[] getAvailableFilters() {
		return mFilters.clone();
	}

	/**
	 * @return the first filter, or <code>null</code> when there is none
	 */
	public ProgramFilter getDefaultFilter() {
		return mFilters.length > 0 ? mFilters[0] : null;
	}
}
