package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bigexcel.ExcelGenerator;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * This class contains the code for calling ExcelGenerator.addRow(String,String,String[],String[]).
 *
 * <p> The documentation of that function is:<br>
 *
 * /interface Add a row to an worksheet.<br>
 * /interface @param  in.workbook (Input/Output Parameter) Text: workbook <br>
 * /interface @param  in.worksheet Text: worksheetname (or null if only one sheet is used) <br>
 * /interface @param  in.row  Text: array of data to be added <br>
 * /interface @param  in.stylesyles (optional) Text: array of styles <br>
 * /interface @return <br>
 * /interface E2E-library: libBigExcelGenerator<br>
 */
public class Executer_1496526411 extends JavaAddOn {
/**
* This constuctor saves the name of the JavaAddOn Node and is called by ajaqua.
* Note: all initialization must be done in the method
* initialize(), because the infrastructure is not
* guaranteed to be ready when this constructor is called!
    *
    * @param name            the name of the JavaAddOn node
    */
    public Executer_1496526411(String name) {
        super(name);
    }
    /**
    * This method initializes this Object.
    * It is called by ajaqua system if a request for initialization
    * of the node is received.
    *
    * Note: If an error occurs during execution of this method,
    * do not add an error to the "messagerecord" of the "request";
    * instead, add a message to the "initializeErrors"-array
    * and return immediately!
    *
    * @param    name                the name of the JavaAddOn node
    * @param    request             a Request object containing the messagerecord
    * @param    initializeErrors    if an error occurs during initialization,
    *                                messages are added to this array
    */
    protected void initialize(String name, Request request, ArrayList<String> initializeErrors) {
        // No setup is needed, because execute takes everything it uses from each request's own
        // record.
        return;
    }
    /**
    * this function is called once for every request
* from only one thread at one time. It does the
* actual work of the JavaAddOn. The access to
* the ajaqua System or other nodes is disabled
* during the execution of this function.
    * If there is an error during the execution,
    * the message must be added to the inputMessageRecord
    * and false must be returned.
    * If no error occurred, the method must return true.
    *
    * @param    inputMessageRecord    the input parameters are stored in the first defined message in this record.
    * @param    outputMessageRecord the output parameters must be stored in the first defined message in this record.
    * @param    session             the session in which the request arrived. May provide additional settings.
    * @return   true, if no error occured (that is, if outputMessageRecord contains regular output), otherwise false
    */
    public boolean execute(RecordItem inputMessageRecord, RecordItem outputMessageRecord, Session session) throws Exception {
        // Slots follow the interface order: 0 workbook, 1 worksheet, 2 row, 3 styles. A missing
        // item is passed on as null.
        String inWorkbook = null;
        if(inputMessageRecord.getItem(0)==null) {
            inWorkbook = null;
        } else {
            inWorkbook = inputMessageRecord.getItem(0).getValueAsString();
        }
        
        // A null worksheet is forwarded as is. The interface above uses null for the single-sheet
        // case.
        String inWorksheet = null;
        if(inputMessageRecord.getItem(1)==null) {
            inWorksheet = null;
        } else {
            inWorksheet = inputMessageRecord.getItem(1).getValueAsString();
        }
        
        String[] inRow = null;
        // Row values are read as strings from the array item in slot 2. A missing item gives a
        // null array.
        ArrayItem inrowArrayItem = inputMessageRecord.getArrayItem(2);
        if(inrowArrayItem==null) {
            inRow = null;
        } else {
            inRow = inrowArrayItem.getValuesAsString();
        }
        
        String[] inTypes = null;
        // Types come from slot 3 in the same way, and null stands for no types.
        ArrayItem intypesArrayItem = inputMessageRecord.getArrayItem(3);
        if(intypesArrayItem==null) {
            inTypes = null;
        } else {
            inTypes = intypesArrayItem.getValuesAsString();
        }
        
        // Any failure in the call is thrown out of execute, so this method never returns false.
        ExcelGenerator.addRow(inWorkbook, inWorksheet, inRow, inTypes );
        
        // A String is never an InputStream, so for both text parameters only null skips the
        // write-back.
        if(inWorkbook != null && !InputStream.class.isAssignableFrom(inWorkbook.getClass())) {
            inputMessageRecord.getItem(0).setValue(inWorkbook);
        }
        if(inWorksheet != null && !InputStream.class.isAssignableFrom(inWorksheet.getClass())) {
            inputMessageRecord.getItem(1).setValue(inWorksheet);
        }
        // The arrays are written back after the call, so any element the call changed in place
        // reaches the caller's record.
        if(inRow != null) {
            inrowArrayItem.setValues(inRow);
        }
        if(inTypes != null) {
            intypesArrayItem.setValues(inTypes);
        }
        return true;
    }
}
