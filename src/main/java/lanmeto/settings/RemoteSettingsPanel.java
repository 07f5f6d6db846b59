/*
 * Edits the remote scheduling settings held by LanmeTo through a form with an activation check
 * box, a server port spinner, a server name field, a wake-on-LAN check box and a MAC address
 * field. The server fields are enabled only while remote scheduling is active. The MAC field
 * additionally needs the wake option. Activating shows a confirmation that can undo the selection.
 * saveSettings copies the field values back into the RemoteSettings and reloads the connector when
 * the activation state differs from the one at construction.
 */
package lanmeto.settings;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import util.misc.OperatingSystem;
import util.ui.DontShowAgainOptionBox;
import util.ui.Localizer;
import util.ui.UiUtilities;

import lanmeto.LanmeTo;

/**
 * Settings panel for remote config
 * 
 */
@SuppressWarnings("serial")
public class RemoteSettingsPanel extends JPanel {

	private static Localizer mLocalizer = Localizer.getLocalizerFor(RemoteSettingsPanel.class);

	private JCheckBox mActivateRemote, mWakeIfNotAvailable;
	private JTextField mServerName, mMacAddress;
	private JSpinner mNetworkPort;
	/**
	 * Activation state when the panel was built. saveSettings compares the current state against
	 * it to decide whether the connector is reloaded.
	 */
	private boolean mOldActivationState;


