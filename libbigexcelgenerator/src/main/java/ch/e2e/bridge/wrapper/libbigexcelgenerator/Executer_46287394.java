package ch.e2e.bridge.wrapper.libbigexcelgenerator;

import ch.e2e.bigexcel.ExcelGenerator;
import ch.e2e.bridge.server.DefaultValues;
import ch.e2e.bridge.server.JavaAddOn;
import ch.e2e.bridge.server.Request;
import ch.e2e.bridge.server.dataitem.Item;
import ch.e2e.bridge.server.dataitem.ItemFactory;
import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

import java.util.ArrayList;

/**
 * This class contains the code for calling ExcelGenerator.newXlsxWorkbook(int,int,boolean).
 *
 * <p> The documentation of that function is:<br>
 *
 * /interface Create a new workbook.<br>
 * /interface @param  in.columns Int: amount of columns to pre-format<br>
 * /interface @param  in.rows Int: amount of rows to be pre-formatted<br>
 * /interface @param  in.constMem (optional) Bit: const memory consuption<br>
 * /interface @return Text: workbook <br>
 * /interface E2E-library: libBigExcelGenerator<br>
 */
public class Executer_46287394 extends JavaAddOn {
/**
* This constuctor saves the name of the JavaAddOn Node and is called by ajaqua.
* Note: all initialization must be done in the method
* initialize(), because the infrastructure is not
* guaranteed to be ready when this constructor is called!
    *
    * @param name            the name of the JavaAddOn node
    */
    public Executer_46287394(String name) {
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
        // Slots follow the interface order: 0 columns, 1 rows, 2 constMem. Each starting value is
        // always replaced, either by its position's default or by the item's value.
        int inNumberOfSheets = 0;
        if(inputMessageRecord.getItem(0)==null) {
            inNumberOfSheets = DefaultValues.intDefault(0,inputMessageRecord);
        } else {
            inNumberOfSheets = inputMessageRecord.getItem(0).intValue();
        }
        
        int inRowWindowSize = 0;
        if(inputMessageRecord.getItem(1)==null) {
            inRowWindowSize = DefaultValues.intDefault(1,inputMessageRecord);
        } else {
            inRowWindowSize = inputMessageRecord.getItem(1).intValue();
        }
        
        // An absent flag takes the boolean default for position 2 rather than a fixed false.
        boolean inCompressTempFiles = false;
        if(inputMessageRecord.getItem(2)==null) {
            inCompressTempFiles = DefaultValues.booleanDefault(2,inputMessageRecord);
        } else {
            inCompressTempFiles = inputMessageRecord.getItem(2).booleanValue();
        }
        
        // The result is new workbook text. A null result adds nothing, so the output record then
        // stays empty.
        String outWorkbook = ExcelGenerator.newXlsxWorkbook(inNumberOfSheets, inRowWindowSize, inCompressTempFiles );
        if(outWorkbook != null) {
            Item _outWorkbook = ItemFactory.createItem(session, outWorkbook);
            outputMessageRecord.addItem(_outWorkbook);
        }
        
        // Each primitive is written back only where its item is present. Because they pass by
        // value, each is exactly what the call received.
        if(inputMessageRecord.getItem(0) != null) {
            inputMessageRecord.getItem(0).setValue(inNumberOfSheets);
        }
        if(inputMessageRecord.getItem(1) != null) {
            inputMessageRecord.getItem(1).setValue(inRowWindowSize);
        }
        if(inputMessageRecord.getItem(2) != null) {
            inputMessageRecord.getItem(2).setValue(inCompressTempFiles);
        }
        // Failures in the call are thrown rather than reported through false.
        return true;
    }
}
