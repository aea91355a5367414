/*
 * Holds constants shared by the CDB_CCIP receipt classes: the version ID, the developer tag, and
 * the element names and type written into front-proxy download requests.
 */
package kd.ebg.receipt.banks.cdb.ccip.constants;

public class Constants {

    public static final String BANK_VERSION_ID = "CDB_CCIP";
    public static final String DEVEPLOER ="kingdee";
    public static final String PORTOCOL = "http";

    public static final String REQ_FILE_NAME = "fileName";
    public static final String REQ_BANK_FILE = "bankFile";

    public static final String REQ_IS_FILE_DOWNLOAD = "download";

    public static final String FILE_SEPERATOR = "_";

}
