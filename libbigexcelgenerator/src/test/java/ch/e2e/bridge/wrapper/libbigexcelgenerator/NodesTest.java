/*
 * Runs each library node the way ExampleServer.run does: the class is loaded by name, initialized
 * and executed with a RecordItem of the inputs by position, and a failed initialize or an execute
 * returning false becomes an IllegalStateException. A creating node gives the workbook id as
 * output item 0; that string is the first input of every later node, so all steps of a test share
 * one workbook. Results come back as bytes through the node in open and are checked with POI, and
 * inputs passed as null take the values DefaultValues gives.
 */
package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ch.e2e.bridge.server.ExampleServer;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.RecordItem;

/**
 * One test a job of the nodes, each node run as the server runs it.
 */
class NodesTest {

	/**
	 * Each argument keeps its position in the record, and a null argument stays an absent item
	 * there.
	 */
	private static RecordItem run(String node, Item... inputs) throws Exception {
		return ExampleServer.run(node, new RecordItem(inputs));
	}

	private static String newWorkbook(String node, Item... inputs) throws Exception {
		return run(node, inputs).getItem(0).getValueAsString();
	}

	private static Item text(String value) {
		return new Item(value);
	}

	private static ArrayItem array(String... values) {
		return new ArrayItem(values);
	}

	/**
	 * Output item 0 of this node is cast to byte[] and parsed; running it on a disposed id fails,
	 * which the dispose test relies on.
	 */
	private static Workbook open(String workbook) throws Exception {
		byte[] blob = (byte[]) run("Executer_61623176", text(workbook)).getItem(0).getValue();
		return WorkbookFactory.create(new ByteArrayInputStream(blob));
	}

	private static Cell cell(Sheet sheet, int row, int column) {
		return sheet.getRow(row).getCell(column);
	}

