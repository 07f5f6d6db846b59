/* Stand-in for the host program's API: the base class of a plug-in. */
package devplugin;

import java.awt.Frame;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base class of a plug-in. The host sets the plugin manager and its main window.
 */
public abstract class Plugin {

	static PluginManager mPluginManager;
	static Frame mParentFrame;

	public static PluginManager getPluginManager() {
		return mPluginManager;
	}

	public Frame getParentFrame() {
		return mParentFrame;
	}

	/**
	 * Restores the data that writeData stored.
	 */
	public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
	}

	public void writeData(ObjectOutputStream out) throws IOException {
	}

	/**
	 * @return the settings the host shows in its settings dialog, or <code>null</code> for none
	 */
	public SettingsTab getSettingsTab() {
		return null;
	}
}
