/*
 * Drives the profile table of ProfileSettingsPanel as a user would, through the Add and Delete
 * buttons, the combo box and spinner editors and the panel's shown event. It then checks the
 * profiles saved into the shared scheduling settings. Before each test the host is loaded with
 * three filters, two qualities are set and the profiles are emptied, so the tests do not see each
 * other's rows. The table and buttons are found by their position among the panel's children, so
 * the panel must keep the scroll pane first and the Add and Delete buttons second and third.
 */
package lanmeto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import devplugin.PluginHost;

import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The profile table: adding, editing, deleting and saving profiles.
 */
public class ProfileSettingsPanelTest {

	@ClassRule
	public static TemporaryFolder mHome = new TemporaryFolder();

	private ProfileSettingsPanel mPanel;
	private JTable mTable;
	private JButton mAdd, mDelete;

	@Before
	public void createPanel() throws Exception {
		// Set before each test, because the shared settings file and the plug-in data file are
		// placed by user.home.
		System.setProperty("user.home", mHome.getRoot().getPath());
		// The filter order is News, movies, Sports, and the combo box indexes passed to choose
		// refer to it.
		PluginHost.loadPlugin(null, "News", "movies", "Sports");
		WtvcgScheduler2Settings.getInstance().setQualities(new String[] { "HQ", "LQ" });
		// The settings instance is shared across the tests of the JVM, so profiles left by an
		// earlier test are cleared here.
		WtvcgScheduler2Settings.getInstance().setSchedulingProfiles(new SchedulingProfile[0]);

		mPanel = new ProfileSettingsPanel();
		mTable = (JTable) ((JScrollPane) mPanel.getComponent(0)).getViewport().getView();
		mAdd = (JButton) mPanel.getComponent(1);
		mDelete = (JButton) mPanel.getComponent(2);
	}

	private void choose(int row, int column, int index) {
		// editCellAt returns false for a cell that is not editable, and the test fails at this
		// point.
		assertTrue(mTable.editCellAt(row, column));
		((JComboBox<?>) mTable.getEditorComponent()).setSelectedIndex(index);
		// Choosing an item may already have ended the edit through DefaultCellEditor's action
		// listener, so editing is stopped only if it is still open.
		if (mTable.isEditing()) {
			mTable.getCellEditor().stopCellEditing();
		}
	}

	private void type(int row, int column, String text) {
		assertTrue(mTable.editCellAt(row, column));
		((JSpinner.DefaultEditor) ((JSpinner) mTable.getEditorComponent()).getEditor()).getTextField().setText(text);
		// Stopping commits the typed text, or keeps the previous value when the text is refused.
		mTable.getCellEditor().stopCellEditing();
	}

	private void shown() {
		// The listeners are called directly with a null event, so they must not use the event.
		for (ComponentListener listener : mPanel.getComponentListeners()) {
			listener.componentShown(null);
		}
	}

	@Test
	public void profilesAreEditedAndSavedInFilterOrderIgnoringCase() {
		mAdd.doClick();
		mAdd.doClick();
		// Row 0 gets Sports and row 1 gets movies. The saved order puts movies first: compared
		// without case, m comes before s, whereas with case 'S' (83) would sort before 'm' (109).
		choose(0, 0, 2);
		choose(1, 0, 1);
		// Columns 1 to 5 hold the pre-start time, additional end time, priority, quality and
		// command-line text, as the assertions below read them back.
		type(1, 1, "15");
		type(1, 2, "241");
		type(1, 3, "8");
		// Index 1 of the qualities HQ, LQ is LQ.
		choose(1, 4, 1);
		// The text is set through the table model, without an editor.
		mTable.setValueAt("/shutdown", 1, 5);

		mPanel.saveSettings();

		SchedulingProfile[] profiles = WtvcgScheduler2Settings.getInstance().getSchedulingProfiles();
		assertEquals("movies", profiles[0].getFilter().getName());
		assertEquals(15, profiles[0].getPreStartTime());
		// a value past the spinner's bound is refused
		assertEquals(0, profiles[0].getAdditionalEndTime());
		assertEquals(8, profiles[0].getPriority());
		assertEquals("LQ", profiles[0].getQuality());
		assertEquals("/shutdown", profiles[0].getAdditionalCli());
		assertEquals("Sports", profiles[1].getFilter().getName());
		// Row 0's quality was never chosen, yet it reads as HQ, the first configured quality.
		assertEquals("HQ", profiles[1].getQuality());
	}

	@Test
	public void deleteReselectsARowNearTheDeletedOnes() {
		for (int i = 0; i < 5; i++) {
			mAdd.doClick();
			// Column 1 holds i as a Short, which marks each row so the later assertions can tell
			// which rows remain.
			mTable.setValueAt(Short.valueOf((short) i), i, 1);
		}

		mTable.setRowSelectionInterval(3, 4);
		mDelete.doClick();
		assertEquals(3, mTable.getRowCount());
		// Deleting rows 3 and 4 of five leaves three rows, and the selection moves to row 2, the
		// last row left just above the deleted ones.
		assertEquals(2, mTable.getSelectedRow());

		// an edit still open is not written into the row that moves up
		mTable.setRowSelectionInterval(1, 1);
		choose(1, 0, 2);
		// Opens a new edit on the same cell and leaves it open when Delete is pressed.
		assertTrue(mTable.editCellAt(1, 0));
		mDelete.doClick();
		assertFalse(mTable.isEditing());
		assertEquals(1, mTable.getSelectedRow());
		// The row that moved up keeps News, the filter that added rows start with, and its marker
		// 2.
		assertEquals("News", mTable.getValueAt(1, 0).toString());
		assertEquals((short) 2, mTable.getValueAt(1, 1));

		mTable.setRowSelectionInterval(0, 1);
		mDelete.doClick();
		assertEquals(0, mTable.getRowCount());
		// Deleting every row leaves nothing selected, so Delete is disabled.
		assertFalse(mDelete.isEnabled());
	}

	@Test
	public void addNeedsAQualityAndTheQualityColumnTwo() {
		mAdd.doClick();

		WtvcgScheduler2Settings.getInstance().setQualities(new String[0]);
		shown();
		// With no qualities, the shown event disables Add.
		assertFalse(mAdd.isEnabled());

		WtvcgScheduler2Settings.getInstance().setQualities(new String[] { "HQ" });
		shown();
		assertTrue(mAdd.isEnabled());
		// With a single quality, the quality column is not editable, while the priority column
		// stays editable.
		assertFalse(mTable.isCellEditable(0, 4));
		assertTrue(mTable.isCellEditable(0, 3));

		WtvcgScheduler2Settings.getInstance().setQualities(new String[] { "HQ", "LQ" });
		// Editability follows the current qualities on each call, without a shown event.
		assertTrue(mTable.isCellEditable(0, 4));
	}
}
