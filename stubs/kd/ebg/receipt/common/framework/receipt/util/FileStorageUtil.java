// Stand-in for the receipt platform's FileStorageUtil: where receipt files are backed up.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {

    /** System property naming the backup root; a folder under the working directory by default. */
    public static final String ROOT_PROPERTY = "receipt.backup.root";

    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String date) {
        return Paths.get(System.getProperty(ROOT_PROPERTY, "receipt-backup"), bankVersion, accNo, date).toString();
    }
}