	/**
	 * Create a new settings panel.
	 */
	public RemoteSettingsPanel() {
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(new FormLayout("5dlu,15dlu,15dlu,default,5dlu,default,0dlu:grow,5dlu",
				"default,5dlu,default,5dlu,default,3dlu,default,5dlu,default,5dlu,default"), this);
		pb.setDefaultDialogBorder();

		// y walks the form rows 1, 3, 5, 7, 9 and 11, and the extra increments skip the gap rows
		// 2, 4, 6, 8 and 10 between them.
		short y = 1;
		mOldActivationState = LanmeTo.getInstance().getRemoteSettings().isRemoteScheduling();
		
		mActivateRemote = new JCheckBox(mLocalizer.msg("activate", "Remote-Scheduler active"), mOldActivationState);
		mServerName = new JTextField(LanmeTo.getInstance().getRemoteSettings().getServerName());
		mMacAddress = new JTextField(LanmeTo.getInstance().getRemoteSettings().getMacAddress());
		// A stored port outside 1024..65535 is clamped into the spinner's range, so a stored 80 is
		// shown, and saved, as 1024.
		mNetworkPort = new JSpinner(new SpinnerNumberModel(
				Math.max(1024, Math.min(65535, LanmeTo.getInstance().getRemoteSettings().getNetworkPort())), 1024, 65535, 1));
		
		// On systems other than Windows and Linux, remote scheduling is forced on and cannot be
		// switched off. If the stored state was off, saving then reloads the connector.
		if(!OperatingSystem.isWindows() && !OperatingSystem.isLinux()) {
		    mActivateRemote.setSelected(true);
		    mActivateRemote.setEnabled(false);
		}
		
		mWakeIfNotAvailable = new JCheckBox(mLocalizer.msg("wakeIfNotAvailable", "Wake server with WOL if not found"), 
				LanmeTo.getInstance().getRemoteSettings().wakeUpIfNotAvailable());

		pb.addSeparator(mLocalizer.msg("remoteSettings", "Remote-Scheduler settings"), cc.xyw(1, y++, 8));
		
		pb.add(mActivateRemote, cc.xyw(2, ++y, 6));
		y++;
		
		JLabel serverPortLabel = pb.addLabel(mLocalizer.msg("serverPort", "Server port:"), cc.xyw(3, ++y, 2));
		pb.add(mNetworkPort, cc.xy(6, y++));
		y++;
		JLabel serverNameLabel = pb.addLabel(mLocalizer.msg("serverName", "Server name:"), cc.xyw(3, y, 2));
		pb.add(mServerName, cc.xyw(6, y++, 2));
		y++;
		pb.add(mWakeIfNotAvailable, cc.xyw(3, y++, 5));
		y++;
		JLabel macAdressLabel = pb.addLabel(mLocalizer.msg("macAdress", "Mac address:"), cc.xy(4, y));
		pb.add(mMacAddress, cc.xyw(6, y, 2));

		// The initial enable states follow the same rules the listeners apply later.
		mServerName.setEnabled(mActivateRemote.isSelected());
		mMacAddress.setEnabled(mServerName.isEnabled() && mWakeIfNotAvailable.isSelected());
		mNetworkPort.setEnabled(mServerName.isEnabled());
		mWakeIfNotAvailable.setEnabled(mServerName.isEnabled());
		serverNameLabel.setEnabled(mServerName.isEnabled());
		serverPortLabel.setEnabled(mServerName.isEnabled());
		macAdressLabel.setEnabled(mServerName.isEnabled() && mWakeIfNotAvailable.isSelected());

		mActivateRemote.addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				// The box and the enable states are handled on the event thread, after this event.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						int value = JOptionPane.OK_OPTION;
						
						// Only selecting shows the warning. Deselecting leaves the OK answer, so the
						// fields are disabled without a prompt.
						if(ItemEvent.SELECTED == e.getStateChange()) {
							value = DontShowAgainOptionBox.dontShowAgainMessageBox(LanmeTo.getInstance(), "remoteWarning", 
									UiUtilities.getLastModalChildOf(LanmeTo.getInstance().getSuperFrame()), 
									mLocalizer.msg("remoteWarning", "You will enable scheduling on another computer over a network!"), Localizer.getLocalization("i18n_info"),
									JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, 2, null);
						}
						
						// Cancelling the warning clears the box, which fires a deselect event.
						// That event then runs this code with OK and leaves the fields disabled.
						if(value == JOptionPane.OK_OPTION) {
							mServerName.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
							mMacAddress.setEnabled(mServerName.isEnabled() && mWakeIfNotAvailable.isSelected());
							mNetworkPort.setEnabled(mServerName.isEnabled());
							mWakeIfNotAvailable.setEnabled(mServerName.isEnabled());
							serverNameLabel.setEnabled(mServerName.isEnabled());
							serverPortLabel.setEnabled(mServerName.isEnabled());
							macAdressLabel.setEnabled(mServerName.isEnabled() && mWakeIfNotAvailable.isSelected());
						}
						else if(ItemEvent.SELECTED == e.getStateChange()) {
							mActivateRemote.setSelected(false);
						}
					}					
				});
			}
		});
		
		mWakeIfNotAvailable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The MAC field also requires remote scheduling to be active, so ticking the wake
				// option while remote scheduling is off keeps it disabled.
				mMacAddress.setEnabled(e.getStateChange() == ItemEvent.SELECTED && mActivateRemote.isSelected());
				macAdressLabel.setEnabled(mMacAddress.isEnabled());
			}
		});
	}

	/**
	 * Save the settings of this panel
	 */
	public void saveSettings() {
		// All values are written unconditionally, including those in disabled fields. The server
		// name and MAC address are trimmed.
		LanmeTo.getInstance().getRemoteSettings().setIsRemoteScheduling(mActivateRemote.isSelected());
		LanmeTo.getInstance().getRemoteSettings().setServerName(mServerName.getText().trim());
		LanmeTo.getInstance().getRemoteSettings().setServerPort(((Integer)mNetworkPort.getValue()).intValue());
		LanmeTo.getInstance().getRemoteSettings().setMacAddress(mMacAddress.getText().trim());
		LanmeTo.getInstance().getRemoteSettings().setWakeUpIfNotAvailable(mWakeIfNotAvailable.isSelected());

		// The connector is reloaded only when activation changed, not when only the name, port or
		// MAC address changed.
		if(mOldActivationState != mActivateRemote.isSelected()) {
		    LanmeTo.getInstance().reloadConnector();
		}
	}
}
