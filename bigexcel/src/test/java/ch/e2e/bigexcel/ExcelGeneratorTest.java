/*
 * Checks ExcelGenerator by building workbooks through its static calls and parsing the bytes of
 * generateExcel back with POI's WorkbookFactory. Every call after creation takes the string id
 * that a newXls or newXlsx call returns, so that id is the state the steps share, and dispose ends
 * it. setTypes and setFormats come before the addRow calls they must affect, and cells are then
 * checked for value, cell type and style format.
 */
package ch.e2e.bigexcel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

class ExcelGeneratorTest {

	/**
	 * Parses the whole generated workbook from memory; the Workbook is not closed here.
	 */
	private static Workbook open(String workbookId) throws Exception {
		return WorkbookFactory.create(new ByteArrayInputStream(ExcelGenerator.generateExcel(workbookId)));
	}

	private static Sheet firstSheet(String workbookId) throws Exception {
		return open(workbookId).getSheetAt(0);
	}

	@Test
	void eachTypeParsesItsValueAndUnknownOrMissingTypesGiveText() throws Exception {
		// Nine values meet eight types: type names match in any case, "Currency" is not a known
		// type and the ninth value has no type, so both stay strings. A Boolean cell is true for
		// "tRuE" but false for "yes" and for null.
		String id = ExcelGenerator.newXlsWorkbook();
		ExcelGenerator.addRow(id,
				new String[] { "7", "tRuE", "yes", null, "-1.25", "2020-01-02T03:04:05Z", "1500000000", "8", "beyond" },
				new String[] { "text", "BOOLEAN", "Boolean", "Boolean", "number", "IsoDateTime", "timeticks", "Currency" });
		Row row = firstSheet(id).getRow(0);
		assertEquals("7", row.getCell(0).getStringCellValue());
		assertTrue(row.getCell(1).getBooleanCellValue());
		assertFalse(row.getCell(2).getBooleanCellValue());
		assertFalse(row.getCell(3).getBooleanCellValue());
		assertEquals(-1.25, row.getCell(4).getNumericCellValue());
		assertEquals(new DateTime("2020-01-02T03:04:05Z").toDate(), row.getCell(5).getDateCellValue());
		// Time ticks count seconds: 1500000000 becomes the date 1500000000000 ms after the epoch.
		assertEquals(1500000000000L, row.getCell(6).getDateCellValue().getTime());
		assertEquals(CellType.STRING, row.getCell(7).getCellType());
		assertEquals("beyond", row.getCell(8).getStringCellValue());
	}

	@Test
	void formatsWinOverTypesWithOneStylePerFormat() throws Exception {
		// Typed has two types but three formats, so its third value "3" stays text yet takes the
		// "0%" format, and the short row "4" still gets the first column's format.
		String id = ExcelGenerator.newXlsxWorkbook(new String[] { "Typed", "Formatted" });
		ExcelGenerator.setTypes(id, "Typed", new String[] { "Number", "Number" });
		ExcelGenerator.setFormats(id, "Typed", new String[] { "0.00", "0.00", "0%" });
		ExcelGenerator.addRow(id, "Typed", new String[] { "1", "2", "3" });
		ExcelGenerator.addRow(id, "Typed", new String[] { "4" });
		// Sheet Formatted is reached by index 1, and its "0.00" cell gets the same style index as
		// Typed's, so one style serves a format across sheets.
		ExcelGenerator.setFormats(id, 1, new String[] { "0.00" });
		ExcelGenerator.addRow(id, 1, new String[] { "5" });
		Workbook workbook = open(id);
		Sheet typed = workbook.getSheet("Typed");
		assertEquals(2.0, typed.getRow(0).getCell(1).getNumericCellValue());
		assertEquals("0.00", typed.getRow(0).getCell(0).getCellStyle().getDataFormatString());
		// Both rows share one style index, so a style is made per format string, not per cell.
		assertEquals(typed.getRow(0).getCell(0).getCellStyle().getIndex(), typed.getRow(1).getCell(0).getCellStyle().getIndex());
		assertEquals("3", typed.getRow(0).getCell(2).getStringCellValue());
		assertEquals("0%", typed.getRow(0).getCell(2).getCellStyle().getDataFormatString());
		// Formats without types: every cell is Text, still formatted.
		Row formatted = workbook.getSheet("Formatted").getRow(0);
		assertEquals("5", formatted.getCell(0).getStringCellValue());
		assertEquals(typed.getRow(0).getCell(0).getCellStyle().getIndex(), formatted.getCell(0).getCellStyle().getIndex());
	}

	@Test
	void streamingWorkbookWritesRowsBeyondItsWindow() throws Exception {
		// Ten rows against a window of 2: the parsed sheet still holds every row, its last row
		// number 9 because rows count from 0.
		String id = ExcelGenerator.newXlsxWorkbook(2, true);
		for (int i = 0; i < 10; i++) {
			ExcelGenerator.addRow(id, new String[] { Integer.toString(i) }, new String[] { "Number" });
		}
		Sheet sheet = firstSheet(id);
		ExcelGenerator.dispose(id);
		assertEquals(9, sheet.getLastRowNum());
		for (int i = 0; i < 10; i++) {
			assertEquals(i, sheet.getRow(i).getCell(0).getNumericCellValue());
		}
	}

	@Test
	void errorsRaisedOnPurpose() {
		// An unknown id and a second dispose throw IllegalStateException; a bad sheet name, an
		// index outside 0..1 or a count of 0 throw IllegalArgumentException.
		assertThrows(IllegalStateException.class, () -> ExcelGenerator.addRow("unknown", new String[] { "a" }));
		String disposed = ExcelGenerator.newXlsxWorkbook();
		ExcelGenerator.dispose(disposed);
		assertThrows(IllegalStateException.class, () -> ExcelGenerator.dispose(disposed));

		String id = ExcelGenerator.newXlsWorkbook(new String[] { "A", "B" });
		assertThrows(IllegalArgumentException.class, () -> ExcelGenerator.addRow(id, "C", new String[] { "a" }));
		assertThrows(IllegalArgumentException.class, () -> ExcelGenerator.setTypes(id, "C", new String[] { "Text" }));
		assertThrows(IllegalArgumentException.class, () -> ExcelGenerator.addRow(id, 2, new String[] { "a" }));
		assertThrows(IllegalArgumentException.class, () -> ExcelGenerator.setFormats(id, -1, new String[] { "0" }));
		assertThrows(IllegalArgumentException.class, () -> ExcelGenerator.newXlsWorkbook(0));
		assertThrows(NumberFormatException.class,
				() -> ExcelGenerator.addRow(id, new String[] { "abc" }, new String[] { "Number" }));
	}
}
