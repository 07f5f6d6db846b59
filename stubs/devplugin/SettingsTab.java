/* Stand-in for the host program's API: a plug-in's page in the host's settings dialog. */
package devplugin;

import javax.swing.JPanel;

public interface SettingsTab {

	public JPanel createSettingsPanel();

	public void saveSettings();

	public String getTitle();
}
