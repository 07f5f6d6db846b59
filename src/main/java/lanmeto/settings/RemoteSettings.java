/*
 * Holds the remote scheduling settings: whether remote scheduling is on, the server name, the
 * network port, whether to wake the server when it is not found, and its MAC address. It is
 * written to and read from object streams in a fixed order. The fields after the first flag are
 * present only when remote scheduling is on. In both constructors, a WtvcgServer.txt file in the
 * user's home folder, when present, supplies the server name and takes precedence over any stored
 * name.
 */
package lanmeto.settings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

/**
 * Class for saving all remote settings
 * 
 */
public class RemoteSettings {

	private boolean mIsRemoteScheduling;
	private boolean mWakeUpIfNotAvailable;
	private String mServerName, mMacAdr;
	private int mNetworkPort;

	/**
	 * Returns the first line of WtvcgServer.txt when that file exists. Otherwise it returns the
	 * current mServerName, or "" when that is null or the file has no line.
	 */
	private String testAndGetServerName() {
	    File ipNumber = new File(System.getProperty("user.home"), "WtvcgServer.txt");

	    if(ipNumber.isFile()) {
	        try {
                RandomAccessFile read  = new RandomAccessFile(ipNumber, "r");
                mServerName = read.readLine();
                read.close();
            } catch (Exception e) {
            }
	    }

        return (mServerName == null) ? "" : mServerName;
	}
	

	public RemoteSettings() {
		mIsRemoteScheduling = false;
		mWakeUpIfNotAvailable = false;
		mServerName = testAndGetServerName();
		mMacAdr = "";
		// Math.random() lies in [0, 1), so the product truncates to 0..64510, and the default port
		// falls in 1024..65534.
		mNetworkPort = 1024 + (int) (Math.random() * 64511);
	}

	/**
	 * The read order must match store(): a flag, and only when it is true, the wake flag, server
	 * name, MAC address and port. When the flag is false, the MAC address stays null and the port
	 * stays 0.
	 */
	public RemoteSettings(ObjectInputStream in, int version) throws IOException {
		mIsRemoteScheduling = in.readBoolean();

		if(mIsRemoteScheduling) {
			mWakeUpIfNotAvailable = in.readBoolean();
			mServerName = in.readUTF();
			mMacAdr = in.readUTF();
			mNetworkPort = in.readInt();
		}

		// The server name from the file, if present, replaces the stored one. With no file and
		// remote scheduling off, the name becomes "".
		mServerName = testAndGetServerName();
	}

	public void store(ObjectOutputStream out) throws IOException {
		out.writeBoolean(mIsRemoteScheduling);

		if(mIsRemoteScheduling) {
			out.writeBoolean(mWakeUpIfNotAvailable);
			out.writeUTF(mServerName);
			out.writeUTF(mMacAdr);
			out.writeInt(mNetworkPort);
		}
	}
	
	public boolean isRemoteScheduling() {
		return mIsRemoteScheduling;
	}

	public void setIsRemoteScheduling(boolean value) {
		mIsRemoteScheduling = value;
	}

	public String getServerName() {
		return mServerName;
	}
	
	public void setServerName(String serverName) {
		mServerName = serverName;
	}
	
	public int getNetworkPort() {
		return mNetworkPort;
	}
	
	public void setServerPort(int port) {
		mNetworkPort = port;
	}
	
	public boolean wakeUpIfNotAvailable() {
		return mWakeUpIfNotAvailable;
	}
	
	public void setWakeUpIfNotAvailable(boolean value) {
		mWakeUpIfNotAvailable = value;
	}
	
	public String getMacAddress() {
		return mMacAdr;
	}
	
	public void setMacAddress(String macAddress) {
		mMacAdr = macAddress;
	}
}
