// Stand-in for the receipt platform's PropertiesConstantsUtils: reads constants.properties from the classpath.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesConstantsUtils {

    private static final String FILE = "constants.properties";

    private static final Properties PROPERTIES = load();

    public static String getValue(String key) {
        return PROPERTIES.getProperty(key);
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = PropertiesConstantsUtils.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
