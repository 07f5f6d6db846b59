/*
 * Puts the profile panel and the remote panel on two tabs of one panel for the host's settings
 * dialog, and writes both back on save. createSettingsPanel must run before saveSettings, because
 * the panel fields are only created there. Calling saveSettings on a fresh tab would throw
 * NullPointerException.
 */
package lanmeto.settings;

import devplugin.SettingsTab;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lanmeto.LanmeTo;

/**
 * The settings of the plug-in: the scheduling profiles and the remote scheduling, one tab each
 */
public class LanmeToSettingsTab implements SettingsTab {

	private ProfileSettingsPanel mProfileSettings;
	private RemoteSettingsPanel mRemoteSettings;

	public JPanel createSettingsPanel() {
		mProfileSettings = new ProfileSettingsPanel();
		mRemoteSettings = new RemoteSettingsPanel();

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(LanmeTo.mLocalizer.msg("profiles", "Scheduling profiles"), mProfileSettings);
		tabs.addTab(LanmeTo.mLocalizer.msg("remote", "Remote scheduling"), mRemoteSettings);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(tabs, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Saves both panels, then writes the scheduling settings.
	 */
	public void saveSettings() {
		mProfileSettings.saveSettings();
		mRemoteSettings.saveSettings();
		// Runs after the panels, so that the file gets the profiles the profile panel has just put
		// into the shared settings.
		WtvcgScheduler2Settings.getInstance().save();
	}

	public String getTitle() {
		return LanmeTo.mLocalizer.msg("title", "LanmeTo");
	}
}
