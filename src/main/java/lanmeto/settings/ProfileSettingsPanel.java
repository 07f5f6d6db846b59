/*
 * Shows the scheduling profiles in an editable six-column table, with add and delete buttons and a
 * help text, and writes them back to WtvcgScheduler2Settings on save. The inner ProfileTableModel
 * fills itself with clones of the stored profiles when the panel is built. Edits, additions and
 * deletions therefore change only the model's list until saveSettings hands that list, sorted by
 * filter name, to the settings. Each column has a fixed cell editor and maps to one profile
 * property. The add button follows the quality count, and the delete button follows the table
 * selection.
 */
package lanmeto.settings;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import devplugin.ProgramFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import tvbrowser.core.icontheme.IconLoader;

import util.ui.Localizer;
import util.ui.UiUtilities;

import lanmeto.utils.WtvcgScheduler2TableComboBoxEditor;
import lanmeto.utils.WtvcgScheduler2TableSpinnerEditior;

/**
 * Settings panel for Scheduling profiles
 * 
 */
@SuppressWarnings("serial")
public class ProfileSettingsPanel extends JPanel {

	private static final Localizer mLocalizer = Localizer.getLocalizerFor(ProfileSettingsPanel.class);

	private JTable mTable;
	private ProfileTableModel mModel;

