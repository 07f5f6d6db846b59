/*
 * A table cell editor that offers either the host's program filters or the configured qualities in
 * a combo box, depending on the type given at construction. Each time an edit starts it gives the
 * combo box a new model built from the current choices. DefaultCellEditor then selects the cell's
 * value and returns the combo box.
 */
package lanmeto.utils;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

import lanmeto.LanmeTo;
import lanmeto.settings.WtvcgScheduler2Settings;

/**
 * Table cell editor that chooses a filter or a quality with a combo box
 */
@SuppressWarnings("serial")
public class WtvcgScheduler2TableComboBoxEditor extends DefaultCellEditor {

	/** chooses one of the available program filters */
	public static final int FILTER_EDITOR = 0;
	/** chooses one of the configured qualities */
	public static final int QUALITY_EDITOR = 1;

	/**
	 * Any value other than FILTER_EDITOR makes the editor offer the qualities.
	 */
	private int mType;

	/**
	 * @param type FILTER_EDITOR or QUALITY_EDITOR
	 */
	public WtvcgScheduler2TableComboBoxEditor(int type) {
		// DefaultCellEditor wires the combo box so that choosing an item stops editing, and the
		// selected item becomes the cell value.
		super(new JComboBox<Object>());
		mType = type;
	}

	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The choices are read when an edit starts, so filters and qualities changed since are offered.
		Object[] choices = (mType == FILTER_EDITOR) ? LanmeTo.getPluginManager().getFilterManager().getAvailableFilters()
				: WtvcgScheduler2Settings.getInstance().getQualities();
		((JComboBox<Object>) getComponent()).setModel(new DefaultComboBoxModel<Object>(choices));

		// Runs after the model swap, so the cell's current value is selected among the fresh
		// choices.
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
}
