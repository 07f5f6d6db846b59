/*
 * A table cell editor that edits a number with a spinner bounded by the limits given at
 * construction. The cell value comes in as any Number and goes out as a Short. On stop, the text
 * typed into the spinner is committed first, so a typed but uncommitted value still reaches the
 * table. Text that is not a number within the bounds is refused, and the last valid value stays.
 */
package lanmeto.utils;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that sets a number with a bounded spinner; its value is a Short
 */
@SuppressWarnings("serial")
public class WtvcgScheduler2TableSpinnerEditior extends AbstractCellEditor implements TableCellEditor {

	private JSpinner mSpinner;

	/**
	 * @param min the smallest value
	 * @param max the largest value
	 */
	public WtvcgScheduler2TableSpinnerEditior(int min, int max) {
		// The spinner starts at min and steps by one. The model holds Integer values.
		mSpinner = new JSpinner(new SpinnerNumberModel(min, min, max, 1));
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The value is converted to Integer to match the model's Integer bounds, which do not
		// compare with a Short. The cell must hold a non-null Number.
		mSpinner.setValue(((Number) value).intValue());
		return mSpinner;
	}

	public Object getCellEditorValue() {
		// The model holds an Integer, while the table stores a Short.
		return ((Number) mSpinner.getValue()).shortValue();
	}

	public boolean stopCellEditing() {
		try {
			// Parses the text field into the model. Without this, text typed but not yet committed
			// would be lost when editing stops.
			mSpinner.commitEdit();
		} catch (ParseException e) {
			// A text past the bounds or no number is refused: the spinner keeps its last value.
		}
		// AbstractCellEditor fires editingStopped so the table fetches getCellEditorValue, and
		// returns true.
		return super.stopCellEditing();
	}
}