	/**
	 * Create a new settings panel.
	 */
	protected ProfileSettingsPanel() {
		try {
			mModel = new ProfileTableModel();

			// Every call returns a fresh renderer that wraps the value's text in a panel filling
			// the cell. Every column is therefore drawn as a plain label, whatever its class, with
			// the table's selection colours.
			mTable = new JTable(mModel) {
				public TableCellRenderer getCellRenderer(int row, int column) {
					return new DefaultTableCellRenderer() {
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							JPanel background = new JPanel(new FormLayout("default:grow", "fill:default:grow"));
							// A missing value, such as a filter that is not available, is shown empty.
							JLabel label = new JLabel(value != null ? value.toString() : "");
							label.setOpaque(false);

							if (isSelected) {
								background.setBackground(table.getSelectionBackground());
								label.setForeground(table.getSelectionForeground());
							} else {
								background.setBackground(table.getBackground());
							}

							background.add(label, new CellConstraints().xy(1, 1));

							return background;
						}
					};
				}
			};
			mTable.setRowHeight(23);
			// Editors are bound by column index, so they must match the column order in
			// ProfileTableModel: filter, pre time 0..60, post time 0..240, priority 1..10, and
			// quality. Column 5 keeps the table's default editor.
			mTable.getColumnModel().getColumn(0).setCellEditor(new WtvcgScheduler2TableComboBoxEditor(WtvcgScheduler2TableComboBoxEditor.FILTER_EDITOR));
			mTable.getColumnModel().getColumn(1).setCellEditor(new WtvcgScheduler2TableSpinnerEditior(0, 60));
			mTable.getColumnModel().getColumn(2).setCellEditor(new WtvcgScheduler2TableSpinnerEditior(0, 240));
			mTable.getColumnModel().getColumn(3).setCellEditor(new WtvcgScheduler2TableSpinnerEditior(1, 10));
			mTable.getColumnModel().getColumn(4).setCellEditor(new WtvcgScheduler2TableComboBoxEditor(WtvcgScheduler2TableComboBoxEditor.QUALITY_EDITOR));

			// The three numeric columns are capped in width so that the filter, quality and
			// Add-CLI columns take the rest of the table.
			mTable.getColumnModel().getColumn(1).setMaxWidth(75);
			mTable.getColumnModel().getColumn(2).setMaxWidth(75);
			mTable.getColumnModel().getColumn(3).setMaxWidth(50);

			JScrollPane tableScrollPane = new JScrollPane(mTable);

			final JButton add = new JButton(Localizer.getLocalization("i18n_add"), IconLoader.getInstance().getIconFromTheme("actions", "document-new", 16));
			add.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each new row starts as a clone of the default profile and is appended at the
					// end of the table.
					mModel.addValue((SchedulingProfile) WtvcgScheduler2Settings.getInstance().getDefaultProfile().clone());
				}
			});
			
			final JButton delete = new JButton(Localizer.getLocalization("i18n_delete"), IconLoader.getInstance().getIconFromTheme("actions", "edit-delete", 16));
			delete.setEnabled(false);
			delete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An edit still open is dropped, or it would be written into the row that moves up.
					mTable.removeEditor();
					int selectedIndex = mTable.getSelectedRow();
					int[] selection = mTable.getSelectedRows();

					// Rows are removed from the highest index down so that the indexes still to be
					// removed stay valid: for a selection of {1, 3}, row 3 goes first, and row 1
					// still points at the same profile.
					for (int i = selection.length - 1; i >= 0; i--) {
						mModel.deleteValueAt(selection[i]);
					}

					// selectedIndex is the lowest selected row. With five rows and row 2 deleted,
					// four remain and row 2, the former row 3, is selected. Deleting row 0 selects
					// the new row 0. Deleting row 4 of 5 leaves 4 rows, so 4 - 4 = 0 and the last
					// row, 3, is selected.
					if (selectedIndex > 0 && selectedIndex < mTable.getRowCount()) {
						mTable.setRowSelectionInterval(selectedIndex, selectedIndex);
					} else if (mTable.getRowCount() > 0) {
						if ((mTable.getRowCount() - selectedIndex) > 0) {
							mTable.setRowSelectionInterval(0, 0);
						} else {
							mTable.setRowSelectionInterval(mTable.getRowCount() - 1, mTable.getRowCount() - 1);
						}
					}

				}
			});

			mTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Events that are still adjusting are skipped, so the button is updated once,
					// after the selection settles.
					if (!e.getValueIsAdjusting()) {
						delete.setEnabled(mTable.getSelectedRow() != -1);
					}
				}
			});

			CellConstraints cc = new CellConstraints();
			// Columns 1 and 3 are grouped so the add and delete buttons get the same width, with
			// the growing column 2 between them. The rows are the growing table, a gap, the
			// buttons, a gap and the help text.
			FormLayout layout = new FormLayout("default,default:grow,default", "fill:default:grow,5dlu,default,10dlu,default");
			layout.setColumnGroups(new int[][] { { 1, 3 } });

			PanelBuilder pb = new PanelBuilder(layout, this);
			pb.setDefaultDialogBorder();

			pb.add(tableScrollPane, cc.xyw(1, 1, 3));

			pb.add(add, cc.xy(1, 3));
			pb.add(delete, cc.xy(3, 3));

			JEditorPane helpLabel = UiUtilities.createHtmlHelpTextArea(mLocalizer.msg("profileSettingsHelp", "The profiles can be used to setup the settings for programming."
					+ " The first fitting profile will be used for programming unless you choose it direct. The profiles will automatically be ordered"
					+ " alphabetically, so you can set the oder how you want with the filter name."));

			pb.add(helpLabel, cc.xyw(1, 5, 3));
			
			// The add button is enabled again each time the panel is shown, and only while at
			// least one quality exists.
			addComponentListener(new ComponentAdapter() {
			    public void componentShown(ComponentEvent e) {
			    	add.setEnabled(WtvcgScheduler2Settings.getInstance().getQualities().length > 0);
			    }
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save the settings of this panel
	 */
	protected void saveSettings() {
		// An edit still open is committed first, so its value reaches the model through setValueAt
		// before the list is read.
		if (mTable.getCellEditor() != null) {
			mTable.getCellEditor().stopCellEditing();
		}
		// The table keeps its insertion order on screen. The stored array is sorted only here.
		WtvcgScheduler2Settings.getInstance().setSchedulingProfiles(mModel.getSortedProfiles());
	}

	private class ProfileTableModel extends AbstractTableModel {

		/**
		 * Holds the table's profiles in row order. It is the only row data for the table and is
		 * what saveSettings stores.
		 */
		private ArrayList<SchedulingProfile> mList;

		protected ProfileTableModel() {
			SchedulingProfile[] profiles = WtvcgScheduler2Settings.getInstance().getSchedulingProfiles();

			mList = new ArrayList<SchedulingProfile>();

			for (SchedulingProfile profile : profiles) {
				// The table works on clones, and the settings receive the list only through
				// saveSettings.
				mList.add((SchedulingProfile) profile.clone());
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// With fewer than two qualities there is nothing to choose, so the quality column is
			// read-only.
			if(columnIndex == 4 && WtvcgScheduler2Settings.getInstance().getQualities().length < 2) {
				return false;
			}
			
            return true;
        }
		
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return mLocalizer.msg("filter", "Filter");
			case 1:
				return mLocalizer.msg("preStartTime", "Pre time");
			case 2:
				return mLocalizer.msg("additionalEndTime", "Post time");
			case 3:
				return mLocalizer.msg("priority", "Priority");
			case 4:
				return mLocalizer.msg("quality", "Quality");
			case 5:
				return mLocalizer.msg("addCli", "Add-CLI");
			default:
				return "";
			}
		}

		public int getColumnCount() {
			return 6;
		}

		public int getRowCount() {
			return mList.size();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			// A row past the end of the list yields null. For example, getColumnClass asks for row
			// 0 even when the list is empty.
			if (rowIndex + 1 > mList.size()) {
				return null;
			}

			switch (columnIndex) {
			case 0:
				return mList.get(rowIndex).getFilter();
			case 1:
				// Times and priority are boxed as Short, which is the type setValueAt accepts back
				// for these columns.
				return new Short(mList.get(rowIndex).getPreStartTime());
			case 2:
				return new Short(mList.get(rowIndex).getAdditionalEndTime());
			case 3:
				return new Short(mList.get(rowIndex).getPriority());
			case 4:
				return mList.get(rowIndex).getQuality();
			case 5:
				return mList.get(rowIndex).getAdditionalCli();
			default:
				return null;
			}
		}

		public Class<? extends Object> getColumnClass(int c) {
			// The column class is taken from the first row's value, so the first profile decides
			// the class reported for every row.
			Object value = getValueAt(0, c);

			if (value != null) {
				return value.getClass();
			}

			return null;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// A value of the wrong type for its column is ignored, but the row is still reported
			// as updated.
			switch (columnIndex) {
			case 0:
				if (value instanceof ProgramFilter) {
					mList.get(rowIndex).setFilter((ProgramFilter) value);
				}
				break;
			case 1:
				if (value instanceof Short) {
					mList.get(rowIndex).setPreStartTime(((Short) value).shortValue());
				}
				break;
			case 2:
				if (value instanceof Short) {
					mList.get(rowIndex).setAdditionalEndTime(((Short) value).shortValue());
				}
				break;
			case 3:
				if (value instanceof Short) {
					mList.get(rowIndex).setPriority(((Short) value).shortValue());
				}
				break;
			case 4:
				if (value instanceof String) {
					mList.get(rowIndex).setQuality((String) value);
				}
				break;
			case 5:
				if (value instanceof String) {
					mList.get(rowIndex).setAdditionalCli((String) value);
				}
				break;
			}

			fireTableRowsUpdated(rowIndex, rowIndex);
		}

		protected void addValue(SchedulingProfile profile) {
			mList.add(profile);
			// The new profile is always the last element, so its index is size - 1.
			fireTableRowsInserted(mList.size() - 1, mList.size() - 1);
		}

		protected void deleteValueAt(int row) {
			// -1, the index for no selection, is ignored.
			if (row != -1) {
				mList.remove(row);
				fireTableRowsDeleted(row, row);
			}
		}

		protected SchedulingProfile[] getSortedProfiles() {
			SchedulingProfile[] profiles = mList.toArray(new SchedulingProfile[mList.size()]);

			// Arrays.sort on objects is stable, so profiles with equal filter names keep their
			// table order in the stored array.
			Arrays.sort(profiles, new Comparator<SchedulingProfile>() {
				public int compare(SchedulingProfile o1, SchedulingProfile o2) {
					// Profiles are ordered by filter name, ignoring case. A profile whose filter is
					// not available sorts first.
					String name1 = o1.getFilter() != null ? o1.getFilter().getName() : "";
					String name2 = o2.getFilter() != null ? o2.getFilter().getName() : "";
					return name1.compareToIgnoreCase(name2);
				}
			});

			return profiles;
		}
	}

}
