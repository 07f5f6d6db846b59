/*
 * Checks that remote settings set on the plug-in survive a save through the settings tab and a
 * reload by PluginHost. It also checks that turning remote scheduling off drops the other stored
 * fields, and that a server name file in the home folder is picked up. For the whole class,
 * user.home points at a temporary folder, so the data file and settings file land there.
 */
package lanmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import devplugin.PluginHost;
import devplugin.SettingsTab;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanmeto.settings.RemoteSettings;

/**
 * The host restores the plug-in's remote settings, shows them in the settings tab and stores them again.
 */
public class LanmeToTest {

	@ClassRule
	public static TemporaryFolder mHome = new TemporaryFolder();

	@BeforeClass
	public static void setHome() {
		// This must run before any plug-in is loaded, because the paths of the data file and the
		// settings file come from user.home.
		System.setProperty("user.home", mHome.getRoot().getPath());
	}

	/**
	 * Builds the tab's panels first, since saveSettings needs them. It then saves the tab and the
	 * plug-in data and loads a fresh plug-in from the file. The returned settings belong to that
	 * new instance.
	 */
	private static RemoteSettings saveAndRestart(LanmeTo plugin) throws Exception {
		SettingsTab tab = plugin.getSettingsTab();
		tab.createSettingsPanel();
		PluginHost.saveSettings(plugin, tab);
		return ((LanmeTo) PluginHost.loadPlugin(null, "News")).getRemoteSettings();
	}

	@Test
	public void remoteSettingsAreStoredThroughTheSettingsTabAndRestored() throws Exception {
		// The temporary home starts empty, so this plug-in begins with default settings.
		LanmeTo plugin = (LanmeTo) PluginHost.loadPlugin(null, "News");
		RemoteSettings settings = plugin.getRemoteSettings();
		settings.setIsRemoteScheduling(true);
		settings.setServerName("recorder");
		settings.setServerPort(80);
		settings.setMacAddress("00:11:22:33:44:55");
		settings.setWakeUpIfNotAvailable(true);

		// From here on, settings refers to the restored object, not the one just changed.
		settings = saveAndRestart(plugin);

		assertTrue(settings.isRemoteScheduling());
		assertEquals("recorder", settings.getServerName());
		// the settings tab shows the port clamped to 1024..65535 and stores what it shows
		assertEquals(1024, settings.getNetworkPort());
		assertEquals("00:11:22:33:44:55", settings.getMacAddress());
		assertTrue(settings.wakeUpIfNotAvailable());

		// while remote scheduling is off, only the flag is stored
		settings.setIsRemoteScheduling(false);
		// getInstance is the plug-in created by the previous reload, and its settings object is
		// the one just changed.
		settings = saveAndRestart(LanmeTo.getInstance());
		assertFalse(settings.isRemoteScheduling());
		assertNull(settings.getMacAddress());
		assertEquals(0, settings.getNetworkPort());

		// the first line of WtvcgServer.txt names the server
		Files.write(new File(mHome.getRoot(), "WtvcgServer.txt").toPath(), "tvserver\nother\n".getBytes());
		// Read through a newly loaded plug-in whose stored data has remote scheduling off.
		assertEquals("tvserver", ((LanmeTo) PluginHost.loadPlugin(null, "News")).getRemoteSettings().getServerName());
	}
}
