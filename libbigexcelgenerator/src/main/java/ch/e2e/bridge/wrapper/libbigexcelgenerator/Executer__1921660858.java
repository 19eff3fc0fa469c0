package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;

/**
 * Passes column name, style name and styles array, positions 0 to 2, to setTypes; outP is left
 * untouched.
 */
public class Executer__1921660858 extends JavaAddOn {

	public Executer__1921660858(String name){
		super(name);
	}

	@Override
	protected void initialize(String name, Request request, java.util.ArrayList<String> initializeErrors) {
	}

	public boolean execute(RecordItem inP, RecordItem outP, Session session) throws Exception {
		// Java has no pointers. Copy input values to temporary variables.
		String columnName_1;
		if (null == inP.getItem(0L)) {
			columnName_1 = null;
		} else {
			columnName_1 = inP.getItem(0L).getValueAsString();
		}
		String styleName_2;
		if (null == inP.getItem(1L)) {
			styleName_2 = null;
		} else {
			styleName_2 = inP.getItem(1L).getValueAsString();
		}
		String[] styles_3;
		ArrayItem styles_3_array = inP.getArrayItem(2);
		// Position 2 is read as an array item, while positions 0 and 1 are single items.
		if (null == styles_3_array) {
			styles_3 = null;
		} else {
			styles_3 = styles_3_array.getValuesAsString();
		}
		// Call user code
		ch.e2e.bigexcel.ExcelGenerator.setTypes(columnName_1, styleName_2, styles_3);
		// copy temporary variables back to output parameter list, if they are not streamed.
		if (null != columnName_1 && !InputStream.class.isAssignableFrom(columnName_1.getClass())) {
			inP.getItem(0L).setValue(columnName_1);
		}
		if (null != styleName_2 && !InputStream.class.isAssignableFrom(styleName_2.getClass())) {
			inP.getItem(1L).setValue(styleName_2);
		}
		if (null != styles_3) {
			styles_3_array.setValues(styles_3);
		}
		return true;
	}


}
