/* Stand-in for the host program's API: an option box that can be told not to show again. */
package util.ui;

import java.awt.Component;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import devplugin.Plugin;

public class DontShowAgainOptionBox {

	/** The plug-in and key of each box that was ticked on an OK answer. */
	private static final Set<String> mNotShownAgain = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Shows the option box with a "don't show again" check box.
	 *
	 * @return the index of the chosen option, 0 without showing once the box was ticked on an OK answer
	 */
	public static int dontShowAgainMessageBox(Plugin plugin, String key, Component parent, String message, String title,
			int messageType, int optionType, Object[] options, Object defaultOption, String dontShowAgainText) {
		String id = plugin.getClass().getName() + "." + key;

		if (mNotShownAgain.contains(id)) {
			return 0;
		}

		JCheckBox dontShowAgain = new JCheckBox(dontShowAgainText != null ? dontShowAgainText : "Don't show this again");
		int value = JOptionPane.showOptionDialog(parent, new Object[] { message, dontShowAgain }, title, optionType, messageType, null,
				options, defaultOption);

		if (value == 0 && dontShowAgain.isSelected()) {
			mNotShownAgain.add(id);
		}

		return value;
	}
}
