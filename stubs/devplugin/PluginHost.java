/*
 * Stand-in for the host program: an example start that does the host's part for the plug-in and no more.
 * Usage: PluginHost filterName... (the first filter is the default filter)
 */
package devplugin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import lanmeto.LanmeTo;

public class PluginHost {

	/**
	 * @return the file in the user's home that keeps the plug-in's data
	 */
	private static File getDataFile() {
		return new File(System.getProperty("user.home"), "LanmeTo.dat");
	}

	/**
	 * Gives the plug-ins the host's filters and main window, creates the plug-in and restores its data.
	 */
	public static Plugin loadPlugin(JFrame mainWindow, String... filterNames) throws IOException, ClassNotFoundException {
		ProgramFilter[] filters = new ProgramFilter[filterNames.length];
		for (int i = 0; i < filters.length; i++) {
			filters[i] = new ProgramFilter(filterNames[i]);
		}
		Plugin.mPluginManager = new PluginManager(new FilterManager(filters));
		Plugin.mParentFrame = mainWindow;

		Plugin plugin = new LanmeTo();

		if (getDataFile().isFile()) {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(getDataFile()));
			try {
				plugin.readData(in);
			} finally {
				in.close();
			}
		}
		return plugin;
	}

	/**
	 * Saves the plug-in's settings, then stores its data.
	 */
	public static void saveSettings(Plugin plugin, SettingsTab tab) throws IOException {
		tab.saveSettings();

		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getDataFile()));
		try {
			plugin.writeData(out);
		} finally {
			out.close();
		}
	}

	public static void main(String[] args) throws Exception {
		JFrame mainWindow = new JFrame("Host");
		mainWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mainWindow.setSize(800, 600);
		mainWindow.setVisible(true);

		final Plugin plugin = loadPlugin(mainWindow, args);
		final SettingsTab tab = plugin.getSettingsTab();
		final JDialog dialog = new JDialog(mainWindow, tab.getTitle(), true);

		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			try {
				saveSettings(plugin, tab);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			dialog.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.dispose());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.add(tab.createSettingsPanel(), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.setSize(760, 560);
		dialog.setLocationRelativeTo(mainWindow);
		dialog.setVisible(true);

		System.exit(0);
	}
}
