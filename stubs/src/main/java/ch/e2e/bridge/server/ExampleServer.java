package ch.e2e.bridge.server;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Example start that does the bridge server's part: it loads the nodes by class name, initializes
 * them and executes them with input and output records. Flow: a new .xlsx workbook, the first
 * sheet's column types from the CSV file's first line, every other line as a row, the workbook
 * taken as a Blob and written to the output file, then disposed.
 *
 * Usage: ExampleServer input.csv output.xlsx
 */
public class ExampleServer {
	private static final String NODE_PACKAGE = "ch.e2e.bridge.wrapper.libbigexcelgenerator.";

	public static void main(String[] args) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(args[0]));
		String workbook = run("Executer_1358090002", new RecordItem()).getItem(0).getValueAsString();
		System.out.println("Workbook " + workbook);
		run("Executer_445154473", new RecordItem(new Item(workbook), new Item(0), new ArrayItem(lines.get(0).split(","))));
		for (String line : lines.subList(1, lines.size())) {
			run("Executer_1767999935", new RecordItem(new Item(workbook), new ArrayItem(line.split(",", -1))));
		}
		byte[] blob = (byte[]) run("Executer_61623176", new RecordItem(new Item(workbook))).getItem(0).getValue();
		Files.write(Paths.get(args[1]), blob);
		run("Executer_579128958", new RecordItem(new Item(workbook)));
		System.out.println("Wrote " + (lines.size() - 1) + " rows, " + blob.length + " bytes to " + args[1]);
	}

	/**
	 * Runs one node as the server does and gives its output record.
	 */
	public static RecordItem run(String node, RecordItem input) throws Exception {
		JavaAddOn addOn = (JavaAddOn) Class.forName(NODE_PACKAGE + node).getConstructor(String.class).newInstance(node);
		ArrayList<String> initializeErrors = new ArrayList<>();
		addOn.initialize(addOn.name, new Request(), initializeErrors);
		if (!initializeErrors.isEmpty()) {
			throw new IllegalStateException(node + ": " + initializeErrors);
		}
		RecordItem output = new RecordItem();
		if (!addOn.execute(input, output, new Session())) {
			throw new IllegalStateException(node + " failed");
		}
		return output;
	}
}
