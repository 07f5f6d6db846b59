/*
 * Round-trips the scheduling settings through their file. The data covers two qualities, three
 * profiles (one with a filter the host has, one with no filter and one whose filter the host later
 * loses) and two channel pairs, one of them without an HD channel. Further tests read a profile
 * from a truncated stream, check how an unset quality resolves, and check channel equality. Each
 * loadHost call replaces the host's filter list with new filter objects, which is how a filter is
 * made to disappear and come back.
 */
package lanmeto.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import devplugin.Channel;
import devplugin.PluginHost;
import devplugin.ProgramFilter;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanmeto.LanmeTo;

/**
 * The scheduling settings file: qualities, profiles and channel pairs are written and read back.
 */
public class WtvcgScheduler2SettingsTest {

	@ClassRule
	public static TemporaryFolder mHome = new TemporaryFolder();

	@BeforeClass
	public static void setHome() {
		System.setProperty("user.home", mHome.getRoot().getPath());
	}

	/**
	 * Returns the filters in the order of the names given, so filters[i] matches filterNames[i].
	 */
	private static ProgramFilter[] loadHost(String... filterNames) throws Exception {
		PluginHost.loadPlugin(null, filterNames);
		return LanmeTo.getPluginManager().getFilterManager().getAvailableFilters();
	}

	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		ProgramFilter[] filters = loadHost("News", "Movies", "Sports");
		WtvcgScheduler2Settings settings = WtvcgScheduler2Settings.getInstance();
		settings.setQualities(new String[] { "HQ", "LQ" });
		// The second profile has no filter and no quality, and the third has neither a quality nor
		// command-line text.
		settings.setSchedulingProfiles(new SchedulingProfile[] {
				new SchedulingProfile(filters[1], (short) 5, (short) 10, "LQ", "/shutdown", (short) 7),
				new SchedulingProfile(null, (short) 1, (short) 2, null, "", (short) 3),
				new SchedulingProfile(filters[2], (short) 0, (short) 0, null, "", (short) 1) });
		WinTVCapGUIChannel sd = new WinTVCapGUIChannel(3, "Das Erste");
		WinTVCapGUIChannel hd = new WinTVCapGUIChannel(12, "Das Erste HD");
		// The second pair has no HD channel.
		settings.setChannels(new WtvcgChannel[] { new WtvcgChannel(sd, hd), new WtvcgChannel(sd, null) });
		settings.save();

		// Sports is missing from the reloaded host, and all filter objects are new. The assertSame
		// checks below therefore show that profiles are matched to the current host's filters by
		// name.
		filters = loadHost("News", "Movies");
		// A separate object read from the file just written, which leaves the shared instance
		// unchanged.
		WtvcgScheduler2Settings read = new WtvcgScheduler2Settings();

		assertArrayEquals(new String[] { "HQ", "LQ" }, read.getQualities());
		SchedulingProfile[] profiles = read.getSchedulingProfiles();
		assertEquals(3, profiles.length);
		// found again by name among the host's filters
		assertSame(filters[1], profiles[0].getFilter());
		assertEquals(5, profiles[0].getPreStartTime());
		assertEquals(10, profiles[0].getAdditionalEndTime());
		assertEquals("LQ", profiles[0].getQuality());
		assertEquals("/shutdown", profiles[0].getAdditionalCli());
		assertEquals(7, profiles[0].getPriority());
		// stored without a filter name: the host's default filter
		assertSame(filters[0], profiles[1].getFilter());
		assertEquals(3, profiles[1].getPriority());
		// a filter the host no longer has
		assertNull(profiles[2].getFilter());
		// the profile table keeps the filter's name and the channel until the host has it again
		Channel channel = new Channel();
		profiles[2].setChannel(channel);
		WtvcgScheduler2Settings.getInstance().setSchedulingProfiles(profiles);
		// Saving through a new panel writes the table rows back into the shared settings. Index 0
		// then holds the profile whose filter was missing.
		new ProfileSettingsPanel().saveSettings();
		// The profile was saved before this reload, yet it now returns the new Sports object, so
		// its name is resolved against the host current when getFilter is called.
		filters = loadHost("News", "Movies", "Sports");
		assertSame(filters[2], WtvcgScheduler2Settings.getInstance().getSchedulingProfiles()[0].getFilter());
		assertSame(channel, WtvcgScheduler2Settings.getInstance().getSchedulingProfiles()[0].getChannel());

		WtvcgChannel[] channels = read.getChannels();
		assertEquals(2, channels.length);
		// assertEquals uses equals, which compares channels by position and name.
		assertEquals(sd, channels[0].getSdChannel());
		assertEquals(hd, channels[0].getHdChannel());
		assertEquals(sd, channels[1].getSdChannel());
		assertNull(channels[1].getHdChannel());
	}

	@Test
	public void aTruncatedProfileFallsBackToItsDefaults() throws Exception {
		ProgramFilter[] filters = loadHost("News", "Movies");
		File file = mHome.newFile();
		RandomAccessFile data = new RandomAccessFile(file, "rw");
		// Only a filter name and one short are written, so reading runs out of data at the next
		// field.
		data.writeUTF("Movies");
		data.writeShort(20);
		// Moves back to the start so the profile reads from the first byte.
		data.seek(0);

		SchedulingProfile profile = new SchedulingProfile(data, LanmeTo.VERSION);
		data.close();

		// Even the name and the value 20 that were read are dropped. The result is the default
		// profile: the default filter News, pre-start time 0, /hibernate and priority 5.
		assertSame(filters[0], profile.getFilter());
		assertEquals(0, profile.getPreStartTime());
		assertEquals("/hibernate", profile.getAdditionalCli());
		assertEquals(5, profile.getPriority());
	}

	@Test
	public void anUnsetQualityIsTheFirstConfiguredOne() throws Exception {
		// A quality of a single space counts as unset, as the assertions below show.
		SchedulingProfile profile = new SchedulingProfile(null, (short) 0, (short) 0, " ", "", (short) 5);

		WtvcgScheduler2Settings.getInstance().setQualities(new String[0]);
		// With no configured qualities, an unset quality resolves to null.
		assertNull(profile.getQuality());
		WtvcgScheduler2Settings.getInstance().setQualities(new String[] { "HQ", "LQ" });
		assertEquals("HQ", profile.getQuality());
	}

	@Test
	public void channelsAreEqualByNameAndPosition() {
		WinTVCapGUIChannel channel = new WinTVCapGUIChannel(3, "Das Erste");

		// Channels are equal only when both the position and the name match.
		assertEquals(channel, new WinTVCapGUIChannel(3, "Das Erste"));
		assertFalse(channel.equals(new WinTVCapGUIChannel(4, "Das Erste")));
		assertFalse(channel.equals(new WinTVCapGUIChannel(3, "ZDF")));
	}
}
