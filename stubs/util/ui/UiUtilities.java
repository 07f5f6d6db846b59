/* Stand-in for the host program's API: helpers for the user interface. */
package util.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JEditorPane;

public class UiUtilities {

	/**
	 * @return a read-only pane that shows the given HTML text
	 */
	public static JEditorPane createHtmlHelpTextArea(String html) {
		JEditorPane pane = new JEditorPane("text/html", "<html><body>" + html + "</body></html>");
		pane.setEditable(false);
		pane.setOpaque(false);
		return pane;
	}

	/**
	 * @return the last shown modal dialog of the frame, or the frame when none is shown
	 */
	public static Window getLastModalChildOf(Frame frame) {
		Window child = frame;
		for (Window window : frame.getOwnedWindows()) {
			if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
				child = window;
			}
		}
		return child;
	}
}
