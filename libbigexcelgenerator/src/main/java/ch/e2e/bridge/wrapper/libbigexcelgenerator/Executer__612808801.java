package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes the sheet name and the cells, styles and formats arrays, positions 0 to 3, to the
 * four-argument addRow; outP is left untouched.
 */
public class Executer__612808801 extends JavaAddOn {

	public Executer__612808801(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String sheetName;
		if (null == inP.getItem(0L)) {
			sheetName = null;
		} else {
			sheetName = inP.getItem(0L).getValueAsString();
		}
		String[] cells;
		ArrayItem cells_array = inP.getArrayItem(1);
		// Each missing array becomes a null argument and is skipped at write-back.
		if (null == cells_array) {
			cells = null;
		} else {
			cells = cells_array.getValuesAsString();
		}
		String[] styles;
		ArrayItem styles_array = inP.getArrayItem(2);
		if (null == styles_array) {
			styles = null;
		} else {
			styles = styles_array.getValuesAsString();
		}
		String[] formats;
		ArrayItem formats_array = inP.getArrayItem(3);
		if (null == formats_array) {
			formats = null;
		} else {
			formats = formats_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.addRow(sheetName, cells, styles, formats);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != sheetName && !InputStream.class.isAssignableFrom(sheetName.getClass())) {
			inP.getItem(0L).setValue(sheetName);
		}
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
