/*
 * Holds the plug-in's remote scheduling settings and a connector address built from them, and
 * gives the host a settings tab. The host creates one instance, which the constructor publishes
 * through getInstance. readData then replaces the default RemoteSettings with ones read after a
 * version int and rebuilds the connector. writeData writes the same int followed by the settings,
 * so the two methods must stay in step.
 */
package lanmeto;

import devplugin.Plugin;
import devplugin.SettingsTab;

import java.awt.Frame;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;

import util.ui.Localizer;

import lanmeto.settings.LanmeToSettingsTab;
import lanmeto.settings.RemoteSettings;

/**
 * The recording plug-in: it schedules recordings with WinTVCapGUI,
 * on this computer or on a remote scheduler.
 */
public class LanmeTo extends Plugin {

	public static final Localizer mLocalizer = Localizer.getLocalizerFor(LanmeTo.class);

	/**
	 * the version of lanmeto, stored before its data
	 */
	public static final int VERSION = 1;

	private static LanmeTo mInstance;

	private RemoteSettings mRemoteSettings;

	/**
	 * the address of the remote scheduler, or <code>null</code> for scheduling on this computer
	 */
	private InetSocketAddress mConnector;

	/**
	 * Created by the host.
	 */
	public LanmeTo() {
		// Every construction overwrites the shared instance, so getInstance returns the most
		// recently created plug-in; the tests reach a reloaded plug-in this way.
		mInstance = this;
		// These are defaults until readData runs. readData swaps in a new object, so a caller
		// still holding this one does not see the restored values.
		mRemoteSettings = new RemoteSettings();
	}

	/**
	 * @return the instance the host created
	 */
	public static LanmeTo getInstance() {
		return mInstance;
	}

	public RemoteSettings getRemoteSettings() {
		return mRemoteSettings;
	}

	/**
	 * @return the main window of the host
	 */
	public Frame getSuperFrame() {
		return getParentFrame();
	}

	/**
	 * Rebuilds the connector from the current remote settings.
	 */
	public void reloadConnector() {
		// A null connector means scheduling on this computer. The address is left unresolved, so
		// no name lookup happens here. createUnresolved throws IllegalArgumentException for a null
		// host name or a port outside 0 to 65535.
		mConnector = mRemoteSettings.isRemoteScheduling()
				? InetSocketAddress.createUnresolved(mRemoteSettings.getServerName(), mRemoteSettings.getNetworkPort()) : null;
	}

	@Override
	public void readData(ObjectInputStream in) throws IOException {
		// The version comes first in the stream and is passed on to RemoteSettings, which reads
		// the fields that follow.
		int version = in.readInt();
		mRemoteSettings = new RemoteSettings(in, version);
		// The connector depends on the settings just read, so it is rebuilt after them.
		reloadConnector();
	}

	@Override
	public void writeData(ObjectOutputStream out) throws IOException {
		out.writeInt(VERSION);
		// Must write what RemoteSettings(in, version) reads, after the version int that readData
		// expects first.
		getRemoteSettings().store(out);
	}

	@Override
	public SettingsTab getSettingsTab() {
		return new LanmeToSettingsTab();
	}
}
