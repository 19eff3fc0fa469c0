package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bigexcel.ExcelGenerator;
import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.ArrayItem;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * This class contains the code for calling ExcelGenerator.addRow(String,int,String[]).
 *
 * <p> The documentation of that function is:<br>
 *
 * /interface Add a row to a given row number.<br>
 * /interface @param  in.workbook (Input/Output Parameter) Text: workbook <br>
 * /interface @param  in.rowNumber (optional)Int: Number of row to write the data to<br>
 * /interface @param  in.row  Text: array of rows to be added <br>
 * /interface @return <br>
 * /interface E2E-library: libBigExcelGenerator<br>
 */
public class Executer_967799787 extends JavaAddOn {
/**
* This constuctor saves the name of the JavaAddOn Node and is called by ajaqua.
* Note: all initialization must be done in the method
* initialize(), because the infrastructure is not
* guaranteed to be ready when this constructor is called!
    *
    * @param name            the name of the JavaAddOn node
    */
    public Executer_967799787(String name) {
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
        // Slots follow the interface order: 0 workbook, 1 row number, 2 row. A missing workbook is
        // passed on as null.
        String inWorkbook = null;
        if(inputMessageRecord.getItem(0)==null) {
            inWorkbook = null;
        } else {
            inWorkbook = inputMessageRecord.getItem(0).getValueAsString();
        }
        
        // The initial 0 is never used. An absent sheet index takes the default for position 1,
        // otherwise the item's int value.
        int inSheetIndex = 0;
        if(inputMessageRecord.getItem(1)==null) {
            inSheetIndex = DefaultValues.intDefault(1,inputMessageRecord);
        } else {
            inSheetIndex = inputMessageRecord.getItem(1).intValue();
        }
        
        String[] inRow = null;
        // Row values are read as strings from slot 2. A missing item gives a null array.
        ArrayItem inrowArrayItem = inputMessageRecord.getArrayItem(2);
        if(inrowArrayItem==null) {
            inRow = null;
        } else {
            inRow = inrowArrayItem.getValuesAsString();
        }
        
        // Any failure in the call is thrown out of execute, so this method never returns false.
        ExcelGenerator.addRow(inWorkbook, inSheetIndex, inRow );
        
        // A String is never an InputStream, so only a null workbook skips this write-back.
        if(inWorkbook != null && !InputStream.class.isAssignableFrom(inWorkbook.getClass())) {
            inputMessageRecord.getItem(0).setValue(inWorkbook);
        }
        // The sheet index is written back only where its item is present. Because it passed by
        // value, it is the same number the call received.
        if(inputMessageRecord.getItem(1) != null) {
            inputMessageRecord.getItem(1).setValue(inSheetIndex);
        }
        // The row is written back after the call, so any element the call changed in place reaches
        // the caller's record.
        if(inRow != null) {
            inrowArrayItem.setValues(inRow);
        }
        return true;
    }
}
