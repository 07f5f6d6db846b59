/*
 * Keeps the qualities, scheduling profiles and SD/HD channel pairs in one shared instance. The
 * instance is read once from a file in the user's home and written back by save. The file holds a
 * version int, then, for each of the three lists in turn, a count followed by its entries. Each
 * entry is read and written by its own class, so the constructor and save must keep the same
 * order. The setters replace the arrays that save writes.
 */
package lanmeto.settings;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lanmeto.LanmeTo;

/**
 * Stores the scheduling settings: the qualities, the scheduling profiles
 * and the SD/HD channel pairs
 */
public class WtvcgScheduler2Settings {

	/**
	 * Created on the first getInstance call. The package-private constructor can also build
	 * separate objects from the file without touching this one, as the settings test does.
	 */
	private static WtvcgScheduler2Settings mInstance;

	private String[] mQualities = new String[0];
	private SchedulingProfile[] mProfiles = new SchedulingProfile[0];
	private WtvcgChannel[] mChannels = new WtvcgChannel[0];

	/**
	 * the profile that new profiles are cloned from; it has no filter, so the default filter is used
	 */
	private SchedulingProfile mDefaultProfile = new SchedulingProfile(null, (short) 0, (short) 0, null, "/hibernate", (short) 5);

	/**
	 * gets the settings, read from the settings file on first use
	 * @return the settings
	 */
	public static synchronized WtvcgScheduler2Settings getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (mInstance == null) {
			mInstance = new WtvcgScheduler2Settings();
		}
		return mInstance;
	}

	private static File getSettingsFile() {
		// user.home is read on every call, so changing the property moves the file. An instance
		// that already exists is not read again.
		return new File(System.getProperty("user.home"), "WtvcgScheduler2Settings.dat");
	}

	/**
	 * reads the settings from the settings file; without a file there are no qualities, profiles or channels
	 */
	WtvcgScheduler2Settings() {
		if (getSettingsFile().isFile()) {
			try {
				RandomAccessFile in = new RandomAccessFile(getSettingsFile(), "r");
				try {
					// This is the version written by save; it is handed to every profile and
					// channel reader.
					int version = in.readInt();

					String[] qualities = new String[in.readInt()];
					for (int i = 0; i < qualities.length; i++) {
						qualities[i] = in.readUTF();
					}
					SchedulingProfile[] profiles = new SchedulingProfile[in.readInt()];
					for (int i = 0; i < profiles.length; i++) {
						profiles[i] = new SchedulingProfile(in, version);
					}
					WtvcgChannel[] channels = new WtvcgChannel[in.readInt()];
					for (int i = 0; i < channels.length; i++) {
						channels[i] = new WtvcgChannel(in, version);
					}

					// The fields are assigned only after all three lists were read. An end of file
					// or other read error therefore leaves all three empty rather than partly
					// filled.
					mQualities = qualities;
					mProfiles = profiles;
					mChannels = channels;
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// An unreadable file is reported and otherwise ignored, and the settings start
				// empty.
				e.printStackTrace();
			}
		}
	}

	/**
	 * writes the settings to the settings file
	 */
	public void save() {
		try {
			RandomAccessFile out = new RandomAccessFile(getSettingsFile(), "rw");
			try {
				// Mode rw keeps the old bytes past the new end, so without truncating first a
				// shorter save would leave stale data behind.
				out.setLength(0);
				out.writeInt(LanmeTo.VERSION);

				out.writeInt(mQualities.length);
				for (String quality : mQualities) {
					out.writeUTF(quality);
				}
				out.writeInt(mProfiles.length);
				for (SchedulingProfile profile : mProfiles) {
					// writeData must write exactly what SchedulingProfile(in, version) reads.
					profile.writeData(out);
				}
				out.writeInt(mChannels.length);
				for (WtvcgChannel channel : mChannels) {
					// saveData must write exactly what WtvcgChannel(in, version) reads.
					channel.saveData(out);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the configured quality names, an empty array when none is configured
	 */
	public String[] getQualities() {
		// The array is returned without copying, so changing its elements changes the settings.
		return mQualities;
	}

	public void setQualities(String[] qualities) {
		// The array is stored as given. The combo box editor reads the current qualities each time
		// an edit starts.
		mQualities = qualities;
	}

	/**
	 * @return the profile the Add button clones
	 */
	public SchedulingProfile getDefaultProfile() {
		return mDefaultProfile;
	}

	public SchedulingProfile[] getSchedulingProfiles() {
		return mProfiles;
	}

	public void setSchedulingProfiles(SchedulingProfile[] profiles) {
		mProfiles = profiles;
	}

	/**
	 * @return the SD/HD channel pairs
	 */
	public WtvcgChannel[] getChannels() {
		return mChannels;
	}

	public void setChannels(WtvcgChannel[] channels) {
		mChannels = channels;
	}
}
