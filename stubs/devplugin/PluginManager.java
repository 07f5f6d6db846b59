/* Stand-in for the host program's API: what the host offers its plug-ins. */
package devplugin;

public class PluginManager {

	private FilterManager mFilterManager;

	PluginManager(FilterManager filterManager) {
		mFilterManager = filterManager;
	}

	public FilterManager getFilterManager() {
		return mFilterManager;
	}
}
