// Stand-in for the receipt platform's FileCommonUtils.
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileCommonUtils {

    public static File getFileByPath(String path) {
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        return file;
    }

    public static boolean write2File(byte[] content, String path) throws IOException {
        Files.write(Paths.get(path), content);
        return true;
    }
}
