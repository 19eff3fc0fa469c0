/*
 * Builds Excel workbooks row by row from string values, either as .xls through HSSF or as
 * streaming .xlsx through SXSSF, and keeps each open workbook in a static registry under a random
 * id. A caller first obtains an id from a newXls/newXlsx method, may then set per-sheet column
 * types and formats, adds rows, writes the result to a file or byte array, and finally calls
 * dispose to drop the id. Each registered WorkbookHelper holds the next row index of every sheet
 * and a cache of cell styles keyed by data format. Cell text is converted according to a column
 * type name before it is stored, and any call with an unknown id throws IllegalStateException.
 */
package ch.e2e.bigexcel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ExcelGenerator {
	/**
	 * Wraps one POI Workbook with per-sheet state held in parallel arrays indexed by sheet
	 * position; the arrays are sized once in the constructors, which are the only place sheets are
	 * created.
	 */
	private static class WorkbookHelper {
		public static final String[] EMPTY = new String[0];
		
		private final Workbook workbook;
		private final DataFormat dataFormat;
		/**
		 * One CellStyle per data format index, shared by every sheet, so repeated format strings
		 * reuse a style instead of creating one per cell.
		 */
		private final Map<Short, CellStyle> styles;
		/**
		 * rowCounts[i] is the index of the row the next newRow call on sheet i creates; rows are
		 * only appended.
		 */
		private final int[] rowCounts;
		private final String[][] types;
		private final String[][] formats;
		
		public WorkbookHelper(Workbook workbook, String[] sheetNames) {
			this.workbook = workbook;
			// Null or empty names give a single sheet with a name chosen by POI; createSheet may
			// throw on a name it rejects, in which case no helper is built.
			if (sheetNames == null || sheetNames.length == 0) {
				workbook.createSheet();
				rowCounts = new int[] { 0 };
				types = new String[1][];
				formats = new String[1][];
			} else {
				rowCounts = new int[sheetNames.length];
				for (int i=0; i<sheetNames.length; i++) {
					workbook.createSheet(sheetNames[i]);
					rowCounts[i] = 0;
				}
				types = new String[sheetNames.length][];
				formats = new String[sheetNames.length][];
			}
			// Every sheet starts with EMPTY rather than null, so hasTypes and hasFormats return
			// false and getTypes and getFormats never return null.
			Arrays.fill(types, EMPTY);
			Arrays.fill(formats, EMPTY);
			dataFormat = workbook.createDataFormat();
			styles = new HashMap<>();
		}
		
		/**
		 * Each of the numberOfSheets sheets gets a POI default name, in creation order.
		 */
		public WorkbookHelper(Workbook workbook, int numberOfSheets) {
			if (numberOfSheets < 1)
				throw new IllegalArgumentException("'numberOfSheets' has to be greater than 0");
			this.workbook = workbook;
			rowCounts = new int[numberOfSheets];
			for (int i=0; i<numberOfSheets; i++) {
				workbook.createSheet();
				rowCounts[i] = 0;
			}
			types = new String[numberOfSheets][];
			Arrays.fill(types, EMPTY);
			formats = new String[numberOfSheets][];
			Arrays.fill(formats, EMPTY);
			dataFormat = workbook.createDataFormat();
			styles = new HashMap<>();
		}
		
		public Row newRow() {
			return newRow(0);
		}

		public Row newRow(String sheetName) {
			Sheet sheet = getSheet(sheetName);
			// The index is taken from the Sheet so the counter matches the workbook's sheet order;
			// the post-increment means a fresh sheet gets row 0, then row 1, and so on.
			return sheet.createRow(rowCounts[workbook.getSheetIndex(sheet)]++);
		}
		
		public Row newRow(int sheetIndex) {
			Sheet sheet = getSheet(sheetIndex);
			// The counter is incremented only after getSheet returns, so a failed lookup leaves it
			// unchanged.
			return sheet.createRow(rowCounts[sheetIndex]++);
		}

		public String[] getTypes(String sheetName) {
			int sheetIndex = workbook.getSheetIndex(sheetName);
			if (sheetIndex == -1)
				throw new IllegalArgumentException("Sheet '" + sheetName + "' does not exist.");
			return types[sheetIndex];
		}
		
		public String[] getTypes(int sheetIndex) {
			// Out-of-range indices, negative ones included, are reported as
			// IllegalArgumentException.
			try {
				return types[sheetIndex];
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IllegalArgumentException("Sheet index '" + sheetIndex + "' does not exist.");
			}
		}
		
		public boolean hasTypes(String sheetName) {
			return getTypes(sheetName).length > 0;
		}
		
		public boolean hasTypes(int sheetIndex) {
			return getTypes(sheetIndex).length > 0;
		}
		
		public void setTypes(String sheetName, String[] types) {
			int sheetIndex = workbook.getSheetIndex(sheetName);
			if (sheetIndex == -1)
				throw new IllegalArgumentException("Sheet '" + sheetName + "' does not exist.");
			// Null is stored as EMPTY, so passing null reverts the sheet to untyped rows; the
			// array is kept by reference, so later changes to it by the caller affect later rows.
			this.types[sheetIndex] = types == null ? EMPTY : types;
		}
		
		public void setTypes(int sheetIndex, String[] types) {
			try {
				this.types[sheetIndex] = types == null ? EMPTY : types;
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IllegalArgumentException("Sheet index '" + sheetIndex + "' does not exist.");
			}
		}
		
		public boolean hasFormats(String sheetName) {
			return getFormats(sheetName).length > 0;
		}
		
		public boolean hasFormats(int sheetIndex) {
			return getFormats(sheetIndex).length > 0;
		}
		
		public String[] getFormats(String sheetName) {
			int sheetIndex = workbook.getSheetIndex(sheetName);
			if (sheetIndex == -1)
				throw new IllegalArgumentException("Sheet '" + sheetName + "' does not exist.");
			return formats[sheetIndex];
		}
		
		public String[] getFormats(int sheetIndex) {
			try {
				return formats[sheetIndex];
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IllegalArgumentException("Sheet index '" + sheetIndex + "' does not exist.");
			}
		}
		
		public void setFormats(String sheetName, String[] formats) {
			int sheetIndex = workbook.getSheetIndex(sheetName);
			if (sheetIndex == -1)
				throw new IllegalArgumentException("Sheet '" + sheetName + "' does not exist.");
			this.formats[sheetIndex] = formats == null ? EMPTY : formats;
		}
		
		public void setFormats(int sheetIndex, String[] formats) {
			try {
				this.formats[sheetIndex] = formats == null ? EMPTY : formats;
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IllegalArgumentException("Sheet index '" + sheetIndex + "' does not exist.");
			}
		}
		
		public void write(OutputStream stream) throws IOException {
			workbook.write(stream);
		}
		
		/**
		 * getFormat returns the index of an existing format string or registers a new one; for
		 * example adding two cells with "0.00" yields one index and therefore one cached
		 * CellStyle.
		 */
		public CellStyle getCellStyle(String format) {
			if (format == null || format.isEmpty())
				return null;
			return getCellStyle(dataFormat.getFormat(format));
		}
		
		private CellStyle getCellStyle(short format) {
			CellStyle style = styles.get(format);
			if (style == null) {
				style = workbook.createCellStyle();
				style.setDataFormat(format);
				styles.put(format, style);
			}
			return style;
		}

		private Sheet getSheet(String sheetName) {
			Sheet sheet = workbook.getSheet(sheetName);
			if (sheet == null)
				throw new IllegalArgumentException("Sheet '" + sheetName + "' does not exist.");
			return sheet;
		}
		
		private Sheet getSheet(int sheetIndex) {
			Sheet sheet = workbook.getSheetAt(sheetIndex);
			if (sheet == null) {
                throw new IllegalArgumentException("Sheet index '" + sheetIndex + "' does not exist.");
            }
			return sheet;
		}

	}
	
	/**
	 * Starting size of the byte buffer in generateExcel(String); it grows as the workbook is
	 * written.
	 */
	private static final int INITIAL_OUTPUT_STREAM_SIZE = 2048;
	/**
	 * Default number of rows per sheet SXSSF keeps in memory before flushing older rows to
	 * temporary files.
	 */
	private static final int ROW_ACCESS_WINDOW_SIZE = 100;
	private static final boolean COMPRESS_TMP_FILES = false;	
	
	/**
	 * Entries stay here until dispose removes them, so every workbook that is never disposed
	 * remains referenced.
	 */
	private static final ConcurrentMap<String,WorkbookHelper> workbooks = new ConcurrentHashMap<>();
	
	public static String newXlsWorkbook() {
		return newXlsWorkbook(1);
	}

	public static String newXlsWorkbook(String sheetName) {
		return newXlsWorkbook(new String[] { sheetName });
	}
	
	public static String newXlsWorkbook(String[] sheetNames) {
		return newWorkbook(new WorkbookHelper(new HSSFWorkbook(), sheetNames));
	}

	public static String newXlsWorkbook(int numberOfSheets) {
		return newWorkbook(new WorkbookHelper(new HSSFWorkbook(), numberOfSheets));
	}
	
	public static String newXlsxWorkbook() {
		return newXlsxWorkbook(1);
	}
	
	public static String newXlsxWorkbook(String sheetName) {
		return newXlsxWorkbook(new String[] { sheetName });
	}
	
	public static String newXlsxWorkbook(String[] sheetNames) {
		return newXlsxWorkbook(sheetNames, ROW_ACCESS_WINDOW_SIZE, COMPRESS_TMP_FILES);
	}

	public static String newXlsxWorkbook(int numberOfSheets) {
		return newXlsxWorkbook(numberOfSheets, ROW_ACCESS_WINDOW_SIZE, COMPRESS_TMP_FILES);
	}

	public static String newXlsxWorkbook(int rowWindowSize, boolean compressTempFiles) {
		return newXlsxWorkbook(1, rowWindowSize, compressTempFiles);
	}

	public static String newXlsxWorkbook(String sheetName, int rowWindowSize, boolean compressTempFiles) {
		return newXlsxWorkbook(new String[] { sheetName }, rowWindowSize, compressTempFiles);
	}

	public static String newXlsxWorkbook(String[] sheetNames, int rowWindowSize, boolean compressTempFiles) {
		// Only rowWindowSize rows per sheet stay in memory; the rest go to temporary files,
		// compressed if compressTempFiles is set. If a sheet name is refused, the temporary files of
		// the sheets made before it are deleted.
		SXSSFWorkbook workbook = new SXSSFWorkbook(new XSSFWorkbook(), rowWindowSize, compressTempFiles);
		try {
			return newWorkbook(new WorkbookHelper(workbook, sheetNames));
		} catch (RuntimeException e) {
			workbook.dispose();
			throw e;
		}
	}
	
	/**
	 * numberOfSheets below 1 throws IllegalArgumentException from the helper constructor.
	 */
	public static String newXlsxWorkbook(int numberOfSheets, int rowWindowSize, boolean compressTempFiles) {
		return newWorkbook(new WorkbookHelper(new SXSSFWorkbook(new XSSFWorkbook(), rowWindowSize, compressTempFiles), numberOfSheets));
	}

	/**
	 * putIfAbsent ensures an existing registration is never replaced, even on a UUID collision.
	 */
	private static String newWorkbook(WorkbookHelper workbook) {
		String id = newId();
		if (workbooks.putIfAbsent(id, workbook) != null) {
			throw new IllegalStateException("Duplicate workbook id: " + id);
		}
		return id;
	}

	/**
	 * Without a sheet argument rows go to sheet index 0 and use the types and formats stored for
	 * that sheet.
	 */
	public static void addRow(String workbookId, String[] values) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(), values);
	}
	
	/**
	 * The given types apply to this row only and replace the sheet's stored types; stored formats
	 * are not applied on this path.
	 */
	public static void addRow(String workbookId, String[] values, String[] types) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(), values, types);
	}
	
	public static void addRow(String workbookId, String[] values, String[] types, String[] formats) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(), values, types, formats);
	}
	
	public static void addRow(String workbookId, String sheetName, String[] values) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetName), values);
	}
	
	public static void addRow(String workbookId, String sheetName, String[] values, String[] types) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetName), values, types);
	}
	
	public static void addRow(String workbookId, String sheetName, String[] values, String[] types, String[] formats) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetName), values, types, formats);
	}
	
	public static void addRow(String workbookId, int sheetIndex, String[] values) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetIndex), values);
	}
	
	public static void addRow(String workbookId, int sheetIndex, String[] values, String[] types) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetIndex), values, types);
	}
	
	public static void addRow(String workbookId, int sheetIndex, String[] values, String[] types, String[] formats) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		addRow(workbook, workbook.newRow(sheetIndex), values, types, formats);
	}

	public static void setTypes(String workbookId, String sheetName, String[] types) {
		getWorkbook(workbookId).setTypes(sheetName, types);
	}
	
	public static void setTypes(String workbookId, int sheetIndex, String[] types) {
		getWorkbook(workbookId).setTypes(sheetIndex, types);
	}
	
	public static void setFormats(String workbookId, String sheetName, String[] formats) {
		getWorkbook(workbookId).setFormats(sheetName, formats);
	}
	
	public static void setFormats(String workbookId, int sheetIndex, String[] formats) {
		getWorkbook(workbookId).setFormats(sheetIndex, formats);
	}

	/**
	 * Stored formats take precedence and bring the stored types along, which may be EMPTY; for
	 * example formats {"0.00"} with no types write "3" as the text "3" carrying the 0.00 style.
	 */
	private static void addRow(WorkbookHelper workbook, Row row, String[] values) {
		String sheetName = row.getSheet().getSheetName();
		if (workbook.hasFormats(sheetName)) {
			addRow(workbook, row, values, workbook.getTypes(sheetName), workbook.getFormats(sheetName));
		} else if (workbook.hasTypes(sheetName)) {
			addRow(workbook, row, values, workbook.getTypes(sheetName));
		} else {
			// With neither types nor formats every value is written as a string cell, column i
			// taking values[i].
			for (int i=0; i<values.length; i++) {
				row.createCell(i).setCellValue(values[i]);
			}
		}
	}
	
	private static void addRow(WorkbookHelper workbook, Row row, String[] values, String[] types) {
		for (int i=0;i<values.length; i++) {
			// Columns past the end of types default to Text and extra types are ignored; for
			// example types {"Number"} with values {"1","a"} give 1.0 and "a".
			setCellValue(row.createCell(i), values[i], i<types.length ? types[i] : "Text");
		}
	}
	
	private static void addRow(WorkbookHelper workbook, Row row, String[] values, String[] types, String[] formats) {
		for (int i=0;i<values.length; i++) {
			Cell cell = row.createCell(i);
			setCellValue(cell, values[i], i<types.length ? types[i] : "Text");
			// Columns with no format receive a null style and keep the cell's default style.
			setCellFormat(cell, workbook.getCellStyle(i<formats.length ? formats[i] : null));
		}
	}
	
	public static void generateExcel(String workbookId, String filename) throws IOException {
		// The file is created or overwritten, and try-with-resources closes it even when write
		// throws; the workbook stays registered until dispose.
		try (FileOutputStream out = new FileOutputStream(filename)) {
			getWorkbook(workbookId).write(out);
		}
	}
	
	public static byte[] generateExcel(String workbookId) throws IOException {
		try (ByteArrayOutputStream out = new ByteArrayOutputStream(INITIAL_OUTPUT_STREAM_SIZE)) {
			getWorkbook(workbookId).write(out);
			return out.toByteArray();
		}
	}
	
	/**
	 * For SXSSF, dispose deletes the temporary files backing flushed rows; HSSF workbooks are only
	 * removed from the registry.
	 */
	public static void dispose(String workbookId) {
		WorkbookHelper workbook = getWorkbook(workbookId);
		if (workbook.workbook instanceof SXSSFWorkbook) {
			((SXSSFWorkbook)workbook.workbook).dispose();
		}
		workbooks.remove(workbookId);
	}
	
	private static WorkbookHelper getWorkbook(String workbookId) {
		// Every public operation apart from the creators goes through here, so an id that is
		// unknown or already disposed throws IllegalStateException.
		WorkbookHelper workbook = workbooks.get(workbookId);
		if (workbook == null) {
            throw new IllegalStateException("Workbook not initialised: call operation 'newWorkbook()' first.");
        }
		return workbook;
	}

	/**
	 * Parses ISO date or date-time text; when the string has no offset, Joda uses the JVM default
	 * time zone.
	 */
	private static final DateTimeFormatter DATE_TIME_FORMATTER = ISODateTimeFormat.dateTimeParser();
	
	/**
	 * Type names are matched ignoring case, and a null or unknown type falls back to text; a parse
	 * failure throws partway through a row, leaving the earlier cells of that row in place.
	 */
	private static void setCellValue(Cell cell, String value, String type) {
		if ("Text".equalsIgnoreCase(type)) {
			cell.setCellValue(value);
		} else if ("Boolean".equalsIgnoreCase(type)) {
			// parseBoolean never throws: only "true", in any case, gives true, and anything else,
			// null included, gives false.
			cell.setCellValue(Boolean.parseBoolean(value));
		} else if ("Number".equalsIgnoreCase(type)) {
			// Accepts forms such as "1e3" but throws NumberFormatException on "1,5" and
			// NullPointerException on null.
			cell.setCellValue(Double.parseDouble(value));
		} else if ("IsoDateTime".equalsIgnoreCase(type)) {
			cell.setCellValue(DATE_TIME_FORMATTER.parseDateTime(value).toDate());
		} else if ("TimeTicks".equalsIgnoreCase(type)) {
			// The value is read as whole seconds since the Unix epoch and scaled to milliseconds;
			// for example "60" becomes 60000 ms, one minute after the epoch, and a decimal string
			// throws NumberFormatException.
			cell.setCellValue(new DateTime(Long.parseLong(value)*1000L).toDate());
		} else {
			cell.setCellValue(value);
		}
	}
	
	private static void setCellFormat(Cell cell, CellStyle style) {
		if (style != null)
			cell.setCellStyle(style);
	}
	
	/**
	 * A random UUID in its standard string form serves as the workbook id.
	 */
	private static String newId() {
		return UUID.randomUUID().toString();
	}
	
	private ExcelGenerator() {
		// Hide utility class constructor
	}
}