	/**
	 * A null name checks only that a sheet exists at that position, for sheets created without a
	 * name.
	 */
	private static void assertSheets(Workbook workbook, Class<?> type, String... names) {
		assertTrue(type.isInstance(workbook));
		assertEquals(names.length, workbook.getNumberOfSheets());
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				assertEquals(names[i], workbook.getSheetName(i));
			}
		}
	}

	@Test
	void newXlsWorkbook() throws Exception {
		// With no input one sheet is made; a text input names one sheet, an array names one sheet
		// per value, and an integer gives that many unnamed sheets, each as an HSSF workbook.
		assertSheets(open(newWorkbook("Executer_1625061168")), HSSFWorkbook.class, (String) null);
		assertSheets(open(newWorkbook("Executer_138825931", text("Data"))), HSSFWorkbook.class, "Data");
		assertSheets(open(newWorkbook("Executer__1384512267", array("A", "B"))), HSSFWorkbook.class, "A", "B");
		assertSheets(open(newWorkbook("Executer__1826803814", new Item(3))), HSSFWorkbook.class, null, null, null);
	}

	@Test
	void newXlsxWorkbook() throws Exception {
		assertSheets(open(newWorkbook("Executer_1358090002")), XSSFWorkbook.class, (String) null);
		assertSheets(open(newWorkbook("Executer__47408979", text("Data"))), XSSFWorkbook.class, "Data");
		assertSheets(open(newWorkbook("Executer__1667614509", array("A", "B"))), XSSFWorkbook.class, "A", "B");
		assertSheets(open(newWorkbook("Executer_989848568", new Item(2))), XSSFWorkbook.class, null, null);
		// An integer and a boolean after the sheet input change neither the sheet count nor the
		// names.
		assertSheets(open(newWorkbook("Executer__1815923012", new Item(10), new Item(true))), XSSFWorkbook.class, (String) null);
		assertSheets(open(newWorkbook("Executer__1037544041", text("Data"), new Item(10), new Item(false))), XSSFWorkbook.class, "Data");
		assertSheets(open(newWorkbook("Executer__643947459", array("A", "B"), new Item(10), new Item(true))), XSSFWorkbook.class, "A", "B");
		assertSheets(open(newWorkbook("Executer_46287394", new Item(2), new Item(10), new Item(false))), XSSFWorkbook.class, null, null);
	}

	@Test
	void addRowAsTheSheetSays() throws Exception {
		// Sheet B's types are set by name, so its rows parse "2" and "3" as numbers, while the row
		// given no sheet goes to the first sheet A and stays text; index 1 reaches B, whose next
		// row is 1.
		String workbook = newWorkbook("Executer__1384512267", array("A", "B"));
		run("Executer__1921660858", text(workbook), text("B"), array("Number"));
		run("Executer_1767999935", text(workbook), array("1"));
		run("Executer_2113071300", text(workbook), text("B"), array("2"));
		run("Executer_967799787", text(workbook), new Item(1), array("3"));
		Workbook result = open(workbook);
		assertEquals("1", cell(result.getSheet("A"), 0, 0).getStringCellValue());
		assertEquals(2.0, cell(result.getSheet("B"), 0, 0).getNumericCellValue());
		assertEquals(3.0, cell(result.getSheet("B"), 1, 0).getNumericCellValue());
	}

	@Test
	void addTypedRow() throws Exception {
		String workbook = newWorkbook("Executer__1667614509", array("A", "B"));
		// Types come with each row here rather than from the sheet; with no sheet input the row
		// goes to A.
		run("Executer_1133468144", text(workbook), array("1", "true"), array("Number", "Boolean"));
		run("Executer_1496526411", text(workbook), text("B"), array("2", "x"), array("Number", "Text"));
		run("Executer_64543300", text(workbook), new Item(1), array("false"), array("Boolean"));
		Workbook result = open(workbook);
		assertEquals(1.0, cell(result.getSheet("A"), 0, 0).getNumericCellValue());
		assertTrue(cell(result.getSheet("A"), 0, 1).getBooleanCellValue());
		assertEquals(2.0, cell(result.getSheet("B"), 0, 0).getNumericCellValue());
		assertEquals("x", cell(result.getSheet("B"), 0, 1).getStringCellValue());
		assertFalse(cell(result.getSheet("B"), 1, 0).getBooleanCellValue());
	}

	@Test
	void addTypedAndFormattedRow() throws Exception {
		String workbook = newWorkbook("Executer__1384512267", array("A", "B"));
		run("Executer__612808801", text(workbook), array("1.5"), array("Number"), array("0.00"));
		// TimeTicks reads seconds: 1500000000 becomes 1500000000000 ms, shown with the yyyy-mm-dd
		// format.
		run("Executer__517516316", text(workbook), text("B"), array("1500000000"), array("TimeTicks"), array("yyyy-mm-dd"));
		run("Executer_802491595", text(workbook), new Item(1), array("2"), array("Number"), array("0%"));
		Workbook result = open(workbook);
		Cell number = cell(result.getSheet("A"), 0, 0);
		assertEquals(1.5, number.getNumericCellValue());
		assertEquals("0.00", number.getCellStyle().getDataFormatString());
		Cell date = cell(result.getSheet("B"), 0, 0);
		assertEquals(1500000000000L, date.getDateCellValue().getTime());
		assertEquals("yyyy-mm-dd", date.getCellStyle().getDataFormatString());
		assertEquals("0%", cell(result.getSheet("B"), 1, 0).getCellStyle().getDataFormatString());
	}

	@Test
	void setTypes() throws Exception {
		String workbook = newWorkbook("Executer__1667614509", array("A", "B"));
		run("Executer__1921660858", text(workbook), text("A"), array("Boolean"));
		// Types are set by name for A and by index 1 for B; rows added afterwards are parsed by
		// them, so "TRUE" becomes a true boolean and "4" the number 4.
		run("Executer_445154473", text(workbook), new Item(1), array("Number"));
		run("Executer_2113071300", text(workbook), text("A"), array("TRUE"));
		run("Executer_2113071300", text(workbook), text("B"), array("4"));
		Workbook result = open(workbook);
		assertTrue(cell(result.getSheet("A"), 0, 0).getBooleanCellValue());
		assertEquals(4.0, cell(result.getSheet("B"), 0, 0).getNumericCellValue());
	}

	@Test
	void setFormats() throws Exception {
		String workbook = newWorkbook("Executer__1384512267", array("A", "B"));
		run("Executer__1921660858", text(workbook), text("A"), array("Number"));
		run("Executer__991330429", text(workbook), text("A"), array("0.0"));
		// Sheet B gets the "@" format without types, so "6" stays text but carries that format.
		run("Executer__779373300", text(workbook), new Item(1), array("@"));
		run("Executer_2113071300", text(workbook), text("A"), array("5"));
		run("Executer_2113071300", text(workbook), text("B"), array("6"));
		Workbook result = open(workbook);
		Cell number = cell(result.getSheet("A"), 0, 0);
		assertEquals(5.0, number.getNumericCellValue());
		assertEquals("0.0", number.getCellStyle().getDataFormatString());
		Cell untyped = cell(result.getSheet("B"), 0, 0);
		assertEquals("6", untyped.getStringCellValue());
		assertEquals("@", untyped.getCellStyle().getDataFormatString());
	}

	@Test
	void generateExcelToFile(@TempDir Path folder) throws Exception {
		String workbook = newWorkbook("Executer_1358090002");
		run("Executer_1767999935", text(workbook), array("a", "b"));
		File file = folder.resolve("out.xlsx").toFile();
		// The node writes the workbook to the given path, which is then opened as an ordinary
		// file.
		run("Executer__415486660", text(workbook), text(file.getPath()));
		try (Workbook result = WorkbookFactory.create(file)) {
			assertEquals("b", cell(result.getSheetAt(0), 0, 1).getStringCellValue());
		}
	}

	@Test
	void generateExcelAsBlob() throws Exception {
		String workbook = newWorkbook("Executer_1625061168");
		run("Executer_1767999935", text(workbook), array("a"));
		try (Workbook result = open(workbook)) {
			assertEquals("a", cell(result.getSheetAt(0), 0, 0).getStringCellValue());
		}
	}

	@Test
	void disposeDropsWorkbookAndTemporaryFiles() throws Exception {
		// Dispose must delete exactly one file from POI's temporary folder poifiles, counted after
		// the rows are added, and the id is then unknown to the nodes.
		File poiFiles = new File(System.getProperty("java.io.tmpdir"), "poifiles");
		String workbook = newWorkbook("Executer__1815923012", new Item(1), new Item(false));
		run("Executer_1767999935", text(workbook), array("a"));
		run("Executer_1767999935", text(workbook), array("b"));
		int before = poiFiles.list().length;
		run("Executer_579128958", text(workbook));
		assertEquals(before - 1, poiFiles.list().length);
		assertThrows(IllegalStateException.class, () -> run("Executer_61623176", text(workbook)));
	}

	@Test
	void absentOptionalInputsTakeTheirDefaults() throws Exception {
		String workbook = newWorkbook("Executer__1384512267", array("A", "B"));
		// A null sheet input means index 0, the first sheet A, so the three rows land there in
		// order: 0.5 with 0%, then true, then 2 with 0.0.
		run("Executer_445154473", text(workbook), null, array("Number"));
		run("Executer__779373300", text(workbook), null, array("0%"));
		run("Executer_967799787", text(workbook), null, array("0.5"));
		run("Executer_64543300", text(workbook), null, array("true"), array("Boolean"));
		run("Executer_802491595", text(workbook), null, array("2"), array("Number"), array("0.0"));
		Sheet first = open(workbook).getSheet("A");
		assertEquals(0.5, cell(first, 0, 0).getNumericCellValue());
		assertEquals("0%", cell(first, 0, 0).getCellStyle().getDataFormatString());
		assertTrue(cell(first, 1, 0).getBooleanCellValue());
		assertEquals("0.0", cell(first, 2, 0).getCellStyle().getDataFormatString());

		// With the boolean input absent, these creations still give XSSF workbooks with the sheets
		// asked for.
		assertSheets(open(newWorkbook("Executer__1815923012", new Item(5))), XSSFWorkbook.class, (String) null);
		assertSheets(open(newWorkbook("Executer__1037544041", text("Data"), new Item(5))), XSSFWorkbook.class, "Data");
		assertSheets(open(newWorkbook("Executer__643947459", array("A", "B"), new Item(5))), XSSFWorkbook.class, "A", "B");
		assertSheets(open(newWorkbook("Executer_46287394", new Item(2), new Item(5))), XSSFWorkbook.class, null, null);
	}
}
