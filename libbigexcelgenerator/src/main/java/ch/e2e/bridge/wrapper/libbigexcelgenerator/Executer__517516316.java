package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes two column names and the cells, styles and formats arrays, positions 0 to 4, to the
 * five-argument addRow; outP is left untouched.
 */
public class Executer__517516316 extends JavaAddOn {

	public Executer__517516316(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String columnName;
		if (null == inP.getItem(0L)) {
			columnName = null;
		} else {
			columnName = inP.getItem(0L).getValueAsString();
		}
		String columnName1;
		if (null == inP.getItem(1L)) {
			columnName1 = null;
		} else {
			columnName1 = inP.getItem(1L).getValueAsString();
		}
		String[] cells;
		// The arrays are fetched by int index through getArrayItem and the names by long index
		// through getItem; both count the same positions.
		ArrayItem cells_array = inP.getArrayItem(2);
		if (null == cells_array) {
			cells = null;
		} else {
			cells = cells_array.getValuesAsString();
		}
		String[] styles;
		ArrayItem styles_array = inP.getArrayItem(3);
		if (null == styles_array) {
			styles = null;
		} else {
			styles = styles_array.getValuesAsString();
		}
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(4);
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.addRow(columnName, columnName1, cells, styles, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != columnName && !InputStream.class.isAssignableFrom(columnName.getClass())) {
			inP.getItem(0L).setValue(columnName);
		}
		if (null != columnName1 && !InputStream.class.isAssignableFrom(columnName1.getClass())) {
			inP.getItem(1L).setValue(columnName1);
		}
		// Each array is written back only if it was present; a missing array is passed through as
		// null.
		if (null != cells) {
			cells_array.setValues(cells);
		}
		if (null != styles) {
			styles_array.setValues(styles);
		}
		if (null != formats) {
			formats_array.setValues(formats);
		}
		return true;
	}


}
